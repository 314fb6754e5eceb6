/*
 * Renders a row of share targets from a list of string codes, sizing each cell to a fifth of the
 * screen width and labelling it with an icon and a name chosen by its code. The codes match the
 * channel numbers that ShareDialog appends as its source parameter; for example "7" is the WEIXIN
 * entry in both. "-1" shows a save-image cell. A subclass supplies onItemClick, which receives the
 * raw code of the tapped cell, so the adapter itself never shares anything.
 */
package com.mivetia.bratania.view.share;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.PixelUtil;

import java.util.List;

public abstract class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Cell width in pixels, cached per adapter instance. A value of 0 means it has not been
     * measured yet, so the first convert call computes it and later calls reuse it.
     */
    private int screenWidth = 0;

    Context context;

    public ShareAdapter(Context context, List<String> data) {
        super(R.layout.item_share, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // item width: a fifth of the screen minus side padding, computed once
        if (screenWidth == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            // Worked example: on a 1080 px wide screen where dp2px returns 60, the width is (1080
            // - 60) / 5 = 204 px. Integer division drops any remainder.
            screenWidth = (outMetrics.widthPixels - PixelUtil.dp2px(context, 20.0F)) / 5;
        }
        LinearLayout shareLin = holder.getView(R.id.share_lin);
        ViewGroup.LayoutParams layoutParams = shareLin.getLayoutParams();
        // The width is set on every bind so that recycled holders also get the same fixed width.
        layoutParams.width = screenWidth;
        shareLin.setLayoutParams(layoutParams);

        switch (s) {
            case "1":
                holder.setText(R.id.share_tv, context.getString(R.string.common_share_SINA)).setImageResource(R.id.share_img, R.mipmap.share_sina);
                break;
            case "-1":
                holder.setText(R.id.share_tv, context.getString(R.string.common_share_download)).setImageResource(R.id.share_img, R.mipmap.save_image);
                break;
            case "6":
                holder.setText(R.id.share_tv, context.getString(R.string.common_share_QZONE)).setImageResource(R.id.share_img, R.mipmap.share_qzone);
                break;
            case "7":
                holder.setText(R.id.share_tv, context.getString(R.string.common_share_WEIXIN)).setImageResource(R.id.share_img, R.mipmap.share_wechat);
                break;
            case "8":
                holder.setText(R.id.share_tv, context.getString(R.string.common_share_WEIXIN_CIRCLE)).setImageResource(R.id.share_img, R.mipmap.share_wechat_timeline);
                break;
            case "9":
                holder.setText(R.id.share_tv, "QQ").setImageResource(R.id.share_img, R.mipmap.share_qq);
                break;
            case "10":
                holder.setText(R.id.share_tv, context.getString(R.string.common_share_SMS)).setImageResource(R.id.share_img, R.mipmap.share_sms);
                break;
            case "11":
                holder.setText(R.id.share_tv, context.getString(R.string.common_share_EMAIL)).setImageResource(R.id.share_img, R.mipmap.share_email);
                break;
            case "13":
                holder.setText(R.id.share_tv, "line").setImageResource(R.id.share_img, R.mipmap.share_line);
                break;
            case "5":
                holder.setText(R.id.share_tv, "Twitter").setImageResource(R.id.share_img, R.mipmap.share_twitter);
                break;
            case "4":
                holder.setText(R.id.share_tv, "Facebook").setImageResource(R.id.share_img, R.mipmap.share_facebook);
                break;
            // An unknown code sets neither text nor image, so the cell keeps whatever the recycled
            // holder showed before.
            default:
                break;
        }
        // The lambda captures this bind's code, so a reused holder gets a fresh listener tied to
        // its new code.
        holder.itemView.setOnClickListener(view -> {
           onItemClick(s);
        });
    }


    /**
     * Receives the tapped cell's code string, such as "-1" or "7". The subclass decides what that
     * action does.
     */
    protected abstract void onItemClick(String data);


}
