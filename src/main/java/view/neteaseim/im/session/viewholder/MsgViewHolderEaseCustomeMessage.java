/*
 * Renders a custom news-style chat message. inflateContentView looks up the title view and two
 * alternative layouts. bindContentView then reads the message attachment and shows either the
 * picture layout or the text-only layout. It takes the summary and time views from whichever
 * layout is visible. Both steps look views up inside the layout that getContentResId returns.
 */
package view.neteaseim.im.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.utils.ImageLoaderFactory;

import org.litepal.R;

import view.neteaseim.im.session.extension.EaseCustomeMessageAttachment;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderEaseCustomeMessage extends MsgViewHolderBase {
    private EaseCustomeMessageAttachment attachment;
    TextView title;
    TextView summary;
    ImageView picture;
    TextView time;
    ImageView vFlag;
    String targetUrl;
    RelativeLayout layoutHavePci;
    RelativeLayout layoutNoPic;

    @Override
    protected void inflateContentView() {
        // The title view is looked up once here because it does not depend on the layout choice,
        // while summary and time are looked up on every bind since their ids differ per layout.
        title = (TextView)findViewById(R.id.title);
        layoutHavePci = (RelativeLayout) findViewById(com.lt.namespace.R.id.layout_have_pic);
        layoutNoPic = (RelativeLayout) findViewById(com.lt.namespace.R.id.layout_no_pic);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the message attachment to be an EaseCustomeMessageAttachment; any
        // other type throws ClassCastException.
        attachment = (EaseCustomeMessageAttachment)message.getAttachment();

        String title = attachment.getTitle();
        attachment.getShowType();
        boolean showV = attachment.isShowV();
        attachment.getRecommendCount();
        attachment.getCommentCount();
        String summary = attachment.getSummary();
        String time = attachment.getTime();
        attachment.getTargetURL();
        String picUrl = attachment.getImageURL();
        // summary and time views differ depending on whether the news item has a picture
        if (!StringUtil.isNullOrEmpty(picUrl)) {
            // A non-null, non-empty image URL selects the picture layout and hides the text-only
            // one.
            layoutNoPic.setVisibility(View.GONE);
            layoutHavePci.setVisibility(View.VISIBLE);
            this.summary = (TextView)findViewById(com.lt.namespace.R.id.summary);
            this.time = (TextView)findViewById(R.id.time);
            picture = (ImageView)findViewById(R.id.image);
            vFlag = (ImageView) findViewById(com.lt.namespace.R.id.vFlag);
            // The flag view belongs to the picture layout, so its visibility is set only in this
            // branch.
            if (showV) {
                vFlag.setVisibility(View.VISIBLE);
            }else {
                vFlag.setVisibility(View.GONE);
            }
            ImageLoaderFactory.getImageLoader().displayImage(picUrl, picture);
        }else {
            layoutNoPic.setVisibility(View.VISIBLE);
            layoutHavePci.setVisibility(View.GONE);
            this.summary = (TextView)findViewById(com.lt.namespace.R.id.summary_no_pic);
            this.time = (TextView)findViewById(com.lt.namespace.R.id.time_no_pic);
        }

        // Runs after either branch has set this.time; a null or empty time hides the view instead
        // of showing blank text.
        if (StringUtil.isNullOrEmpty(time)) {
            this.time.setVisibility(View.GONE);
        }else {
            this.time.setText(time);
            this.time.setVisibility(View.VISIBLE);
        }
        // The local title and summary strings shadow the fields, so the views are reached through
        // this.
        this.title.setText(title);
        this.summary.setText(summary);
    }

    @Override
    protected int getContentResId() {
        return com.lt.namespace.R.layout.ease_row_news;
    }
}
