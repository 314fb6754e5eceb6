/*
 * Renders a chat message as a news card built from the inherited extension map: a title, a
 * summary, an optional time and, when an image URL is given, a picture with an optional V flag.
 * inflateContentView must run before bindContentView, because it caches the title view and the two
 * layout containers that binding uses. On each bind, the presence of an image URL selects the
 * layout. The summary and time views are then looked up inside whichever layout is shown, and
 * filled.
 */
package view.neteaseim.uikit.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.utils.ImageLoaderFactory;

/**
 * 消息列表项——文本
 */
public class MsgViewHolderTextURL extends MsgViewHolderBase {


    /**
     * picture and vFlag are only looked up when the card has an image, so on a bind without one
     * they keep whatever view they last pointed to.
     */
    ImageView picture;
    TextView time, title, summary;
    ImageView vFlag;
    RelativeLayout layoutNoPic, layoutHavePci;
    String targetUrl;

    @Override
    protected int getContentResId() {
        return R.layout.ease_row_news;
    }

    @Override
    protected void inflateContentView() {
        title = (TextView) findViewById(R.id.title);
        layoutNoPic = (RelativeLayout) findViewById(R.id.layout_no_pic);
        layoutHavePci = (RelativeLayout) findViewById(R.id.layout_have_pic);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // Reads from the inherited map; the text values are cast, so each present one must already
        // be a String.
        String em_extension_type = (String) map.get("em_extension_type");
        String imageUrl = (String) map.get("imageUrl"); // 图片地址
        String recommendCount = (String) map.get("recommendCount"); // 赞数量
        String commentCount = (String) map.get("commentCount"); // 评论数量
        String time_ = (String) map.get("time"); // 时间
        String title_ = (String) map.get("title"); // 标题
        String summary_ = (String) map.get("summary"); // 摘要
        // A missing vFlag entry means no V flag.
        boolean vFlag_ = Boolean.TRUE.equals(map.get("vFlag")); // 添加了V标志
        String targetUrl_ = (String) map.get("targetUrl"); // 跳转的目标地址
        // A null or empty URL selects the no-picture layout; for example, imageUrl "" shows
        // layout_no_pic and takes the summary from summary_no_pic.
        if (StringUtil.isNullOrEmpty(imageUrl)) {
            layoutNoPic.setVisibility(View.VISIBLE);
            layoutHavePci.setVisibility(View.GONE);
            // summary and time are resolved again on every bind because each layout has its own
            // copies of these views.
            summary = (TextView) findViewById(R.id.summary_no_pic);
            time = (TextView) findViewById(R.id.time_no_pic);
        } else {
            layoutNoPic.setVisibility(View.GONE);
            layoutHavePci.setVisibility(View.VISIBLE);
            summary = (TextView) findViewById(R.id.summary);
            time = (TextView) findViewById(org.litepal.R.id.time);
            picture = (ImageView) findViewById(org.litepal.R.id.image);
            vFlag = (ImageView) findViewById(R.id.vFlag);
            // The flag is set on both branches so a reused row does not keep the visibility from
            // an earlier message.
            if (vFlag_) {
                vFlag.setVisibility(View.VISIBLE);
            } else {
                vFlag.setVisibility(View.GONE);
            }
            ImageLoaderFactory.getImageLoader().displayImage(imageUrl, picture);
        }
        // Visibility is set on both branches because an earlier bind may have hidden the time
        // view.
        if (StringUtil.isNullOrEmpty(time_)) {
            time.setVisibility(View.GONE);
        } else {
            time.setText(time_);
            time.setVisibility(View.VISIBLE);
        }
        title.setText(title_);
        summary.setText(summary_);
    }


    private void layoutDirection() {
    }

    @Override
    protected void onItemClick() {
        if (targetUrl == null || targetUrl.length() == 0) {
            return;
        }
    }

    protected String getDisplayText() {
        return message.getContent();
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
