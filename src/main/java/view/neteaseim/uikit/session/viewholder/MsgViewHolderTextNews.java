/*
 * Renders a news-style chat message from the message's remote extension map. bindContentView reads
 * the map's values into fields and styles the bubble through layoutDirection. It then shows either
 * a text-only layout or an image layout, depending on whether an image URL is present. Summary and
 * time views are taken from whichever layout is shown, then title, summary and time are filled in.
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

public class MsgViewHolderTextNews extends MsgViewHolderBase {
    /**
     * Text-only layout, shown when imageURL is null or empty.
     */
    RelativeLayout layoutNoPic;
    /**
     * Image layout, shown when imageURL has text; it holds the picture and V flag views.
     */
    RelativeLayout layoutHavePci;
    ImageView ivPicture;
    TextView tvTitle;
    TextView tvSummary;
    ImageView ivFlag;
    TextView tvTime;
    /**
     * These fields are overwritten from the extension map on every bind.
     */
    private String time;
    private String imageURL;
    private String title;
    private String summary;
    private String targetUrl;
    boolean showV = false; // 是否显示“V”

    @Override
    protected int getContentResId() {
        return com.lt.namespace.R.layout.ease_row_news;
    }

    @Override
    protected int leftBackground() {
        // No resource is supplied here; the bubble background is set on newsFrame in
        // layoutDirection instead.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void bindContentView() {
        // The map is read again on each bind so that a reused holder shows the current message.
        map = message.getRemoteExtension();

        // Styling depends only on message direction, not on map values, so it can run before the
        // fields are read.
        layoutDirection();

        // Each field takes the value of its key, or null (false for the V flag) when the key is
        // missing.
        time = (String) map.get("time");
        imageURL = (String) map.get("imageUrl");
        title = (String) map.get("title");
        summary = (String) map.get("summary");
        targetUrl = (String) map.get("targetUrl");
        // Reset first so that a reused holder does not keep the previous message's flag.
        showV = false;
        if (map.get("vFlag") != null) {
            // The value is unboxed to boolean; a non-Boolean value here throws ClassCastException.
            showV = (boolean) map.get("vFlag");
        }

        // The title view serves both layouts, so it is looked up once outside the branch.
        tvTitle = (TextView) findView(R.id.title);
        layoutNoPic = (RelativeLayout) findView(com.lt.namespace.R.id.layout_no_pic);
        layoutHavePci = (RelativeLayout) findView(com.lt.namespace.R.id.layout_have_pic);

        if (StringUtil.isNullOrEmpty(imageURL)) {
            layoutNoPic.setVisibility(View.VISIBLE);
            layoutHavePci.setVisibility(View.GONE);
            // tvSummary and tvTime are pointed at the visible layout's views, so the later setText
            // calls land there.
            tvSummary = (TextView) findViewById(com.lt.namespace.R.id.summary_no_pic);
            tvTime = (TextView) findViewById(com.lt.namespace.R.id.time_no_pic);
        } else {
            layoutNoPic.setVisibility(View.GONE);
            layoutHavePci.setVisibility(View.VISIBLE);
            tvSummary = (TextView) findViewById(com.lt.namespace.R.id.summary);
            tvTime = (TextView) findViewById(R.id.time);
            ivPicture = (ImageView) findViewById(R.id.image);
            // The V flag exists only in the image layout, so it is shown or hidden only on this
            // branch.
            ivFlag = (ImageView) findViewById(com.lt.namespace.R.id.vFlag);

            if (showV) {
                ivFlag.setVisibility(View.VISIBLE);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
            ImageLoaderFactory.getImageLoader().displayImage(imageURL, ivPicture);
        }

        // Both branches assign tvTime, so this check always acts on the visible layout's time
        // view.
        if (StringUtil.isNullOrEmpty(time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(time);
            tvTime.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        tvSummary.setText(summary);
    }

    /**
     * 新闻消息设置UI
     */
    private void layoutDirection() {
        // Received messages get the chatfrom background with padding of 15dp left and 10dp right;
        // sent messages get chatto2 with those sides swapped.
        LinearLayout layout = (LinearLayout) findViewById(com.lt.namespace.R.id.newsFrame);
        // 方向
        if (isReceivedMessage()) {
            layout.setBackgroundResource(com.lt.namespace.R.drawable.nim_chatfrom_bg);
            layout.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            layout.setBackgroundResource(com.lt.namespace.R.drawable.nim_chatto2_bg);
            layout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }

        // 内容
        setLayoutParams(setLayoutWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, layout);
    }

    protected String getDisplayText() {
        return message.getContent();
    }

    /**
     * Gives 70% of the screen width, truncated; for example, 1080 px becomes 756.
     */
    private int setLayoutWidth() {
        double screenWidth = ScreenUtil.screenWidth;
        return (int) (screenWidth * 0.7);
    }

    @Override
    protected void onItemClick() {
        if (targetUrl != null) {
            if (targetUrl.length() > 0) {
            }
        }
    }

    @Override
    protected void inflateContentView() {

    }
}
