/*
 * Binds each comment into item_video_comments and builds its replies by hand. For every reply it
 * inflates one item_video_comment_reply row into the comment's reply_box. The comment's own like,
 * reply and more views are registered as BaseQuickAdapter child clicks, so the host handles them
 * through its item-child listener. Each reply row's like, more and row taps call the abstract
 * hooks with two numbers: the reply's index in getReplys() and the comment's adapter position.
 * Names come from a saved remark when one exists, and empty like counts are hidden.
 */
package com.mivetia.bratania.view.VideoPlayDetails.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.util.Tool;

import java.util.List;

/**
 * Comments of the short-video screen, each with its replies under it. Taps on a comment's like,
 * reply and more buttons go to the item-child listener; taps on a reply row go to the three
 * abstract methods with the reply's index and the comment's position.
 */
public abstract class VideoCommentsAdapter extends BaseQuickAdapter<AudioComment.CommentDean, BaseViewHolder> {
    private final Activity activity;

    public VideoCommentsAdapter(Activity activity, List<AudioComment.CommentDean> data) {
        super(R.layout.item_video_comments, data);
        this.activity = activity;
    }

    /** The reply's more button (delete or report). */
    protected abstract void ReplySetup(int index, int position, View clickView);

    /**
     * A tap on the reply's like icon.
     */
    protected abstract void ReplyLike(int index, int position, View clickView);

    /** A tap on the reply row: answer in the comment's thread. */
    protected abstract void Reply(int index, int position, View clickView);

    @Override
    protected void convert(BaseViewHolder helper, AudioComment.CommentDean item) {
        loadFace(item.getFace(), helper.getView(R.id.image_face));
        // A null dateline gives empty text. The like icon shows the filled image only when is_like
        // is exactly "1".
        helper.setText(R.id.text_nickname, displayName(item))
                .setText(R.id.text_content, item.getContent())
                .setText(R.id.text_dateline, item.getDateline() == null ? "" : Tool.formatDateTime(item.getDateline(), activity))
                .setText(R.id.text_likeconent, likeCount(item))
                .setImageResource(R.id.image_like, "1".equals(item.getIs_like()) ? R.mipmap.live_zaned : R.mipmap.live_zan)
                .addOnClickListener(R.id.image_like, R.id.text_reply, R.id.setup_img);

        LinearLayout replyBox = helper.getView(R.id.reply_box);
        // Holders are recycled, so rows left from the comment bound earlier must be cleared.
        // Without this, replies would pile up under the wrong comment.
        replyBox.removeAllViews();
        List<AudioComment.CommentDean> replys = item.getReplys();
        if (replys == null) {
            return;
        }
        // The position is read once per bind and captured by every reply row's listeners. It stays
        // current only as long as the item is rebound whenever its position changes.
        final int position = helper.getAdapterPosition();
        for (int i = 0; i < replys.size(); i++) {
            // The lambdas below need a final copy of the loop index.
            final int index = i;
            AudioComment.CommentDean reply = replys.get(i);
            // Inflating against replyBox supplies the right layout params. attachToRoot is false
            // because the row is added by addView at the end of the loop.
            View row = LayoutInflater.from(activity).inflate(R.layout.item_video_comment_reply, replyBox, false);
            ((TextView) row.findViewById(R.id.reply_text)).setText(displayName(reply) + ": " + reply.getContent());
            ((TextView) row.findViewById(R.id.reply_like_count)).setText(likeCount(reply));
            ((ImageView) row.findViewById(R.id.reply_like)).setImageResource("1".equals(reply.getIs_like()) ? R.mipmap.live_zaned : R.mipmap.live_zan);
            row.findViewById(R.id.reply_like).setOnClickListener(v -> ReplyLike(index, position, v));
            row.findViewById(R.id.reply_setup).setOnClickListener(v -> ReplySetup(index, position, v));
            row.setOnClickListener(v -> Reply(index, position, v));
            replyBox.addView(row);
        }
    }

    /** The saved remark for the user if there is one, otherwise the nickname. */
    private static String displayName(AudioComment.CommentDean comment) {
        // UserRemarksFind's result is used without a null check, so it must return a string. An
        // empty result falls back to the nickname.
        String remark = LitePalManager.UserRemarksFind(comment.getUid());
        return remark.length() > 0 ? remark : comment.getNickname();
    }

    private static String likeCount(AudioComment.CommentDean comment) {
        String count = comment.getLike_count();
        // A null count or "0" gives an empty label. For example, "12" shows "12" and "0" shows
        // nothing.
        return count == null || "0".equals(count) ? "" : count;
    }

    private void loadFace(String face, ImageView view) {
        // A null or empty face URL loads the bundled head_default drawable instead.
        if (face == null || face.length() == 0) {
            Glide.with(activity).load(R.drawable.head_default).into(view);
        } else {
            Glide.with(activity).load(face).into(view);
        }
    }
}
