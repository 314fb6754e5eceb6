/*
 * Shows a list dialog of action items. Each row pairs an icon, chosen from the item's action code,
 * with the item's title. A tapped row's index goes to the listener and the dialog then closes.
 * Callers fill items (through setItems or by adding to the list from getItems), set the listener,
 * then call show. hide closes the dialog that show last opened.
 */
package com.mivetia.bratania.view.newspaper.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.SimpleAdapter;

import com.lt.namespace.R;
import com.bratania.android.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandActionDialog {

    /**
     * Starts empty, so show with no items gives an empty list. getItems returns this same list, so
     * adding to it changes what the next show displays.
     */
    private List<ExpandActionItem> items = new ArrayList<>();

    /**
     * Receives the tapped row index as which. The row click handler calls it directly, so it must
     * be set before any row is tapped.
     */
    private DialogInterface.OnClickListener onClickListener;

    /**
     * Action codes 1 to 16 are matched in show. Codes 9 (product) and 11 (app other) have no case
     * there and get the default app icon.
     */
    public static final int EXPAND_ACTION_EMAIL                 = 1;
    public static final int EXPAND_ACTION_HOME                  = 2;
    public static final int EXPAND_ACTION_LINK                  = 3;
    public static final int EXPAND_ACTION_MAP                   = 4;
    public static final int EXPAND_ACTION_MESSAGE               = 5;
    public static final int EXPAND_ACTION_NEWS                  = 6;
    public static final int EXPAND_ACTION_SMS                   = 7;
    public static final int EXPAND_ACTION_PHONE                 = 8;
    public static final int EXPAND_ACTION_PRODUCT               = 9;
    public static final int EXPAND_ACTION_PROFILE               = 10;
    public static final int EXPAND_ACTION_APP_OTHER             = 11;
    public static final int EXPAND_ACTION_APP_SINGLE_PUBLICATION = 12;
    public static final int EXPAND_ACTION_APP_MULTI_PUBLICATION = 13;
    public static final int EXPAND_ACTION_APP_URL               = 14;
    public static final int EXPAND_ACTION_APP_WEIBO_WATERFALL   = 15;
    public static final int EXPAND_ACTION_BUSINESS_WEIBO        = 16;

    private Context context;
    private AlertDialog alertDialog;

    public ExpandActionDialog(Context context) {
        this.context = context;
    }

    public void show() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // This dialog is replaced at the end of show by the one builder.show() returns. That
        // returned dialog is the one the row click handler dismisses.
        alertDialog = builder.create();
        List<Map<String, Object>> data = new ArrayList<>();
        for (ExpandActionItem item : items) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", item.getTitle());
            // Default icon for any action code without a case, including values outside 1 to 16.
            int iconRes = R.drawable.expand_action_app;
            switch (item.getAction()) {
                case EXPAND_ACTION_EMAIL:
                    iconRes = R.drawable.expand_action_email_button;
                    break;
                case EXPAND_ACTION_HOME:
                // Home and profile share one icon in this dialog.
                case EXPAND_ACTION_PROFILE:
                    iconRes = R.drawable.expand_action_home_button;
                    break;
                case EXPAND_ACTION_LINK:
                    iconRes = R.drawable.expand_action_link_button;
                    break;
                case EXPAND_ACTION_MAP:
                    iconRes = R.drawable.expand_action_map_button;
                    break;
                case EXPAND_ACTION_MESSAGE:
                    iconRes = R.drawable.expand_action_message_button;
                    break;
                case EXPAND_ACTION_NEWS:
                    iconRes = R.drawable.expand_action_news_button;
                    break;
                case EXPAND_ACTION_SMS:
                    iconRes = R.drawable.expand_action_sms_button;
                    break;
                case EXPAND_ACTION_PHONE:
                    iconRes = R.drawable.expand_action_telephone_button;
                    break;
                case EXPAND_ACTION_APP_SINGLE_PUBLICATION:
                    iconRes = R.drawable.expand_action_app_single_paper;
                    break;
                case EXPAND_ACTION_APP_MULTI_PUBLICATION:
                    iconRes = R.drawable.expand_action_app_multi_paper;
                    break;
                case EXPAND_ACTION_APP_WEIBO_WATERFALL:
                    iconRes = R.drawable.expand_action_app_weibo_waterfall;
                    break;
                case EXPAND_ACTION_APP_URL:
                    iconRes = R.drawable.expand_action_app_url;
                    break;
                case EXPAND_ACTION_BUSINESS_WEIBO:
                    // This drawable alone is looked up by name through ResUtil instead of an
                    // R.drawable constant.
                    iconRes = ResUtil.getDrawableId(context, "expand_action_app_business_weibo");
                    break;
            }
            map.put("button", iconRes);
            data.add(map);
        }
        // Keys pair with view ids by index: "button" fills actionImageView and "title" fills
        // titleTextView.
        builder.setAdapter(
                new SimpleAdapter(context, data, R.layout.dialog_item_expand_action,
                        new String[] { "button", "title" }, new int[] { R.id.actionImageView, R.id.titleTextView }),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row position, equal to the index of the tapped entry in
                        // items.
                        ExpandActionDialog.this.onClickListener.onClick(dialog, which);
                        alertDialog.dismiss();
                    }
                });
        alertDialog = builder.show();
    }

    /**
     * Does nothing if show has never been called.
     */
    public void hide() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void setOnActionItemClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public List<ExpandActionItem> getItems() {
        return items;
    }

    public void setItems(List<ExpandActionItem> items) {
        this.items = items;
    }

    /**
     * Holds an action code, meant to be one of the EXPAND_ACTION constants, and the title shown
     * next to its icon.
     */
    public static class ExpandActionItem {
        private int action;
        private String title;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
