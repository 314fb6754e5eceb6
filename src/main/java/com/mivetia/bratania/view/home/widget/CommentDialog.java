/*
 * A comment-entry dialog anchored to the bottom of the screen. On creation it sets the hint, sizes
 * the window and opens the keyboard after a short delay. A TextWatcher keeps a remaining-character
 * counter against a 300-character limit and enables the submit control only while there is input.
 * Submitting rejects empty text, then shows a non-cancellable loading dialog and runs
 * GETAddComment asynchronously. A result of 100 sends the list-refresh broadcasts and EventBus
 * messages and closes both dialogs. Any other result, or a fault, closes only the loading dialog
 * and shows a failure toast.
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
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.utils.UIHelper;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import org.greenrobot.eventbus.EventBus;

public class CommentDialog extends Dialog implements View.OnClickListener {
    private EditText et_comment;
    private TextView text_number;
    private String hint;
    private TextView tv_commit;
    /**
     * Maximum comment length used by the counter and the trim in afterTextChanged, e.g. the
     * counter shows 300 when empty and 295 after five characters.
     */
    private int num = 300;
    private Context context;
    /**
     * Built on the first call to AudioLoadingDialog and reused on later submits; the success and
     * fault handlers dismiss it, which works because updatecontent creates it before starting the
     * request.
     */
    private  ZLoadingDialog audiodingdialog;
    private String id;
    private String tid;
    private String uid;
    /**
     * Comment_List_Dialog registers its MsgReceiver for this same action and reloads its list when
     * the DATA extra is "CommentDialog".
     */
    private String BROADCAST_ACTION = "com.M_xang.broadcast";

    /**
     * id, tid and uid are forwarded unchanged to GETAddComment. hint must not be null, since
     * intview and the success handler call hint.equals. An empty hint selects the generic prompt
     * and also adds the COMMENTS event on success; a non-empty hint is shown after the reply
     * prefix.
     */
    public CommentDialog(Context context, String id,String tid,String uid,String hint) {
        super(context);
        this.id = id;
        this.tid = tid;
        this.uid = uid;
        this.context = context;
        this.hint = hint;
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
        // Submit starts disabled because the field starts empty; afterTextChanged switches it on
        // once UIHelper.hasInput reports text.
        UIHelper.setButtonEnabled(tv_commit, false);
        tv_commit.setOnClickListener(this);
        if (!hint.equals("")){
            // Passing 16 with dip=true makes the hint 16dp tall, independent of the EditText's own
            // text size.
            setEditTextHintSize(et_comment,context.getString(R.string.general_reply) + hint,16);
        }else {
            setEditTextHintSize(et_comment,context.getString(R.string.me_say_something2),16);
        }
        updateWindowPragma();
        Handler mHandler = new Handler();
        // The Handler is created on the thread running onCreate, so showKeyboard runs on that
        // looper 100 ms later, after onCreate has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(et_comment);
            }
        }, 100);
        text_number.setText(num + "");
    }

    /**
     * The AbsoluteSizeSpan covers the whole text, from 0 to its length, with its size in dp
     * because of the true flag. The hint is set from a SpannedString copy of the SpannableString.
     */
    public static void setEditTextHintSize(EditText et, String text, int size){
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(ss));
    }

    private void Listening() {
        et_comment.addTextChangedListener(new TextWatcher() {
            // temp keeps the sequence passed to beforeTextChanged; afterTextChanged reads its
            // length to decide whether the limit was exceeded.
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
                // The counter is recomputed on every edit, so pasting 10 characters into 20 shows
                // 270.
                int number = num - s.length();
                text_number.setText("" + number);
                selectionStart = et_comment.getSelectionStart();
                selectionEnd = et_comment.getSelectionEnd();
                // Past 300 characters it deletes from one position before the selection start to
                // the selection end. With no selection, that removes the character just before the
                // cursor.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // setText fires this watcher again, which refreshes the counter for the
                    // shortened text.
                    et_comment.setText(s);
                    et_comment.setSelection(selectionEnd);
                }
                // Evaluated after any trim, so the enabled state matches the final field content.
                UIHelper.setButtonEnabled(tv_commit, UIHelper.hasInput(et_comment));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Only tv_commit registers this listener, so the default branch is never taken by this
        // dialog's own views.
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
            if (et_comment.getText().toString().equals("")){
                ToastUtils.show(context.getString(R.string.comments_not_null));
            } else {
                // id + "" turns a null id into the text "null" rather than passing null.
                updatecontent(et_comment.getText().toString(), id + "",tid,uid);}
        }
    }

    private void updatecontent (String comment,String audioid ,String tid,String uid) {
        // The loading dialog is shown before the request starts, so either handler can dismiss it.
        AudioLoadingDialog(context.getString(R.string.general_loading_up));
        GETAddComment GETAddComment = new GETAddComment(context,comment,audioid,tid,uid);
        GETAddComment.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result){
                // The result is cast to Integer, and only the value 100 takes the success path;
                // every other value is treated as a failure.
                if ((Integer)result == 100){
                    Intent intent = new Intent(BROADCAST_ACTION);
                    intent.putExtra("DATA", "CommentDialog");
                    context.sendBroadcast(intent);
                    // Sends an ordered broadcast with message "refreshPage"; Comment_List_Dialog
                    // sends the same one after each non-empty load.
                    Intent intent2 = new Intent();
                    intent2.setAction("com.mivetia.oohlaweb");
                    intent2.putExtra("message", "refreshPage");
                    context.sendOrderedBroadcast(intent2, null);
                    // COMMENTS is posted only for a comment without a reply hint, while
                    // COMMENTS_REFRESH is posted for every successful comment.
                    if (hint.equals("")){
                        EventBus.getDefault()
                                .post(MessageWrap.getInstance(new MessageWrap.Message(id), MessageWrap.MessageWrapEnum.COMMENTS));
                    }
                    EventBus.getDefault()
                            .post(MessageWrap.getInstance(new MessageWrap.Message(id), MessageWrap.MessageWrapEnum.COMMENTS_REFRESH));
                    ToastUtils.show(context.getString(R.string.general_comments_successful));
                    dismiss();
                    audiodingdialog.dismiss();
                } else {
                    audiodingdialog.dismiss();
                    ToastUtils.show(context.getString(R.string.general_comments_failure));
                }
            }
        });
        GETAddComment.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // On a transport fault the loading dialog closes and this one stays open with the
                // failure toast, as for a refused comment.
                audiodingdialog.dismiss();
                ToastUtils.show(context.getString(R.string.general_comments_failure));
            }
        });
        // Both handlers are attached before asyncExecute, so a fast response still finds them set.
        GETAddComment.asyncExecute();
    }


    /**
     * 弹出键盘
     */
    public void showKeyboard(EditText editText) {
        // A null EditText is ignored, so the delayed call is harmless if no view was found.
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
     * Full-width, content-height window at the bottom. The transparent background leaves the
     * layout's own drawing visible, and RecordDialogWindowAnim animates showing and hiding.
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
     * On the first call it builds and shows the loading dialog; later calls reuse it. A non-null
     * text replaces the hint, and every call makes it non-cancellable and shows it again.
     */
    public void AudioLoadingDialog (String text){
        if (audiodingdialog == null) {
            audiodingdialog  = new ZLoadingDialog(context);
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(context.getColor(R.color.pac_blue))//颜色
                    .setHintText(text)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (text != null){
            audiodingdialog.setHintText(text);
        }
        // With cancel disabled, the back key cannot close it, so only the request handlers dismiss
        // it.
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();
        audiodingdialog.show();
    }
}
