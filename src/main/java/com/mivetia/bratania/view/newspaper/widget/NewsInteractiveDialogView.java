/*
 * Turns a list of interactive items into ad rows and shows them through an AdPopupWindow anchored
 * under rootView, with lockView shown while it is open. show maps each item's content text and
 * icon code into a row map. It then hands the rows and the current item listener to the popup and
 * calls the popup's show, which toggles it. isShowing and dismiss delegate to the same popup.
 */
package com.mivetia.bratania.view.newspaper.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.bratania.android.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsInteractiveDialogView {

    /**
     * Starts empty. getItems returns this same list, so callers may add items to it before show.
     */
    private List<NewsInterActiveItem> items = new ArrayList<>();
    private Context context;
    private View rootView;
    private DialogInterface.OnClickListener onClickListener;
    private AdPopupWindow adPopupWindow;
    /**
     * Passed to the popup on every show, so it must be set before show. If it is null, row taps do
     * not close the popup.
     */
    private AdapterView.OnItemClickListener listener;


    public NewsInteractiveDialogView(Context context, View rootView, View lockView) {
        this.rootView = rootView;
        this.context = context;
        // One popup is created here and reused by every show.
        adPopupWindow = new AdPopupWindow(context, this.rootView, lockView);
    }

    public void show() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (NewsInterActiveItem item : items) {
            int iconRes;
            Map<String, Object> map = new HashMap<>();
            // Each row's title is an empty string, so only the content text and the icon appear.
            map.put("title", "");
            map.put("content", item.getContent());
            // Fallback icon for codes without a case, including 0 for an item whose setIconRes was
            // never called.
            iconRes = ResUtil.getDrawableId(this.context, "expand_action_app");
            // getIconRes holds an ExpandActionDialog action code, not a drawable id. For example,
            // 8 (EXPAND_ACTION_PHONE) gives expand_action_telephone_button. Unlike
            // ExpandActionDialog, profile has its own drawable here.
            switch (item.getIconRes()) {
                case ExpandActionDialog.EXPAND_ACTION_EMAIL:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_email_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_HOME:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_home_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_LINK:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_link_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_MAP:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_map_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_MESSAGE:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_message_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_NEWS:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_news_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_SMS:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_sms_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_PHONE:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_telephone_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_PROFILE:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_profile_button");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_APP_SINGLE_PUBLICATION:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_app_single_paper");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_APP_MULTI_PUBLICATION:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_app_multi_paper");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_APP_WEIBO_WATERFALL:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_app_weibo_waterfall");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_APP_URL:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_app_url");
                    break;
                case ExpandActionDialog.EXPAND_ACTION_BUSINESS_WEIBO:
                    iconRes = ResUtil.getDrawableId(this.context, "expand_action_app_business_weibo");
                    break;
                default:
                    break;
            }
            map.put("button", iconRes);
            data.add(map);
        }
        // The data and listener are pushed on every call. The popup's show then rebuilds its
        // adapter from this fresh list.
        adPopupWindow.setData(data);
        adPopupWindow.setListener(listener);
        // Toggles: calling show while the popup is open closes it instead of refreshing the rows.
        adPopupWindow.show();
    }

    public void setItems(List<NewsInterActiveItem> items) {
        this.items = items;
    }

    public List<NewsInterActiveItem> getItems() {
        return items;
    }

    public boolean isShowing() {
        return (adPopupWindow == null) ? false : adPopupWindow.isShowing();
    }

    public void dismiss() {
        if (adPopupWindow != null) {
            adPopupWindow.dismiss();
        }
    }

    public void setOnActionItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Holds an action code in iconRes together with content and title text.
     */
    public static class NewsInterActiveItem {

        private int iconRes;
        private String content;
        private String title;

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;

        }

        public void setTitle(String title) {
            this.title = title;

        }


        public void setContent(String content) {
            this.content = content;

        }

        public int getIconRes() {

            return iconRes;
        }

        public String getTitle() {
            return title;
        }


        public String getContent() {
            return content;
        }
    }
}
