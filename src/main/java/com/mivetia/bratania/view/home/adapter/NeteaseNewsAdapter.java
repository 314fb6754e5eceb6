/*
 * Picks and builds a row widget for each feed item. getItemViewType hands each item to
 * getShowType, which reads its content_type, showtype, target, content_json showtype and
 * show_model and returns one of the numeric type constants. getView switches on that number,
 * builds a new widget of the matching class and gives it the site type, audio-ad flag, position,
 * item and shared image loader. Of the static predicates, isListItem, banneritem, cmsvideoaditem,
 * isaditem and liveitem feed getShowType. Classifying can change an item, because content type
 * "11" is rewritten to "9" with the PDF flag set.
 */
package com.mivetia.bratania.view.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.utils.LogUti;
import com.mivetia.bratania.view.home.delagate.AudioItemDelagate;
import com.mivetia.bratania.view.home.delagate.CmsVideoAdItem;
import com.mivetia.bratania.view.home.delagate.CmsaditemDelagate;
import com.mivetia.bratania.view.home.delagate.DynamicItem;
import com.mivetia.bratania.view.home.delagate.DynamicItemPgc;
import com.mivetia.bratania.view.home.delagate.FullColumnItemDelagate;
import com.mivetia.bratania.view.home.delagate.LiveVideoDelagate;
import com.mivetia.bratania.view.home.delagate.NativeAdItem;
import com.mivetia.bratania.view.home.delagate.NewsBigPhotoItemWidget;
import com.mivetia.bratania.view.home.delagate.NewsGoodsBigPhotoBelowItemWidget;
import com.mivetia.bratania.view.home.delagate.NewsGoodsBigPhotoLeftItemWidget;
import com.mivetia.bratania.view.home.delagate.NoPictureItemDelagate;
import com.mivetia.bratania.view.home.delagate.No_styleitem;
import com.mivetia.bratania.view.home.delagate.SideGoodsDelagate;
import com.mivetia.bratania.view.home.delagate.SidePictureItemDelagate;
import com.mivetia.bratania.view.home.delagate.ThreePictureItemDelagate;
import com.mivetia.bratania.view.home.delagate.ViewAdItem;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class NeteaseNewsAdapter extends BaseAdapter {
    private Activity context;

    /**
     * The constructor replaces this empty list with the caller's own list, so each call reads
     * whatever that list holds at the time.
     */
    private List<ContentsBean.DatasBean> datas = new ArrayList<>();
    private ImageLoader imageLoader;

    private static final int SHOW_SINGLE_FIGURE = 1;//单大图


    private static final int SHOW_TYPE_3_PICS = 2;//三小图
    private static final int SHOW_FUCOLL_DELADATE = 3;//全栏目
    private static final int SHOW_NOPICITEM_DELADATE = 4;//无图样式

    private static final int SHOW_SIDE_BY_SIDE = 5;//左文右图
    private static final int SHOW_AD_CMS_DELADATE = 6;//左文右图广告
    private static final int SHOW_ADVIEWITEM_DELADATE = 8;//广告位banner
    private static final int SHOW_VIDEOLIVE_DELADATE = 9;//视频直播

    private static final int SHOW_AD_IMA_DELADATE = 10;//视频ima广告
    private static final int SHOW_NATIVE_DELADATE = 11;//视频native广告
    private static final int SHOW_ADCMS_DELADATE = 12;//视频cms广告
    private static final int TYPE_BIT_PHOTO = 13;//头条大图
    private static final int TYPE_GOODS_BIT_PHOTO_BELOW = 14;// 商品大图
    private static final int TYPE_GOODS_BIT_PHOTO_LEFT = 15;//商品大图左图
    private static final int TYPE_GOODS_NOSTYLE = 16;//商品无图样式

    private static final int TYPE_GOODS_SIDE = 17;//商品左文右图
    private static final int SHOW_DYNAMIC = 18;//大咖动态样式
    private static final int SHOW_DYNAMIC_PGC = 19;//pgc大咖样式
    /**
     * Android needs every view type to lie between 0 and getViewTypeCount() minus 1. The largest
     * id returned here is 19, so 22 covers all of them.
     */
    private final static int VIEW_TYPE_COUNT = 22;

    /**
     * Passed unchanged to every widget through setNewsInfo.
     */
    private String site_type;
    private boolean isaudio_ad;

    public NeteaseNewsAdapter(Activity context, ArrayList<ContentsBean.DatasBean> mdatas, String site_type,boolean isaudio_ad) {
        this.context = context;
        this.datas = mdatas;
        this.site_type = site_type;
        this.isaudio_ad=isaudio_ad;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ContentsBean.DatasBean getItem(int position) {
        return datas.get(position);
    }

    private int getShowType(ContentsBean.DatasBean data, int position) {


        // Non-slide items (target not "1") with content type "1", "2" or "4" are mapped by their
        // own showtype: "0" to 1, "1" to 2, "2" to 3, "3" to 4, and "4" to 5 only when
        // getDatasBean2 is non-null. Anything else, a null showtype included, becomes single
        // figure. For example, content type "4" with showtype "4" and no getDatasBean2 gives
        // SHOW_SINGLE_FIGURE.
        if (data.getContent_type() != null && !isSlideItemDelagate(data)
                && (data.getContent_type().equals("1") || data.getContent_type().equals("2") || data.getContent_type().equals("4"))) {

            if (!isSlideItemDelagate(data) && "0".equals(data.getShowtype())) {
                return SHOW_SINGLE_FIGURE;
            } else if (!isSlideItemDelagate(data) && "1".equals(data.getShowtype())) {
                return SHOW_TYPE_3_PICS;
            } else if (!isSlideItemDelagate(data) && "2".equals(data.getShowtype())) {
                return SHOW_FUCOLL_DELADATE;
            } else if (!isSlideItemDelagate(data) && "3".equals(data.getShowtype())) {
                return SHOW_NOPICITEM_DELADATE;
            } else if (!isSlideItemDelagate(data) && "4".equals(data.getShowtype()) && data.getDatasBean2() != null) {
                return SHOW_SIDE_BY_SIDE;
            } else {
                return SHOW_SINGLE_FIGURE;
            }
        } else if (data.getContent_type() != null && isListItem(data) && data.getContent_type().equals("13")&&data.getContent_json().getShowtype().equals("1")) {
            return TYPE_BIT_PHOTO;
        }else if (data.getContent_type() != null && isListItem(data) && data.getContent_type().equals("13")&&data.getContent_json().getShowtype().equals("2")) {
            return TYPE_GOODS_BIT_PHOTO_BELOW;
        } else if (data.getContent_type() != null && isListItem(data) && data.getContent_type().equals("13")&&data.getContent_json().getShowtype().equals("3")) {//大图娱乐
            return TYPE_GOODS_BIT_PHOTO_LEFT;
        } else if (data.getContent_type() != null && isListItem(data) && data.getContent_type().equals("13")&&data.getContent_json().getShowtype().equals("4")) {
            return TYPE_GOODS_SIDE;
        }else if (banneritem(data)) {
            return SHOW_ADVIEWITEM_DELADATE;
        } else if (cmsvideoaditem(data)) {
            return SHOW_AD_CMS_DELADATE;
        } else if (isaditem(data)){

            return SHOW_ADCMS_DELADATE;
        } else if (liveitem(data)) {
            return SHOW_VIDEOLIVE_DELADATE;

        }
        // type 11 is shown as a PDF item of type 9
        if (data.getContent_type()!=null&&data.getContent_type().equals("11")){
            // The change is written into the item itself, so every later call, and any other code
            // reading this item, sees content type "9" with isPDF true.
            data.setContent_type("9");
            data.setPDF(true);
        }
        // Content type "9", including a rewritten "11", calls equals on getShow_model(), so
        // show_model must be non-null. "1" gives the PGC layout and any other value gives the
        // plain dynamic layout.
        if (data.getContent_type() != null && data.getContent_type().equals("9")&&data.getShow_model().equals("1")) {
            return SHOW_DYNAMIC_PGC;
        }
        else if (data.getContent_type() != null && (data.getContent_type().equals("5")||data.getContent_type().equals("9")||data.getContent_type().equals("10"))) {
            return SHOW_DYNAMIC;
        }
        else {
            // Every unmatched item lands here. That includes a null content_type and slide items
            // whose content type is "1", "2" or "4".
            return TYPE_GOODS_NOSTYLE;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // getView calls this too, so an item is classified again on every call.
        ContentsBean.DatasBean data = datas.get(position);
        return getShowType(data, position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored. Each call builds a new widget and returns it as the row view, so
        // no row is reused.
        ContentsBean.DatasBean data = datas.get(position);
        // Each branch passes the same five arguments to setNewsInfo; only the widget class
        // differs.
        BaseaudioItemWidget widget = null;
        int type = getItemViewType(position);
        switch (type) {
            case SHOW_SINGLE_FIGURE://1
                widget = new AudioItemDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_TYPE_3_PICS://2
                widget = new ThreePictureItemDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_FUCOLL_DELADATE://3
                widget = new FullColumnItemDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_NOPICITEM_DELADATE://4
                widget = new NoPictureItemDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_SIDE_BY_SIDE://5
                widget = new SidePictureItemDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_AD_CMS_DELADATE://6
                widget = new CmsVideoAdItem(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_ADVIEWITEM_DELADATE://8
                widget = new ViewAdItem(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_VIDEOLIVE_DELADATE://9

                widget = new LiveVideoDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_NATIVE_DELADATE://11
                widget = new NativeAdItem(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_ADCMS_DELADATE://12
                widget = new CmsaditemDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case TYPE_BIT_PHOTO://13
                widget = new NewsBigPhotoItemWidget(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;

            case TYPE_GOODS_BIT_PHOTO_BELOW://娱乐大图14
                widget = new NewsGoodsBigPhotoBelowItemWidget(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;

            case TYPE_GOODS_BIT_PHOTO_LEFT://15
                widget = new NewsGoodsBigPhotoLeftItemWidget(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;


            case TYPE_GOODS_NOSTYLE://16
                widget = new No_styleitem(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;

            case TYPE_GOODS_SIDE://17

                widget = new SideGoodsDelagate(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_DYNAMIC://18
                widget = new DynamicItem(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            case SHOW_DYNAMIC_PGC://19
                widget = new DynamicItemPgc(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
            // Ids without a case fall back to the same no-style widget as TYPE_GOODS_NOSTYLE.
            default:
                widget = new No_styleitem(context);
                widget.setNewsInfo(site_type, isaudio_ad,position, data, imageLoader);
                break;
        }
        return widget;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Any item whose target is not "1" counts as a list item.
     */
    private static boolean isListItem(ContentsBean.DatasBean newsInfo) {
        return !isSlideItemDelagate(newsInfo);
    }

    //是否是滚动图片
    public static boolean isSlideItemDelagate(ContentsBean.DatasBean newsInfo) {
        // An empty target returns false early; beyond that, only the exact string "1" marks a
        // slide.
        if (TextUtil.isEmpty(newsInfo.getTarget())) {
            return false;
        }

        return "1".equals(newsInfo.getTarget());

    }

    public static boolean isFullColumnItem(ContentsBean.DatasBean newsInfo) {

        // Video items (non-slide content type "2") are excluded even when their showtype is "2".
        // Otherwise showtype "2" alone makes a full-column item, whatever the content type.
        if (isAudioItem(newsInfo) || isVideoItem(newsInfo)) {
            return false;
        }
        if ("2".equals(newsInfo.getShowtype())) {
            LogUti.d(newsInfo.toString());
            return true;
        }
        return false;

    }
    //是否是音频样式
    public static boolean isAudioItem(ContentsBean.DatasBean newsInfo) {
        // Content type "1" counts as audio only while showtype is null. Once any showtype is set
        // it is not audio here, although getShowType still maps it by that showtype.
        return isListItem(newsInfo) && "1".equals(newsInfo.getContent_type()) && newsInfo.getShowtype() == null;

    }
    //是否是视频样式
    public static boolean isVideoItem(ContentsBean.DatasBean newsInfo) {
        // Any non-slide item with content type "2" counts as video, whatever its showtype, and a
        // match is logged.
        if (isListItem(newsInfo) && "2".equals(newsInfo.getContent_type())) {
            LogUti.d("isVideoItem"+newsInfo.toString());
            return true;
        }
        return  false;

    }

    public static boolean isOnePictureItem(ContentsBean.DatasBean newsInfo) {
        if (isAudioItem(newsInfo) || isVideoItem(newsInfo)) {
            return false;
        }

        return "4".equals(newsInfo.getContent_type()) && "0".equals(newsInfo.getShowtype());

    }
    //是否是无图样式
    public static boolean isNoPictureItem(ContentsBean.DatasBean newsInfo) {
        if (isAudioItem(newsInfo) || isVideoItem(newsInfo)) {
            LogUti.d(newsInfo.toString());
            return false;
        }

        // Showtype "3" qualifies on any item that is not audio or video.
        if ("3".equals(newsInfo.getShowtype())) {
            return true;
        }
        return false;
    }


    //是否是广告banner数据
    public static boolean banneritem(ContentsBean.DatasBean newsInfo) {
        // Each ad predicate rejects a null content type before calling equals, then matches one
        // exact "advertising" string.
        return newsInfo.getContent_type() != null && isListItem(newsInfo)
                && newsInfo.getContent_type().equals("advertising8");
    }


    //是否是视频ima广告数据
    public static boolean videoaditem(ContentsBean.DatasBean newsInfo) {
        return newsInfo.getContent_type() != null && isListItem(newsInfo)
                && newsInfo.getContent_type().equals("advertising9");
    }

    //是否是视频ima广告1.0数据
    public static boolean cmsvideoaditem(ContentsBean.DatasBean newsInfo) {
        return newsInfo.getContent_type() != null && isListItem(newsInfo)
                && newsInfo.getContent_type().equals("advertising12");
    }
    //是否是videonative广告数据
    public static boolean nativeitem(ContentsBean.DatasBean newsInfo){
        return newsInfo.getContent_type() != null && isListItem(newsInfo)
                && newsInfo.getContent_type().equals("advertising10");
    }
    //是否是图文cms广告数据
    public static boolean isaditem(ContentsBean.DatasBean newsInfo){
       return newsInfo.getContent_type() != null && isListItem(newsInfo)
               && newsInfo.getContent_type().equals("advertising11");
           }
      //大图娱乐
       public static boolean NewsGoodsBigPhotoLeftItem(ContentsBean.DatasBean newsInfo){
       // getShowType reads the content_json showtype for content type "13", but this check reads
       // the item's own showtype and calls equals on it. It therefore needs a non-null showtype
       // whenever the content type is "13".
       return newsInfo.getContent_type() != null && isListItem(newsInfo)
        && newsInfo.getContent_type().equals("13")&&newsInfo.getShowtype().equals("3");
    }
         //直播样式
    public static boolean liveitem(ContentsBean.DatasBean newsInfo){
     // getShowType maps a list item with content type "3" to SHOW_VIDEOLIVE_DELADATE.
     return newsInfo.getContent_type() != null && isListItem(newsInfo)
              && newsInfo.getContent_type().equals("3");

    }

}
