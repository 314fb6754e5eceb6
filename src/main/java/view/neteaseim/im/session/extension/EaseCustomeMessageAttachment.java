/*
 * Holds one news card as a message attachment, copying each field out of a map once in the
 * constructor. All fields are final and are read back through getters, so later changes to the map
 * do not change the card.
 */
package view.neteaseim.im.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Map;

import view.neteaseim.EaseConstant;

/**
 * A news card sent as a message: title, summary, time, picture and the page it links to, read from
 * the same keys as a card's remote extension.
 */
public class EaseCustomeMessageAttachment implements MsgAttachment {

    private final String title;
    private final String summary;
    private final String time;
    private final String imageURL;
    private final String targetURL;
    private final String recommendCount;
    private final String commentCount;
    private final boolean showV;
    private final String showType;

    public EaseCustomeMessageAttachment(Map<String, Object> card) {
        // Each field is the map value's toString, or null when the key is absent; e.g. a count
        // stored as the number 12 reads as "12".
        title = string(card, EaseConstant.EXTRA_TITLE);
        summary = string(card, EaseConstant.EXTRA_SUMMARY);
        time = string(card, EaseConstant.EXTRA_TIME);
        imageURL = string(card, EaseConstant.EXTRA_IMAGE_URL);
        targetURL = string(card, EaseConstant.EXTRA_TARGET_URL);
        recommendCount = string(card, EaseConstant.EXTRA_RECOMMEND_COUNT);
        commentCount = string(card, EaseConstant.EXTRA_COMMENT_COUNT);
        // Only a Boolean true turns the flag on; the string "true", a missing key or any other
        // value leaves it false.
        showV = Boolean.TRUE.equals(card.get(EaseConstant.EXTRA_VFLAG));
        showType = string(card, EaseConstant.MESSAGE_EXTENSION_TYPE);
    }

    /**
     * Shared by all the string fields, so an absent key gives null rather than throwing.
     */
    private static String string(Map<String, Object> card, String key) {
        Object value = card.get(key);
        return value == null ? null : value.toString();
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public String getRecommendCount() {
        return recommendCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public boolean isShowV() {
        return showV;
    }

    /** The card type (EaseConstant.EXTENSION_*). */
    public String getShowType() {
        return showType;
    }
}
