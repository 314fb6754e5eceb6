/*
 * Lets a signed-in user type a comment on a news item and submit it. onCreateMainView reads the
 * item id from the intent, finds the views, shows the keyboard after a short delay and attaches
 * the listeners. A text watcher keeps a remaining-characters counter against a 140-character
 * limit. On submit the trimmed text is checked for emptiness and length, then sent asynchronously;
 * a 100 result returns the user's avatar, name and text to the caller, stores a flag in shared
 * preferences, posts the "send_scoring" notification that makes the comment list reload, and
 * closes.
 */
package com.mivetia.bratania.view.Information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.addcomment.biz.GETAddComment;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.puremvc.java.patterns.facade.Facade;

public class NetEaseWriteCommentActivity extends BaseActivity{
    private ImageView cancelBut;
    private TextView submitBut;
    private EditText content;
    private String strContent;
    /**
     * Drives the counter only; sendToServer checks the same limit with its own literal 140.
     */
    private int MaxSize = 140;
    /**
     * Its value differs from NetEaseCommentListActivity.PARAMS_NEWS_ID's, so callers must use this
     * constant to pass the id.
     */
    public final static  String PARAMS_NEWS_ID = "params_news_id";
    public static final String ISCAPTION = "iscaption";
    private Context context;
    private String contentId;
    private TextView  comm_title;
    private TextView editorCount;
    private boolean isCaption;

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_net_ease_write_comment);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // Sizes the window to full width and only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Kept for the service request and the keyboard lookup.
        context = this;
        Intent intent = getIntent();
        contentId = IntentObjectPool.getStringExtra(intent, PARAMS_NEWS_ID);
        isCaption = IntentObjectPool.getBooleanExtra(intent, ISCAPTION,false);
        initComponent();
        initListener();
    }
    private void initListener() {
        cancelBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               sendToServer();
            }
        });
        /**
         * 字数限制
         */
        content.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editorCount.setText(""+(MaxSize-count));
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editorCount.setText(""+(MaxSize-count));
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text. Example: 150 characters leaves -10 shown in red; 130
                // leaves 10 in gray.
                int len = MaxSize-NetEaseWriteCommentActivity.this.content.getText().toString().length();
                editorCount.setText(""+len);
                if(len<0){
                    editorCount.setTextColor(Color.RED);
                }else{
                    editorCount.setTextColor(Color.GRAY);
                }
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }
            public void beforeTextChanged(CharSequence charsequence, int i, int j,
                                          int k) {
            }
            public void onTextChanged(CharSequence charsequence, int i, int j,
                                      int k) {
            }
        });
    }
    private void sendToServer() {
        // Trimmed before checking, so text of only spaces counts as empty and surrounding spaces
        // don't count toward the 140 limit.
        strContent = content.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(strContent)) {
            showToastMessage(getString(R.string.net_ease_news_comment_cannnot_null));
        } else if (strContent.length() > 140) {
            showToastMessage(getString(R.string.input_beyond_length_tips));
        } else {
            showProgressDialog(getString(R.string.submit_review));
            GETAddComment bsGet = new GETAddComment(context, strContent,
                    contentId, "","");
            bsGet.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object result) {
                    hideProgressDialog();
                    // 100 is success, 901 shows the disabled-account dialog, and any other code
                    // shows a generic failure toast.
                    Integer code = (Integer) result;
                    if(code == 100){
                        closeKeyboard();
                        showToastMessage(getString(R.string.netease_comment_sending));
                        Intent intent = new Intent();
                        // Reads the current user without a null check; the list screen opens this
                        // one only when a user with a server id is signed in.
                        String image = NMApplicationContext.getInstance()
                                .getCurrentUser().getImagemiddleUrl();
                        String name = NMApplicationContext.getInstance()
                                .getCurrentUser().getSecondName();
                        IntentObjectPool.putStringExtra(intent, "curUserImgUrl",image);
                        IntentObjectPool.putStringExtra(intent, "curUseName",name);
                        IntentObjectPool.putStringExtra(intent, "content",strContent);
                        // These extras and RESULT_OK go back to the caller's onActivityResult.
                        setResult(RESULT_OK, intent);
                        SharedPreferencesUtil.putString(NetEaseWriteCommentActivity.this,"WriteComment","WriteComment");
                        // Makes NetEaseCommentListActivity reload its list before this screen
                        // closes.
                        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.send_scoring");
                        finish();
                    }else if(code == 901){
                        showAlertDialogGetIt("此賬號已被禁用，如有異議請聯繫我們");
                    } else {
                        showToastMessage("提交失敗");
                    }
                }
            });
            bsGet.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception e) {
                    hideProgressDialog();
                    showToastMessage("提交失敗");
                }
            });
            bsGet.asyncExecute();
        }
    }

    private void initComponent() {

        comm_title = (TextView) findViewById(R.id.comm_title);
        cancelBut = (ImageView) findViewById(R.id.netease_write_comment_cancel);
        submitBut = (TextView) findViewById(R.id.netease_write_comment_submit);
        content = (EditText) findViewById(R.id.comment_content);
        //弹出 键盘
        Handler handler = new Handler();
        // Runs showKeyboard 100 ms later on this thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(content);
            }
        },100);
        editorCount = (TextView)findViewById(R.id.comment_count);
        editorCount.setTextColor(Color.GRAY);
        comm_title.setText(getString(R.string.write_goods_comments_title));
    }

    /**
     * Focuses the field, then shows the keyboard after one second from a Timer thread.
     */
    private void openKeyboard() {
        final Timer timer = new Timer();
        content.setFocusable(true);
        content.requestFocus();  // 获取焦点
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(content, 0);
            }
        }, 1000);
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    public void showKeyboard(EditText editText) {
        // A null field is ignored; the field is made focusable and focused before the keyboard is
        // requested for it.
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0 );
        }
    }
    @Override
    protected String getScreenName() {
        return "写评论-资讯";
    }
}
