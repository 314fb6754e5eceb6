/*
 * Runs the first-launch consent gate. onCreateMainView switches the language, sets up the window
 * and layout, and starts the push SDK. It then reads the stored boolean "User_agreement_share". If
 * that is false, it shows a dialog of five string segments, two of which link to policy pages in
 * WebBrowserActivity. If it is true, it goes straight to MainActivity. Pressing accept stores
 * true, so later launches skip the dialog; pressing the other button only finishes this activity.
 */
package com.mivetia.bratania.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.util.SharedPreferencesUtils;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;

public class Main2Activity extends BaseActivity {
    /**
     * Span that passes taps on its text to a listener and draws that text blue, with no underline
     * or shadow. It only gets taps when the TextView uses LinkMovementMethod.
     */
    public static class Clickable extends ClickableSpan {
        View.OnClickListener listener;
        public Clickable(View.OnClickListener listener){
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link color and underline first; the three calls
            // after it override those defaults.
            super.updateDrawState(ds);
            ds.setColor(0xFF3769FA);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }


    public void showAlertDialog(){
        final Dialog mDialog = new Dialog(this, R.style.Theme_dialog);
        // Touches outside the dialog do not close it, so the user has to answer with one of the
        // two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        // 获取和mDialog关联的当前窗口的属性，从而设置它在屏幕中显示的位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // Inflated with a null parent; it becomes the dialog's content through setContentView just
        // before show().
        View v = this.getLayoutInflater().inflate(R.layout.call_dialog2, null);
        TextView tv_call_dialog = (TextView) v.findViewById(R.id.tv_call_dialog);
        TextView tv_title= v .findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.general_warm_tips));
        TextView tv_call = (TextView) v.findViewById(R.id.cancel_btu);
        TextView call_btu = (TextView) v.findViewById(R.id.call_btu);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString span_text1 = new SpannableString(getString(R.string.agreement_new1));
        SpannableString span_text2 = new SpannableString(getString(R.string.agreement_new2));
        SpannableString span_text3 = new SpannableString(getString(R.string.agreement_new3));
        SpannableString span_text4 = new SpannableString(getString(R.string.agreement_new4));
        SpannableString span_text5 = new SpannableString(getString(R.string.agreement_new5));

        //第二个参数为起始位置，第三个参数为结尾位置，第四个参数为标识符表示在起始位置到结尾位置之间的字符都有效
        span_text2.setSpan(new Clickable(v1 -> {
            Intent intent = new Intent(this, WebBrowserActivity.class);
            // The page address goes to WebBrowserActivity under the "xieyi_url" key.
            IntentObjectPool.putStringExtra(intent, "xieyi_url", "https://www.portal.example/h5/privacy_policy.html");
            startActivity(intent);
        }), 0, getString(R.string.agreement_new2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span_text4.setSpan(new Clickable(v1 -> {
            Intent intent = new Intent(this, WebBrowserActivity.class);
            IntentObjectPool.putStringExtra(intent, "xieyi_url", "https://www.portal.example/h5/user_policy.html");
            startActivity(intent);
        }), 0, getString(R.string.agreement_new4).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending keeps each segment's spans, so the two links shift to their offsets in the
        // joined text.
        builder.append(span_text1);
        builder.append(span_text2);
        builder.append(span_text3);
        builder.append(span_text4);
        builder.append(span_text5);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach onClick.
        tv_call_dialog.setMovementMethod(LinkMovementMethod.getInstance());
        tv_call_dialog.setText(builder);
        tv_call.setText(R.string.examine);
        call_btu.setText(R.string.acknowledgement);
        // 根据id在布局中找到控件对象
        v.findViewById(R.id.cancel_btu).setOnClickListener(v1 -> {
            // Declining stores nothing, so the dialog appears again on the next launch.
            finish();
            // 将Dialog关闭
            mDialog.dismiss();
        });

        v.findViewById(R.id.call_btu).setOnClickListener(v1 -> {
            // 将Dialog关闭
            mDialog.dismiss();
            // Writing true here is what sends onCreateMainView past the dialog on later launches.
            SharedPreferencesUtils.put(Main2Activity.this,"User_agreement_share",true);
            Intent intent = new Intent(Main2Activity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        // 设置对话框的内容
        mDialog.setContentView(v);
        mDialog.show();
    }
    @Override
    protected void onCreateMainView() {
        /**
         切换国际化语言
         **/
        changeAppLanguage();
        // Keeps the soft keyboard hidden and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main2);
        //启动个推服务
        PushManager.getInstance().initialize(this);
        // The default false makes a first launch, with no stored key, take the dialog branch.
        boolean UserAgreement = (boolean) SharedPreferencesUtils.get(this,"User_agreement_share",false);
        //判断是否已经存在授权
        if(!UserAgreement){
            showAlertDialog();
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected String getScreenName() {
        // Returns no screen name for this activity.
        return null;
    }
}
