/*
 * Collects one piece of text and hands it back to the launching screen. initData reads a title, a
 * hint and a result code from the intent, and finishes when any of them is empty or the code is
 * zero. A text watcher then shows a "n/24" counter and enables the confirm button only while input
 * is non-empty. Pressing confirm returns the text under "FillText" with the supplied code.
 */
package view.neteaseim.main.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.lt.namespace.R;
import com.mivetia.bratania.view.home.app.AppActivity;

public class FillTextActivity extends AppActivity {

    Button btn_right;
    TitleBar title_bar;
    EditText ed_fill;
    TextView remove_img;

    String title = "";
    String fillHint = "";
    int resultCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.nim_fill_text_activity;
    }

    @Override
    protected void initView() {
        btn_right = findViewById(R.id.btn_right);
        title_bar = findViewById(R.id.title_bar);
        ed_fill = findViewById(R.id.ed_fill);
        remove_img = findViewById(R.id.remove_img);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        fillHint = getIntent().getStringExtra("fillHint");
        resultCode = getIntent().getIntExtra("resultCode",0);
        // Zero is treated as a missing result code, so callers must pass a non-zero value.
        if (title == null || title.length() == 0 || fillHint == null || fillHint.length() == 0 || resultCode == 0)
            finish();


        //title
        title_bar.setTitle(title);
        //输入框提示
        ed_fill.setHint(fillHint);
        //右按钮状态
        btn_right.setEnabled(false);

        //输入变化
        ed_fill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After typing five characters the counter reads "5/24".
                remove_img.setText(s.toString().length()+"/24");
                btn_right.setEnabled(s.toString().length()>0);
            }
        });

        //点击完成
        btn_right.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("FillText",ed_fill.getText().toString());
            // The result code is the one the caller passed in, not a standard OK code.
            setResult(resultCode,intent);
            finish();
        });
    }
}
