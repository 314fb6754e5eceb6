/*
 * Renders a weibo-style card from the current message's remote extension. bindContentView first
 * styles the bubble for the message direction. It then copies each known key into a private String
 * field and chooses the picture or no-picture layout by whether an image URL is present. Finally
 * it fills the title, summary, time, like count and comment count into that layout's views.
 * inflateContentView does nothing, so every view is looked up during binding, and the view fields
 * always refer to the branch chosen for the message being shown.
 */
package view.neteaseim.uikit.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.utils.ImageLoaderFactory;

import org.litepal.R;

import view.neteaseim.uikit.common.util.sys.ScreenUtil;

/**
 * 消息列表项——文本
 */
public class MsgViewHolderTextWeibo extends MsgViewHolderBase {


    ImageView ivPicture, ivFlag;
    TextView tvTime, tvTitle, tvSummary, tvRecommendCount, tvCommentCount;

    RelativeLayout layoutNoPic, layoutHavePci;

    private String imageURL;
    private String title;
    private String summary;
    private String recommendCount;
    private String commentCount;
    private String time;
    private String targetUrl;


    @Override
    protected int getContentResId() {
        return com.lt.namespace.R.layout.ease_row_weibo;
    }

    @Override
    protected void inflateContentView() {


    }

    @Override
    protected void bindContentView() {
        // The map is replaced with the extension of the message now being bound before any key is
        // read.
        map = message.getRemoteExtension();
        layoutDirection();

        // Fields are cleared first, so a missing key leaves its field empty rather than keeping
        // the value from the message this holder showed before.
        time = null;
        imageURL = null;
        title = null;
        summary = null;
        targetUrl = null;
        recommendCount = null;
        commentCount = null;
        // Each present value is cast to String, so a value of another type throws
        // ClassCastException here.
        if (map.get("time") != null) { // 时间
            time = (String) map.get("time");
        }
        if (map.get("imageUrl") != null) { // 图片地址
            imageURL = (String) map.get("imageUrl");
        }
        if (map.get("title") != null) {  // 标题
            title = (String) map.get("title");
        }
        if (map.get("summary") != null) {  // 摘要
            summary = (String) map.get("summary");
        }
        if (map.get("targetUrl") != null) {  // 跳转的目标地址
            targetUrl = (String) map.get("targetUrl");
        }
        if (map.get("recommendCount") != null) {  // 赞数量
            recommendCount = (String) map.get("recommendCount");
        }
        if (map.get("commentCount") != null) { // 评论数量
            commentCount = (String) map.get("commentCount");
        }
        // The title, time and image ids come from the imported org.litepal R class, while the
        // layout ids come from com.lt.namespace.R.
        tvTitle = (TextView) findViewById(R.id.title);
        layoutNoPic = (RelativeLayout) findView(com.lt.namespace.R.id.layout_no_pic);
        layoutHavePci = (RelativeLayout) findView(com.lt.namespace.R.id.layout_have_pic);
        // A null or empty imageURL selects the no-picture layout, and the no-picture variants of
        // the summary, count and time views are used.
        if (StringUtil.isNullOrEmpty(imageURL)) {
            layoutNoPic.setVisibility(View.VISIBLE);
            layoutHavePci.setVisibility(View.GONE);
            tvSummary = (TextView) findViewById(com.lt.namespace.R.id.summary_no_pic);
            tvRecommendCount = (TextView) findViewById(com.lt.namespace.R.id.likeCount_no_pic);
            tvCommentCount = (TextView) findViewById(com.lt.namespace.R.id.commentCount_no_pic);
            tvTime = (TextView) findViewById(com.lt.namespace.R.id.time_no_pic);
        } else {
            layoutNoPic.setVisibility(View.GONE);
            layoutHavePci.setVisibility(View.VISIBLE);
            tvSummary = (TextView) findViewById(com.lt.namespace.R.id.summary);
            tvTime = (TextView) findViewById(R.id.time);
            ivPicture = (ImageView) findViewById(R.id.image);
            tvRecommendCount = (TextView) findViewById(com.lt.namespace.R.id.likeCount);
            tvCommentCount = (TextView) findViewById(com.lt.namespace.R.id.commentCount);


            // ivPicture is only resolved and loaded on this branch, so no image request is made
            // for text-only cards.
            ImageLoaderFactory.getImageLoader().displayImage(imageURL, ivPicture);
        }

        if (StringUtil.isNullOrEmpty(time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(time);
            tvTime.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(title);
        tvSummary.setText(summary);
        // The counts are shown as the raw strings from the map; a missing count leaves the field
        // null, which TextView shows as empty text.
        tvCommentCount.setText(commentCount);
        tvRecommendCount.setText(recommendCount);
    }

    private void layoutDirection() {
        LinearLayout layout = (LinearLayout) findViewById(com.lt.namespace.R.id.newsFrame);

        /***
         * 接收的消息显示在左边，发送的显示在右边，
         * 分别设置气泡背景和内边距
         * **/
        if (isReceivedMessage()) {
            layout.setBackgroundResource(com.lt.namespace.R.drawable.nim_chatfrom_bg);
            layout.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            layout.setBackgroundResource(com.lt.namespace.R.drawable.nim_chatto2_bg);
            layout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
        // The width is a fixed share of the screen and the height wraps the content.
        setLayoutParams(setLayoutWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, layout);
    }

    protected String getDisplayText() {
        return message.getContent();
    }

    /**
     * With screenWidth 1080 this gives 756 px; the int cast truncates, so 1081 × 0.7 = 756.7 also
     * gives 756.
     */
    private int setLayoutWidth() {
        //设置聊天气泡的宽度
        return ((int) (ScreenUtil.screenWidth * 0.7));
    }

    @Override
    protected void onItemClick() {
        // A tap does nothing further when no target URL was read from the map.
        if (targetUrl == null || targetUrl.length() == 0) {
            return;
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
