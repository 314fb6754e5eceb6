/*
 * Edits the album title for a caller that starts this screen for a result. The current title
 * arrives in the "editortit" extra and prefills the field. Save returns the text under "title"
 * with RESULT_OK and closes, the clear icon empties the field, and back closes without setting a
 * result, which the caller sees as cancelled.
 */
package com.mivetia.bratania.view.recording;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BaseActivity;

public class EditorActivity extends BaseActivity implements View.OnClickListener {
    private ImageView editor_back;
    private ImageView upload_image;
    private EditText edit_title;
    private Button editor_save;
    public static final int resultCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenName() {
        return "编辑标题";
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_editor);
        // 设置转场动画
        overridePendingTransition(R.anim.star, R.anim.stop);
        intview();
        Listening();
    }

    /**
     * 初始化控件
     */
    private void intview() {
        editor_back = findViewById(R.id.editor_back);
        upload_image = findViewById(R.id.upload_image);
        edit_title = findViewById(R.id.edit_title);
        editor_save = findViewById(R.id.editor_save);

        Bundle bundle = getIntent().getExtras();
        // Expects the caller to supply extras with "editortit"; AlbumActivity always passes its
        // current title, which may be empty.
        edit_title.setText(bundle.getString("editortit"));
    }

    /**
     * 监听
     */
    private void Listening() {

        editor_back.setOnClickListener(this);
        editor_save.setOnClickListener(this);
        upload_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.editor_back:
                finish();
                break;
            case R.id.upload_image:
                edit_title.setText("");
                break;
            case R.id.editor_save:
                // The text is returned as typed, with no trimming or empty check; the caller
                // decides whether it is acceptable.
                bundle.putString("title", edit_title.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        setScreenName("编辑内容");
    }
}
