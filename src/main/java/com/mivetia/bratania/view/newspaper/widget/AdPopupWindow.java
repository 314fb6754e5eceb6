/*
 * Wraps a full-screen PopupWindow holding a list of ad rows and a cancel button. It shows a
 * separate lockView while the popup is open and hides it on each way the popup closes. Callers set
 * the row data and an item listener, then call show. show toggles, so a second call while the
 * popup is showing closes it.
 */
package com.mivetia.bratania.view.newspaper.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;

import java.util.List;
import java.util.Map;

public class AdPopupWindow {
    /**
     * Receives forwarded row taps. When it is null, a tap is only logged and the popup stays open.
     */
    private       AdapterView.OnItemClickListener listener;
    /**
     * Rows read by show through the keys "button", "title" and "content". This must be set before
     * show, which builds its adapter from it.
     */
    private       List<Map<String, Object>>       data;
    private PopupWindow popupWindow;
    /**
     * Anchor view below which showAsDropDown places the popup.
     */
    private View rootRelativeLayout;
    private ListView          adPpupWindowListView;
    private Button cancelButton;
    private Context context;
    /**
     * Made visible by show and set to GONE by every close path, including the OnDismissListener.
     */
    private View            lockView;
    private SimpleAdapter adapter;

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }

    @SuppressLint("InflateParams")
    public AdPopupWindow(Context context, View rootRelativeLayout, View lockView) {
        this.context = context;
        this.lockView = lockView;
        this.rootRelativeLayout = rootRelativeLayout;
        View view = LayoutInflater.from(context).inflate(R.layout.ad_popupwindow, null);
        // View ids are resolved by name through ResUtil rather than through R.id constants.
        adPpupWindowListView = view.findViewById(ResUtil.getViewId(this.context, "lv_ad"));

        cancelButton = view.findViewById(ResUtil.getViewId(this.context, "btn_cancle_button"));
        // A tap on the popup's background closes it only while lockView is visible, which keeps
        // the two in step.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdPopupWindow.this.lockView.getVisibility() == View.VISIBLE) {
                    popupWindow.dismiss();
                    AdPopupWindow.this.lockView.setVisibility(View.GONE);
                }

            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdPopupWindow.this.lockView.getVisibility() == View.VISIBLE) {
                    popupWindow.dismiss();
                    AdPopupWindow.this.lockView.setVisibility(View.GONE);
                }

            }
        });
        // After forwarding a tap, the popup closes. This happens only when a listener is set.
        adPpupWindowListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.debug("popwindow on item clck ok");
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                    popupWindow.dismiss();
                    AdPopupWindow.this.lockView.setVisibility(View.GONE);
                }

            }
        });
        // Fills the whole width and height. setFocusable(true) lets the window receive key events,
        // such as back, while shown.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(AdPopupWindow.this.context.getResources().getDrawable
                (R.drawable.popup_window_transparent_bg));
        popupWindow.setFocusable(true);
        // Hides lockView whenever the PopupWindow closes, including closes not started by this
        // class's own handlers.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                AdPopupWindow.this.lockView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * If the popup is showing, this closes it. Otherwise it builds a fresh SimpleAdapter from
     * data, so any list passed to setData since the last show is used. Keys and ids pair by index:
     * "button" fills iv_ad, "title" fills tv_title, and "content" fills tv_ad_content.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lockView.setVisibility(View.GONE);
        } else {
            adapter = new SimpleAdapter(context, data, R.layout.ad_popupwindow_item,
                    new String[]{"button", "title", "content"},
                    new int[]{ResUtil.getViewId(this.context, "iv_ad"),
                            ResUtil.getViewId(this.context, "tv_title"),
                            ResUtil.getViewId(this.context, "tv_ad_content")});
            adPpupWindowListView.setAdapter(adapter);
            popupWindow.showAsDropDown(rootRelativeLayout);
            popupWindow.update();
            lockView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return (popupWindow == null) ? false : popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            lockView.setVisibility(View.GONE);
        }
    }
}
