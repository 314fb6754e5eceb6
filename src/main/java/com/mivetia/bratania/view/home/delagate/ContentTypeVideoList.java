/*
 * Binds one content entry into a video-style list row, built like the plain content row.
 * onCreateView inflates item_video_contents_list, caches its child views and gives the container
 * the shade background. setNewsInfo then fills title, description, episode count, publisher and
 * time from a ContentsBean.DatasBean. The publisher prefers a locally stored remark for the media
 * uid over the media name. The time is formatted after the configured timezone is pushed into
 * Tool. The context used for Glide and formatting comes only from the one-argument constructor.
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
import com.mivetia.bratania.view.recording.widget.RoundBGRelativeLayout;
import com.mivetia.bratania.widget.XCRoundRectImageView;

public class ContentTypeVideoList extends BaseaudioItemWidget {
    private XCRoundRectImageView img_cover;//节目图片
    private TextView tv_title;//节目标题
    private TextView tv_desc;//节目介绍
    private TextView tv_media;//节目发布者
    private LinearLayout linear_commentcount;//评论条数
    /**
     * Stays null when either of the AttributeSet constructors is used.
     */
    private Context context;
    private TextView text_bore;//节目集数
    private TextView tv_time;//节目日期
    private RoundBGRelativeLayout container;

    public ContentTypeVideoList(Context context) {
        super(context);
        this.context = context;
    }

    public ContentTypeVideoList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTypeVideoList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads only data; input that is not a ContentsBean.DatasBean changes nothing.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean datasBean = (ContentsBean.DatasBean) data;
            //节目的cover面
            if (!(TextUtil.isEmpty(datasBean.getIcon()))) {
                // Both branches load the same value, so Glide also receives an empty icon.
                Glide.with(context).load(datasBean.getIcon()).into(img_cover);
            } else {
                Glide.with(context).load(datasBean.getIcon()).into(img_cover);
            }
            //节目标题
            if (!(TextUtil.isEmpty(datasBean.getName()))) {
                tv_title.setText(datasBean.getName());
            } else {
                tv_title.setText("");
            }
            if (!(TextUtil.isEmpty(datasBean.getVideocount()))) {
                // Shows the raw count with no suffix: "12" shows as "12", and empty clears the
                // field.
                text_bore.setText(datasBean.getVideocount());
            } else {
                text_bore.setText("");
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
                        // Applied before formatDateTime on each bind, so the displayed time uses
                        // the configured zone.
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                String formatDateTime = Tool.formatDateTime(datasBean.getTime(), context);
                // Without a time, tv_time keeps its earlier text.
                tv_time.setText(formatDateTime);
            }
        }
    }

    @Override
    protected void onCreateView() {
        // setCustomView must precede intview so the child lookups resolve.
        setCustomView(R.layout.item_video_contents_list);
        intview();
    }

    private void intview() {
        img_cover = (XCRoundRectImageView) findViewById(R.id.img_cover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_media = (TextView) findViewById(R.id.tv_media);
        text_bore = (TextView) findViewById(R.id.text_bore);
        linear_commentcount = (LinearLayout) findViewById(R.id.linear_commentcount);
        // The id comes from com.hjq.shape.R, not the app's R. The inflated layout must hold a
        // RoundBGRelativeLayout under it, because setBGResource is called straight away.
        container = (RoundBGRelativeLayout) findViewById(com.hjq.shape.R.id.container);
        container.setBGResource(R.drawable.shade);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

}
