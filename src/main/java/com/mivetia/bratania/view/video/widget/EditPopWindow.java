/*
 * A full-width popup anchored at the screen bottom where the user types a comment and sends it
 * with the keyboard's send action. Construction inflates the layout and schedules the soft
 * keyboard to open. A send with non-empty text starts an asynchronous AideoAddBarrageBS call built
 * from id, the typed text and the TextView's current text. miss() then restores the host window's
 * alpha, hands the text to the DismissListener and dismisses. showPopupWindow dims the host
 * activity while the popup is open, so the context passed in must be an Activity.
 */
package com.mivetia.bratania.view.video.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esotericsoftware.minlog.Log;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.video.biz.AideoAddBarrageBS;
import com.mivetia.bratania.utils.MyToast;

/**
 * 功能描述：弹出框
 */
public class EditPopWindow extends PopupWindow {

    private DismissListener dismissListener;
    private Context context;
    private View conentView;
    private EditText et_barrage;
    private String id;
    private TextView textView;
    private RelativeLayout parent;

    /**
     * The context is cast to Activity in showPopupWindow and miss, so it must be one.
     */
    public EditPopWindow(final Context context,String id,TextView textView) {
        super();
        this.context = context;
        this.id=id;
        this.textView=textView;
        initView();
    }

    /**
     * Must be called before the user can send, because miss() calls this listener without a null
     * check.
     */
    public void setOnDismiss(DismissListener dismissListener){
        this.dismissListener=dismissListener;
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_edit, null);
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable is what lets the EditText take input focus and keyboard
        // input.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        et_barrage=(EditText)conentView.findViewById(R.id.et_barrage);
        setEditTextHintSize(et_barrage, "發送彈幕一起嗨!", 14);

        // Posting the request 100 ms later lets the caller show the popup first; showSoftInput has
        // no effect until the EditText is focused in an attached window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(et_barrage);
            }
        }, 100L);

        parent =  (RelativeLayout)conentView.findViewById(com.hjq.shape.R.id.parent);


        et_barrage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed; returning false leaves other actions to
                // default handling. An empty send still closes the popup and passes "" to the
                // listener.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if(!StringUtil.isNullOrEmpty(et_barrage.getText().toString())){
                        AddBarrage();
                    }
                    miss();
                    return true;
                }
              return false;
            }
        });


    }



    /**
     * The server reply is an Integer code where 100 means success. Any other code shows the
     * "commit_error2" text from the app settings as a toast. A null reply shows nothing, and a
     * fault is only logged.
     */
    private void AddBarrage(){
        AideoAddBarrageBS service = new AideoAddBarrageBS(context,id,et_barrage.getText().toString(),textView.getText().toString());
        service.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object data) {
                if (data != null) {
                    int success = (Integer) data;
                    if (success != 100) {
                        MyToast.makeText(context, NMApplicationContext.getInstance().getSetting().optString("commit_error2"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        service.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                Log.info("user infor get error", e);
            }
        });
        service.asyncExecute();
    }

    /**
     * Focus has to be enabled and requested before showSoftInput, or the input method has no
     * target.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * The span covers the whole hint and its size is in dp, since the second argument is true. For
     * example, 14 draws the hint at 14dp whatever the EditText's own text size is.
     */
    public static void setEditTextHintSize(EditText editText, String hint, int textSize) {
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context ,float bgAlpha)
    {
        // Alpha applies to the whole activity window: 0.3 while the popup is open and 1.0 to
        // restore it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**显示popupWindow*/
    public void showPopupWindow(View parent) {
        backgroundAlpha((Activity)context,0.3f);
        // This listener also runs when the popup closes by an outside touch, so opacity is
        // restored on every close path.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity)context,1.0f);
            }
        });
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }




    public void showSoft() {
        // A zero delay still posts the request to the message queue instead of running it inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_barrage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_barrage, 0);
            }
        }, 0L);

    }

    public interface DismissListener{
        void dismissListener(String barrage);
    }

    /**
     * Opacity is restored before dismiss(); dismiss() then fires the OnDismissListener, which sets
     * alpha to 1.0 again.
     */
    public void miss(){
        backgroundAlpha((Activity)context,1.0f);
        dismissListener.dismissListener(et_barrage.getText().toString());
        this.dismiss();
    }
}
