/*
 * Shows a preview of a questionnaire built only from intent extras: its name, its description, and
 * a serializable list of QuestionData that is handed to QuestionnairePreviewAdapter. initView
 * binds the views and initData fills them.
 */
package com.mivetia.bratania.view.publish.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.view.SwitchButton;
import com.mivetia.bratania.view.publish.adapter.QuestionnairePreviewAdapter;
import com.mivetia.bratania.widget.ert.UserEitUtils;

import java.util.List;

public class QuestionnairePreviewActivity extends AppActivity {
    RecyclerView recycler;
    SwitchButton anonymous_switch;
    TextView content_tv,title_tv;
    LinearLayout line1;
    QuestionnairePreviewAdapter questionnairePreviewAdapter;
    List<PublishData.QuestionData> questionDataList;

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        anonymous_switch = findViewById(R.id.anonymous_switch);
        title_tv = findViewById(R.id.title_tv);
        content_tv = findViewById(R.id.content_tv);
        line1 = findViewById(R.id.line1);
    }

    @Override
    protected void initData() {
        //是否匿名
        if (getIntent().getStringExtra("questionnaire_is_anonymous").equals("1")){
            line1.setVisibility(View.GONE);
            findViewById(R.id.view2).setVisibility(View.GONE);
            findViewById(R.id.view1).setVisibility(View.GONE);
        }
        anonymous_switch.setChecked(true);
        title_tv.setText(getIntent().getStringExtra("questionnaire_name"));
        // UserEitUtils renders the description into content_tv, and the view is hidden when that
        // leaves it empty.
        UserEitUtils.GetUserEit(QuestionnairePreviewActivity.this,getIntent().getStringExtra("questionnaire_desc"),content_tv);
        if (content_tv.getText().length()<=0)content_tv.setVisibility(View.GONE);
        //设置RecyclerView
        questionDataList = (List<PublishData.QuestionData>) getIntent().getSerializableExtra("QuestionData");
        questionnairePreviewAdapter = new QuestionnairePreviewAdapter(getActivity(),questionDataList);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(questionnairePreviewAdapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_preview2;
    }
}
