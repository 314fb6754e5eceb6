/*
 * Binds one content entry, a ContentsBean.DatasBean, into a list row: onCreateView inflates
 * item_home_contents_type_list and caches its child views, then setNewsInfo fills them from the
 * bean. Glide loads the cover through the context kept by the one-argument constructor. The
 * publisher line prefers a locally stored remark for the media uid over the media's own name. The
 * time is formatted after the configured server timezone is applied. setNewsInfo uses the cached
 * views, so onCreateView must have run first.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.widget.XCRoundRectImageView;

public class ContentTypeListItemDelagate extends BaseaudioItemWidget {

    private XCRoundRectImageView img_cover;//节目图片
    private TextView tv_video_count;//节目集数
    private TextView tv_title;//节目标题
    private TextView tv_desc;//节目介绍
    private TextView tv_media;//节目主名字
    private TextView tv_time;//节目日期
    private LinearLayout linear_commentcount;//评论条数
    /**
     * Set only by the one-argument constructor; the other two constructors leave it null, yet
     * setNewsInfo passes it to Glide and Tool.formatDateTime.
     */
    private Context context;

    public ContentTypeListItemDelagate(Context context) {
        super(context);
        this.context = context;
    }

    public ContentTypeListItemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTypeListItemDelagate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only data is read; siteType, isAudioAd, position and imageLoader are ignored, and data of
     * any other type leaves every view as it was.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean datasBean = (ContentsBean.DatasBean) data;
            //节目的cover面
            if (!(TextUtil.isEmpty(datasBean.getIcon()))) {
                // Both branches make the same call, so an empty icon is handed to Glide too.
                Glide.with(context).load(datasBean.getIcon()).into(img_cover);
            } else {
                Glide.with(context).load(datasBean.getIcon()).into(img_cover);
            }
            //节目标题
            if (!(TextUtil.isEmpty(datasBean.getName()))) {
                tv_title.setText(datasBean.getName());
            } else {
                // Cleared rather than skipped, so the title never keeps text from an earlier call.
                tv_title.setText("");
            }
            //节目集数
            if (!(TextUtil.isEmpty(datasBean.getVideocount())) && tv_video_count != null) {
                // Adds the episode suffix: a videocount of "12" shows "12集", and an empty one
                // shows "0集".
                tv_video_count.setText(datasBean.getVideocount() + "集");
            } else {
                tv_video_count.setText("0集");
            }
            //节目简介
            if (!(TextUtil.isEmpty(datasBean.getDesc())) && tv_desc != null) {
                tv_desc.setText(datasBean.getDesc());
            } else {
                tv_desc.setText("");
            }
            //媒体号名字
            if (LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()).length() > 0 && tv_media != null) {
                tv_media.setText(LitePalManager.UserRemarksFind(datasBean.getMedia().getUid()));
            } else {
                if (!(TextUtil.isEmpty(datasBean.getMedia().getName()))) {
                    if (tv_media != null) {
                        tv_media.setText(datasBean.getMedia().getName());
                    }
                }
            }
            //通过时间戳转换时间
            if (!TextUtil.isEmpty(datasBean.getTime())) {
                //设置时区
                if (NMApplicationContext.getInstance().getConfigurationMode() != null)
                    if (!StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        // Runs on every bind with a time, before formatting, so the formatted
                        // value follows the configured timezone. If there is no configuration or
                        // no timezone, Tool is not told anything.
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                String formatDateTime = Tool.formatDateTime(datasBean.getTime(), context);
                // An empty time leaves tv_time as it was.
                tv_time.setText(formatDateTime);
            }
        }
    }

    @Override
    protected void onCreateView() {
        // Inflation must come before intview, or findViewById finds nothing.
        setCustomView(R.layout.item_home_contents_type_list);
        intview();
    }

    /**
     * Each cast must match the view type in the layout, or creation fails with ClassCastException.
     */
    private void intview() {
        img_cover = (XCRoundRectImageView) findViewById(R.id.img_cover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_media = (TextView) findViewById(R.id.tv_media);
        linear_commentcount = (LinearLayout) findViewById(R.id.linear_commentcount);
        tv_video_count = (TextView) findViewById(R.id.tv_video_count);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }
}
