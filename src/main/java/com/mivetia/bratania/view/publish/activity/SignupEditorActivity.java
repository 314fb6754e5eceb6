/*
 * Edits a sign-up form, made of a title and a list of field entries that each carry a name, a
 * required flag and a multiline flag, shown in a RecyclerView. The "SignupTitle" and "SignsData"
 * extras seed the screen, and an empty or missing list starts with name and phone fields. Row
 * clicks toggle the required flag or delete the entry. A popup can add one entry or replace the
 * whole list. The right button returns the trimmed title and the list with
 * SignsData_SELECTOR_RESULT_CODE.
 */
package com.mivetia.bratania.view.publish.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.core.util.EditTextSensitiveUtil;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.adapter.SignUpEditorAdapter;
import com.mivetia.bratania.view.publish.popuwindow.RegistrationItemsPoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.RegistrationItemsPoPuWindowInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @报名编辑
 */
public class SignupEditorActivity extends AppActivity {
    /**
     * Result code the caller receives when the form is confirmed.
     */
    private static final int SignsData_SELECTOR_RESULT_CODE = 10701;
    View real_view;
    Button btn_right;
    EditText signup_title;
    RecyclerView recyclerView;
    LinearLayout signup_add;
    SignUpEditorAdapter signUpEditorAdapter;
    /**
     * Backing list for the adapter. Every edit changes this list first and then pushes it to the
     * adapter with replaceData.
     */
    List<PublishData.SignsData> signsData;
    @Override
    protected void initView() {
        real_view = findViewById(R.id.real_view);
        btn_right = findViewById(R.id.btn_right);
        signup_title = findViewById(R.id.signup_title);
        recyclerView = findViewById(R.id.recycler);
        signup_add = findViewById(R.id.signup_add);
    }

    @Override
    protected void initData() {
        signsData = (List<PublishData.SignsData>) getIntent().getSerializableExtra("SignsData");
        String SignupTitle = getIntent().getStringExtra("SignupTitle");
        if(SignupTitle != null && SignupTitle.length() > 0){
            signup_title.setText(SignupTitle);
        }
        // Default entries for name and phone, both with "0" for the required and multiline flags.
        if (signsData == null || signsData.size() <= 0) {
            signsData = new ArrayList<>();
            PublishData.SignsData signsData1 = new PublishData.SignsData();
            signsData1.setName(getString(R.string.general_name));
            signsData1.setRequire("0");
            signsData1.setMultiline("0");
            signsData.add(signsData1);
            PublishData.SignsData signsData2 = new PublishData.SignsData();
            signsData2.setName(getString(R.string.general_phone));
            signsData2.setRequire("0");
            signsData2.setMultiline("0");
            signsData.add(signsData2);
        }
        signUpEditorAdapter = new SignUpEditorAdapter(SignupEditorActivity.this, signsData);
        signUpEditorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.choose_img) {
                // "0" becomes "1", and any other value, "1" included, becomes "0".
                if(signsData.get(position).getRequire().equals("0")){
                    signsData.get(position).setRequire("1");
                }else{
                    signsData.get(position).setRequire("0");
                }
                signUpEditorAdapter.replaceData(signsData);
            } else if (id == R.id.iv_delete) {
                // Deletes the entry at the clicked row's adapter position.
                signsData.remove(position);
                signUpEditorAdapter.replaceData(signsData);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(signUpEditorAdapter);
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
        signup_add.setOnClickListener(v -> RegistrationItemsPoPu());
        // Checks run in order: a blank title shows a toast, then an empty list shows a toast, then
        // the sensitive-word check must pass before the result is set.
        btn_right.setOnClickListener(v -> {
            if(signup_title.getText().toString().trim().length() <= 0){
                Toast.makeText(SignupEditorActivity.this,getString(R.string.input_title),Toast.LENGTH_SHORT).show();
                return;
            }
            if(signsData != null && signsData.size() > 0){
                if(EditTextSensitiveUtil.EditTextS(signup_title,SignupEditorActivity.this)){
                    Intent intent = new Intent();
                    intent.putExtra("SignupTitle",signup_title.getText().toString().trim());
                    // Sent as Serializable so the caller can read it back with
                    // getSerializableExtra("SignsData"), the same key this screen reads on entry.
                    intent.putExtra("SignsData",(Serializable) signsData);
                    setResult(SignsData_SELECTOR_RESULT_CODE, intent);
                    finish();
                }
            }else{
                Toast.makeText(SignupEditorActivity.this,getString(R.string.Ac_SignupEditor_add_Signup1),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The popup receives the current list and real_view as the anchor it is shown against, at the
     * bottom of the screen. It reports back through one of two callbacks.
     */
    public void RegistrationItemsPoPu() {
        RegistrationItemsPoPuWindow.create(SignupEditorActivity.this, new RegistrationItemsPoPuWindowInterface() {

            @Override
            public void RegistrationPData(String signupName, String requirements) {
                // An empty name is ignored. A new entry starts as not required, and the popup's
                // requirements string is stored as its multiline flag.
                if(signupName.length() > 0){
                    PublishData.SignsData signsData1 = new PublishData.SignsData();
                    signsData1.setName(signupName);
                    signsData1.setRequire("0");
                    signsData1.setMultiline(requirements);
                    signsData.add(signsData1);
                    signUpEditorAdapter.replaceData(signsData);
                }

            }

            @Override
            public void RegistrationPData2(List<PublishData.SignsData> signsDataList) {
                // Copies the popup's entries into a new ArrayList, so later edits here do not
                // change the list the popup passed in.
                signsData = new ArrayList<>();
                signsData.addAll(signsDataList);
                signUpEditorAdapter.replaceData(signsData);
            }

        }, signsData,real_view).apply().showAtLocation(real_view, Gravity.BOTTOM, 0, 0);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup_editor;
    }
}
