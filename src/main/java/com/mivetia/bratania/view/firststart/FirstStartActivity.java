/*
 * Shows the first-launch screen and, as soon as it is created, a terms dialog that cannot be
 * closed by touching outside it. The dialog's body text carries a clickable, highlighted range
 * that opens WebBrowserActivity on the privacy page through the "xieyi_url" extra, the same route
 * the agree button on the main layout takes. The left dialog button stores an empty "app_vision"
 * in the "isFirstStart.dat" preferences and ends the process, while the right one only closes the
 * dialog. The enter area starts StartupActivity and finishes this screen, and onDestroy sends a
 * first_start_finish notification through the PureMVC facade.
 */
package com.mivetia.bratania.view.firststart;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.util.SharedPreferencesUtils;
import com.mivetia.bratania.view.activity.BaseActivity;

import org.puremvc.java.patterns.facade.Facade;

public class FirstStartActivity extends BaseActivity{
    /**
     * Holds the styled heading of the most recent dialog; it is rebuilt on each showAlertDialog
     * call.
     */
    private SpannableString spannableString;

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.frist_start_activity);


        // Launches StartupActivity and finishes this activity, which removes it from the back
        // stack; the transition override after finish replaces the default exit animation with the
        // right-to-left push.
        findViewById(R.id.lin_enter).setOnClickListener(v -> {
            Intent intent = new Intent(FirstStartActivity.this, StartupActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.r2l_push_in_noalpha_anim,R.anim.r2l_push_out_noalpha_anim);
        });

        // Passes the privacy address through IntentObjectPool under "xieyi_url", which
        // WebBrowserActivity reads to switch into its agreement mode with a titled navigation bar.
        findViewById(R.id.btn_agree).setOnClickListener(v->{


            Intent intent = new Intent(FirstStartActivity.this,WebBrowserActivity.class);

            String helpUrl = "https://www.app-docs.example/preview/upload/h5/app/privacy_policy.html";
            IntentObjectPool.putStringExtra(intent, "xieyi_url", helpUrl);
            startActivity(intent);
        });
        // false selects the R.string.agreement text and its link range of 101 to 122.
        showAlertDialog(false);
    }

    /**
     * 协议弹框
     * @param isCloseAgreement2 true 使用 agreement1 文案，false 使用 agreement 文案
     */
    public void showAlertDialog(boolean isCloseAgreement2) {

        SharedPreferencesUtils.get(this,"sortApps",1);
        // A new Dialog is built on each call and stored in the dialog field that this class does
        // not declare; both button handlers dismiss through that field.
        dialog = new Dialog(FirstStartActivity.this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);// 点击非窗口区域是否关闭窗口
        Window window=dialog.getWindow();
        WindowManager.LayoutParams attributes =window.getAttributes();
        attributes.gravity= Gravity.CENTER;
        window.setAttributes(attributes);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.call_dialog, null);
        layout.findViewById(R.id.pop_layout).setBackgroundColor(Color.WHITE);
        TextView textView = layout.findViewById(R.id.tv_call_dialog);
        TextView agreement = layout.findViewById(R.id.tv_agreement);
        TextView title = layout.findViewById(R.id.tv_title);


        title.setText(getString(R.string.general_warm_tips));

        TextView canceltv = layout.findViewById(R.id.cancel_btu);
        TextView callTv = layout.findViewById(R.id.call_btu);
        // Span ends are fixed character offsets: the heading styling covers characters 0 to 522,
        // and setSpan throws IndexOutOfBoundsException if title_agreement is shorter, so changing
        // that string or its translations means revisiting these numbers.
        spannableString = new SpannableString(getResources().getString(R.string.title_agreement));
        ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#e62e2e"));
        spannableString.setSpan(redForegroundColorSpan, 0, 522, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, 522, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示单位是sp
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 522, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spannableString);

        SpannableStringBuilder agreementmaker = new SpannableStringBuilder();
        if (isCloseAgreement2){
            agreementmaker.append(getResources().getString(R.string.agreement1));
        }
        else{
            agreementmaker.append(getResources().getString(R.string.agreement));
        }

        // A single link span is attached to whichever text variant was chosen; a tap opens the
        // privacy page in WebBrowserActivity, just as the agree button does.
        ClickableSpan querySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebBrowserActivity.class);

                String helpUrl = "https://www.app-docs.example/preview/upload/h5/app/privacy_policy.html";
                IntentObjectPool.putStringExtra(intent, "xieyi_url", helpUrl);
                startActivity(intent);

            }

        };

        // Each variant has its own offsets because the link phrase sits at a different position:
        // agreement1 puts it at 88 to 109 and agreement at 101 to 122, 21 characters each, and
        // both ranges must stay within the chosen string.
        if (isCloseAgreement2){
            agreementmaker.setSpan(querySpan, 88, 109, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(agreementmaker);
            agreementmaker.setSpan(new ForegroundColorSpan(Color.parseColor("#e62e2e")), 88, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementmaker.setSpan(new AbsoluteSizeSpan(16, true), 88, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示单位是sp
            agreementmaker.setSpan(new StyleSpan(Typeface.BOLD), 88, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        else{
            agreementmaker.setSpan(querySpan, 101, 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(agreementmaker);
            agreementmaker.setSpan(new ForegroundColorSpan(Color.parseColor("#e62e2e")), 101, 122, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementmaker.setSpan(new AbsoluteSizeSpan(16, true), 101, 122, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示单位是sp
            agreementmaker.setSpan(new StyleSpan(Typeface.BOLD), 101, 122, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // LinkMovementMethod makes the ClickableSpan respond to taps; without it the range would
        // only be styled.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Applied again once all four spans are attached, so the view shows the color, size and
        // bold spans added after the earlier setText in each branch.
        textView.setText(agreementmaker);


        canceltv.setText(R.string.examine);
        callTv.setText(R.string.acknowledgement);
        callTv.setTextColor(getResources().getColor(R.color.red));
        // The left button, labelled with R.string.examine, writes an empty app_vision value with a
        // synchronous commit before System.exit ends the process, so the value is stored first.
        layout.findViewById(R.id.cancel_btu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = context.getSharedPreferences("isFirstStart.dat", 0).edit();
                editor.putString("app_vision","");
                editor.commit();
                System.exit(-1);
                dialog.dismiss();
            }



        });
        // The right button, labelled with R.string.acknowledgement, only closes the dialog and
        // stores nothing.
        layout.findViewById(R.id.call_btu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.setContentView(layout);
        dialog.show();

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent after super.onDestroy whenever this activity is destroyed, including after the
        // enter area finishes it.
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.first_start_finish");
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
