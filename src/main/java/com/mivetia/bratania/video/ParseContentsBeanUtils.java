/*
 * Sorts a feed entry into a list layout by comparing its string fields target, content_type and
 * showtype against fixed codes. isSlideItemDelagate picks out entries whose target is "1". Most
 * other checks go through isListItem, so they match only non-slide entries. The picture-layout
 * checks first rule out audio and video entries. isDefault runs every check and returns true only
 * when none matches, which makes it the fallback layout. All methods are static and keep no state,
 * and several log the entry when it matches.
 */
package com.mivetia.bratania.video;

import android.util.Log;

import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.utils.LogUti;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

/**
 * Every predicate takes one entry and reads only its getters, so the same entry can match more
 * than one layout check.
 */
public class ParseContentsBeanUtils {
    private final int TYPE_LIVE = 11;
    //    Live no status
    private final int TYPE_LIVE_NO_STATUS = 13;


    /*listview中的一些item type的判断*/
    private static boolean isListItem(ContentsBean.DatasBean contentsBean) {
        // An entry with an empty target is not a slide, so it counts as a list item here.
        return !isSlideItemDelagate(contentsBean);
    }

    public static boolean isSlideItemDelagate(ContentsBean.DatasBean contentsBean) {
        // An empty target returns false before any comparison, so the entry is treated as a
        // non-slide item.
        if (TextUtil.isEmpty(contentsBean.getTarget())) {
            return false;
        }
        // The literal comes first in the comparison, so a null target would also give false.
        if ("1".equals(contentsBean.getTarget())) {
            LogUti.d("isSlideItemDelagate:" + contentsBean.toString());
            return true;
        }
        return false;
    }

    public static boolean isVideoItem(ContentsBean.DatasBean contentsBean) {
        if (isListItem(contentsBean)) {
            // A video needs content_type "2" and no slide target; showtype is not read.
            if ("2".equals(contentsBean.getContent_type())) {
                LogUti.d("isVideoItem" + contentsBean.toString());
                return true;
            }
        }
        return false;
    }


    public static boolean isAudioItem(ContentsBean.DatasBean contentsBean) {
        if (isListItem(contentsBean)) {
            if ("1".equals(contentsBean.getContent_type())) {
                // Audio requires a null showtype. For example, content_type "1" with showtype "3"
                // is not audio, and isNoPictureItem then returns true for it.
                if (contentsBean.getShowtype() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isaditem(ContentsBean.DatasBean contentsBean) {
        // content_type is dereferenced below through equals, so this null check stops a null field
        // from throwing.
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            if (contentsBean.getContent_type().equals("11")) {
                return true;
            }
        }
        return false;
    }

    public static boolean nativeitem(ContentsBean.DatasBean contentsBean) {
        // The null guard works the same way as in isaditem, here for content_type "10".
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            if (contentsBean.getContent_type().equals("10")) {
                return true;
            }
        }
        return false;
    }

    public static boolean videoaditem(ContentsBean.DatasBean contentsBean) {
        // The null guard works the same way as in isaditem, here for content_type "9".
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            if (contentsBean.getContent_type().equals("9")) {
                return true;
            }
        }
        return false;
    }

    public static boolean banneritem(ContentsBean.DatasBean contentsBean) {
        // The null guard works the same way as in isaditem, here for content_type "8".
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            if (contentsBean.getContent_type().equals("8")) {
                return true;
            }
        }
        return false;
    }

    public static boolean liveitem(ContentsBean.DatasBean contentsBean) {
        // The null guard works the same way as in isaditem, here for content_type "3".
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            if (contentsBean.getContent_type().equals("3")) {//直播
                return true;
            }
        }
        return false;
    }

    public static boolean NewsBigPhotoItem(ContentsBean.DatasBean contentsBean) {
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            // content_type is null-checked above and showtype is compared from the literal side,
            // so a "13" item with null showtype gives false. The same holds in the two methods below.
            if (contentsBean.getContent_type().equals("13") && "1".equals(contentsBean.getShowtype())) {//曝光上图片
                Log.i("NewsGoodsBigPhoto", contentsBean.toString());
                return true;
            }
        }
        return false;
    }

    public static boolean NewsGoodsBigPhotoBelowItem(ContentsBean.DatasBean contentsBean) {
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            if (contentsBean.getContent_type().equals("13") && "2".equals(contentsBean.getShowtype())) {//曝光下图片
                Log.i("NewsGoodsBigPhoto1", contentsBean.toString());
                return true;
            }
        }
        return false;
    }

    public static boolean NewsGoodsBigPhotoLeftItem(ContentsBean.DatasBean contentsBean) {
        if (contentsBean.getContent_type() == null) {
            return false;
        }
        if (isListItem(contentsBean)) {
            if (contentsBean.getContent_type().equals("13") && "3".equals(contentsBean.getShowtype())) {//曝光左图片
                return true;
            }
        }
        return false;
    }

    /**
     * The slide target is not checked here. A slide entry with content_type "4" and showtype "1"
     * gets false from both the audio and video checks, so it returns true.
     */
    public static boolean isThreePictureItem(ContentsBean.DatasBean contentsBean) {
        if (isAudioItem(contentsBean)) {
            return false;
        }
        if (isVideoItem(contentsBean)) {
            return false;
        }
        if ("4".equals(contentsBean.getContent_type())) {
            if ("1".equals(contentsBean.getShowtype())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isThreePictureItem, but the single-picture layout is chosen by showtype "0".
     */
    public static boolean isOnePictureItem(ContentsBean.DatasBean contentsBean) {
        if (isAudioItem(contentsBean)) {
            return false;
        }
        if (isVideoItem(contentsBean)) {
            return false;
        }
        if ("4".equals(contentsBean.getContent_type())) {
            if ("0".equals(contentsBean.getShowtype())) {
                return true;
            }
        }
        return false;
    }


    /**
     * showtype "3" matches for any content_type except audio or video. For example, content_type
     * "13" with showtype "3" also satisfies NewsGoodsBigPhotoLeftItem.
     */
    public static boolean isNoPictureItem(ContentsBean.DatasBean contentsBean) {
        if (isAudioItem(contentsBean)) {
            LogUti.d(contentsBean.toString());
            return false;
        }
        if (isVideoItem(contentsBean)) {
            LogUti.d(contentsBean.toString());
            return false;
        }
        if ("3".equals(contentsBean.getShowtype())) {
            return true;
        }
        return false;
    }


    /**
     * showtype "2" matches for any content_type except audio or video. Content_type "13" with
     * showtype "2" therefore matches here and in NewsGoodsBigPhotoBelowItem.
     */
    public static boolean isFullColumnItem(ContentsBean.DatasBean contentsBean) {
        if (isAudioItem(contentsBean)) {
            return false;
        }
        if (isVideoItem(contentsBean)) {
            return false;
        }
        if ("2".equals(contentsBean.getShowtype())) {
            LogUti.d(contentsBean.toString());
            return true;
        }
        return false;
    }

    /**
     * Only the slide check comes before the content_type "5" test; showtype is ignored.
     */
    public static boolean isContentTypeListItem(ContentsBean.DatasBean contentsBean) {
        if (isSlideItemDelagate(contentsBean)) {
            return false;
        }
        if ("5".equals(contentsBean.getContent_type())) {
            return true;
        }
        return false;
    }


    /**
     * Every branch returns false at the first match. The order of the checks therefore changes
     * only which logging calls run, never the result.
     */
    public static boolean isDefault(ContentsBean.DatasBean contentsBean) {
        if (isAudioItem(contentsBean)) {
            return false;
        }
        if (isSlideItemDelagate(contentsBean)) {
            return false;
        }
        if (isOnePictureItem(contentsBean)) {
            return false;
        }
        if (isVideoItem(contentsBean)) {
            return false;
        }
        if (isContentTypeListItem(contentsBean)) {
            return false;
        }
        if (isFullColumnItem(contentsBean)) {
            return false;
        }
        if (isNoPictureItem(contentsBean)) {
            return false;
        }
        if (isThreePictureItem(contentsBean)) {
            return false;
        }
        if (isaditem(contentsBean)) {
            return false;
        }
        if (nativeitem(contentsBean)) {
            return false;
        }
        if (videoaditem(contentsBean)) {
            return false;
        }
        if (banneritem(contentsBean)) {
            return false;
        }
        if (liveitem(contentsBean)) {
            return false;
        }
        // This call and the two after it return false for a "13" item with null showtype, so such
        // an item falls through to the default layout.
        if (NewsBigPhotoItem(contentsBean)) {
            return false;
        }
        if (NewsGoodsBigPhotoBelowItem(contentsBean)) {
            return false;
        }
        if (NewsGoodsBigPhotoLeftItem(contentsBean)) {
            return false;
        }
        // This is reached only when no layout check matched, so every fallback entry is logged.
        Log.i("NewsBigPhotoItem", contentsBean.toString());
        return true;
    }

}
