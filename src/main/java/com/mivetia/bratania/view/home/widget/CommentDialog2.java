/*
 * A comment-entry dialog anchored to the bottom of the screen for the item given by id. It always
 * shows the generic prompt, opens the keyboard after 100 ms and counts remaining characters
 * against a 300-character limit. The submit control is never disabled; submitting rejects empty
 * text, shows a non-cancellable loading dialog and runs GETAddComment asynchronously. A result of
 * 100 sends the broadcast that Comment_List_Dialog listens for and closes both dialogs. Any other
 * result, or a fault, closes only the loading dialog and shows a literal failure toast.
 */
package com.mivetia.bratania.view.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.addcomment.biz.GETAddComment;
import com.mivetia.bratania.utils.ToastUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class CommentDialog2 extends Dialog implements View.OnClickListener {
    private EditText et_comment;
    private TextView text_number;
    /**
     * The constructor sets this to "" again, so intview always takes the generic-prompt branch.
     */
    private String hint = "";
    private TextView tv_commit;
    private int num = 300;
    private Context context;
    private ZLoadingDialog audiodingdialog;
    private String id;
    /**
     * tid and uid are never assigned in this class, so they stay null and updatecontent passes
     * null for both.
     */
    private String tid;
    private String uid;
    /**
     * The action that Comment_List_Dialog's MsgReceiver listens for; success sends it with DATA
     * set to "CommentDialog".
     */
    private String BROADCAST_ACTION = "com.M_xang.broadcast";

    public CommentDialog2(Context context, String id) {
        super(context);
        this.id = id;
        this.context = context;
        this.hint = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before intview and Listening, because both look up views from it.
        setContentView(R.layout.dialog_comments);
        intview();
        Listening();
    }

    private void intview() {
        et_comment = findViewById(R.id.et_comment);
        text_number = findViewById(R.id.text_number);
        tv_commit = findViewById(R.id.tv_commit);
        // The listener is attached, but the button's enabled state is never changed here, so an
        // empty submit reaches Verification and gets the empty-text toast.
        tv_commit.setOnClickListener(this);
        if (!hint.equals("")) {
            setEditTextHintSize(et_comment, "回復" + hint, 16);
        } else {
            setEditTextHintSize(et_comment, "我來說兩句", 16);
        }
        updateWindowPragma();
        Handler mHandler = new Handler();
        // The Handler belongs to the thread running onCreate, so the keyboard request runs there
        // 100 ms after setup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(et_comment);
            }
        }, 100);
        // The counter starts at the full limit, 300, before any text is typed.
        text_number.setText(num + "");
    }

    /**
     * The AbsoluteSizeSpan covers the whole hint, with its size in dp because of the true flag,
     * and is set through a SpannedString copy.
     */
    public static void setEditTextHintSize(EditText et, String text, int size) {
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(ss));
    }

    private void Listening() {
        et_comment.addTextChangedListener(new TextWatcher() {
            // temp keeps the sequence passed to beforeTextChanged; the limit check after the edit
            // reads its length.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters; with 120 typed, it shows 180.
                int number = num - s.length();
                text_number.setText("" + number);
                selectionStart = et_comment.getSelectionStart();
                selectionEnd = et_comment.getSelectionEnd();
                // Past 300 characters it deletes from one before the selection start to the
                // selection end. setText then fires this watcher again, which refreshes the
                // counter.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    et_comment.setText(s);
                    et_comment.setSelection(selectionEnd);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                Verification();
                break;
            default:
                break;
        }
    }

    private void Verification() {
        if (et_comment.getText().toString() != null) {
            // Only the exact empty string is rejected; whitespace-only text is submitted as typed.
            if (et_comment.getText().toString().equals("")) {
                ToastUtils.show("評論不能為空");
            } else {
                // id + "" turns a null id into the text "null".
                updatecontent(et_comment.getText().toString(), id + "");
            }
        }
    }

    private void updatecontent(String comment, String audioid) {
        // The loading dialog must exist before the request starts, because both handlers dismiss
        // it.
        AudioLoadingDialog(context.getString(R.string.general_loading_up));
        GETAddComment GETAddComment = new GETAddComment(context, comment, audioid, tid, uid);
        GETAddComment.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // The result is cast to Integer; only 100 counts as success.
                if ((Integer) result == 100) {
                    Intent intent = new Intent(BROADCAST_ACTION);
                    intent.putExtra("DATA", "CommentDialog");
                    // Only the broadcast is sent on success; no EventBus message or ordered
                    // broadcast follows.
                    context.sendBroadcast(intent);
                    ToastUtils.show("評論成功");
                    dismiss();
                    audiodingdialog.dismiss();
                } else {
                    audiodingdialog.dismiss();
                    ToastUtils.show("評論失败");
                }
            }
        });
        GETAddComment.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // A fault closes the loading dialog and keeps this one open with a message.
                ToastUtils.show("評論失败");
                audiodingdialog.dismiss();
            }
        });
        // Both handlers are set before the asynchronous request starts.
        GETAddComment.asyncExecute();
    }


    /**
     * 弹出键盘
     */
    public void showKeyboard(EditText editText) {
        // A null EditText is ignored.
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    interface MyInterface {
        public void method(String params);
    }

    /**
     * Full-width, content-height window pinned to the bottom with a transparent background and the
     * RecordDialogWindowAnim animations.
     */
    private void updateWindowPragma() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.RecordDialogWindowAnim);
    }

    /**
     * Builds and shows the loading dialog on the first call and reuses it afterwards. A non-null
     * text replaces its hint, and it is made non-cancellable before each show.
     */
    public void AudioLoadingDialog(String text) {
        if (audiodingdialog == null) {
            audiodingdialog = new ZLoadingDialog(context);
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(context.getColor(R.color.pac_blue))//颜色
                    .setHintText(text)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (text != null) {
            audiodingdialog.setHintText(text);
        }
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();
        audiodingdialog.show();
    }
}
