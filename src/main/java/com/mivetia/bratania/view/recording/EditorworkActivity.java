/*
 * Fills two text fields from the intent. On save it trims the title, refuses an empty one, builds
 * the request through saveService and runs it asynchronously behind a progress dialog. saveService
 * is the hook a subclass overrides to save another kind of item with the same screen; the base
 * version builds a GetBSUpDateList. Only an Integer result of 100 counts as saved, which returns
 * RESULT_OK and closes. Any other result, or a fault, shows a failure toast and leaves the screen
 * open for another try.
 */
package com.mivetia.bratania.view.recording;

import android.view.View;
import android.widget.EditText;

import com.bratania.android.common.service.BizService;
import com.bratania.android.common.service.Service;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.update.GetBSUpDateList;
import com.mivetia.bratania.view.activity.BaseActivity;

/**
 * Edits the title and the introduction of one of the user's audios (extras "id", "name",
 * "desc") and saves them on the server.
 */
public class EditorworkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Protected so subclasses that share the layout can read the fields.
     */
    protected EditText edit_name;
    protected EditText edit_desc;

    @Override
    protected String getScreenName() {
        return "编辑作品";
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_editor_work);
        edit_name = findViewById(R.id.edit_name);
        edit_desc = findViewById(R.id.edit_desc);
        edit_name.setText(getIntent().getStringExtra("name"));
        edit_desc.setText(getIntent().getStringExtra("desc"));
        findViewById(R.id.editor_back).setOnClickListener(this);
        findViewById(R.id.editor_save).setOnClickListener(this);
    }

    /**
     * The request that saves the new title and introduction.
     */
    protected BizService saveService(String id, String name, String desc) {
        return new GetBSUpDateList(this, id, name, desc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editor_back:
                finish();
                break;
            case R.id.editor_save:
                save();
                break;
        }
    }

    private void save() {
        // Only the title is trimmed and checked; the introduction is sent as typed and may be
        // empty.
        String name = edit_name.getText().toString().trim();
        if (name.isEmpty()) {
            showToastMessage(getString(R.string.input_title));
            return;
        }
        // The id is passed on unchanged from the intent, so a missing extra reaches the request as
        // null.
        BizService service = saveService(getIntent().getStringExtra("id"), name, edit_desc.getText().toString());
        service.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // The progress dialog is hidden on both paths before the result is judged.
                hideProgressDialog();
                // A non-Integer result, or any other code such as 0, is reported as a failure.
                if (result instanceof Integer && (Integer) result == 100) {
                    showToastMessage(getString(R.string.editor_saved));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToastMessage(getString(R.string.editor_save_failed));
                }
            }
        });
        service.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                hideProgressDialog();
                showToastMessage(getString(R.string.editor_save_failed));
            }
        });
        // The handlers are set before asyncExecute, so a fast reply still finds them.
        showProgressDialog(getString(R.string.please_wait_text));
        service.asyncExecute();
    }
}
