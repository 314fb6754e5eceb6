/*
 * Shows a full-screen dialog over a blurred image of the given activity, with three publish
 * choices and a close button; touching outside the dialog does not close it. Each choice dismisses
 * the dialog and passes every caller argument, plus a type string "1", "2" or "3" for the tapped
 * image, to IntentPublishInfo. IntentPublishInfo puts them into an Intent as extras and starts
 * PublishInfoActivity.
 */
package com.mivetia.bratania.view.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.FastBlurUtility;
import com.mivetia.bratania.view.publish.activity.PublishInfoActivity;

/**
 * 發佈信息選擇框
 */
public class PublishInfoDialog {
    public static void PublishInfoDialogShow(Activity activity, String id, String name, String topicId, String topicTitle,String contentScope) {
        Dialog dialog = new Dialog(activity, R.style.fullDialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.publish_info_dialog, null);

        dialog.setCanceledOnTouchOutside(false);
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(view);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT in both directions, so the window covers the whole screen and the
        // blurred background fills it.
        mWindow.setLayout(-1, -1);
        //背景模糊
        mWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), FastBlurUtility.getBlurBackgroundDrawer(activity)));
        // Each option dismisses before starting the activity, so the dialog is not left behind the
        // new screen; only the publish_type value differs between the three handlers.
        view.findViewById(R.id.image1).setOnClickListener(v -> {
            dialog.dismiss();
            IntentPublishInfo(activity, id, name, topicId, topicTitle,contentScope,"1");
        });
        view.findViewById(R.id.image2).setOnClickListener(v -> {
            dialog.dismiss();
            IntentPublishInfo(activity, id, name, topicId, topicTitle,contentScope,"2");
        });
        view.findViewById(R.id.image3).setOnClickListener(v -> {
            dialog.dismiss();
            IntentPublishInfo(activity, id, name, topicId, topicTitle,contentScope,"3");
        });
        view.findViewById(R.id.shut_down_img).setOnClickListener(v -> {
            //關閉對話彈窗
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * These extra keys are what PublishInfoActivity reads; publishType is passed as a string such
     * as "2", not as a number.
     */
    public static void IntentPublishInfo(Activity activity, String id, String name, String topicId, String topicTitle,String contentScope,String publishType) {
        Intent intent = new Intent(activity, PublishInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("content_scope", contentScope);
        intent.putExtra("publish_type", publishType);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicTitle", topicTitle);
        activity.startActivity(intent);
    }


}
