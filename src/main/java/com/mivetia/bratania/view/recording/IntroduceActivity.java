/*
 * Shows the incoming introduction in one text field. Back closes with no result, and save returns
 * the edited text and closes. Nothing is stored here; the caller reads the extra from its activity
 * result.
 */
package com.mivetia.bratania.view.recording;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BaseActivity;

/**
 * Edits an introduction: gets it under "textintroduce" and returns it under "introduce" with
 * RESULT_OK.
 */
public class IntroduceActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_introduce;

    @Override
    protected String getScreenName() {
        return "编辑简介";
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_introduce);
        edit_introduce = findViewById(R.id.edit_introduce);
        // A missing extra leaves the field empty.
        edit_introduce.setText(getIntent().getStringExtra("textintroduce"));
        findViewById(R.id.introduce_back).setOnClickListener(this);
        findViewById(R.id.introduce_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.introduce_back:
                finish();
                break;
            case R.id.introduce_save:
                Intent intent = new Intent();
                // Sent as typed, without trimming, so an empty introduction is a valid result.
                intent.putExtra("introduce", edit_introduce.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
