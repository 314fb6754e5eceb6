/*
 * Backs a drag-sortable grid of home menu channels held in channelList. getView builds each cell,
 * highlights the channel saved under "homeMenuArrayID" and shows a delete button only in mode 2.
 * Several flags blank a cell's text while it is dragged, hidden or marked for removal. exchange
 * moves a channel during a drag and records its id, setRemove and remove delete a channel in two
 * steps, and isClickDelete lets the grid test whether a touch fell on a cell's delete button.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.home.api.HomeMenu;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.patterns.facade.Facade;

public class DragAdapter extends GridDragAdapter {
    private static final String TAG = "DragAdapter";
    /**
     * 是否显示底部的ITEM
     */
    private boolean isItemShow = false;
    private Context context;
    /**
     * 控制的item
     */
    private TextView item_text;
    /**
     * Index, within the list passed to setChannelList, of the first channel whose ismove is "2",
     * or that list's size if there is none; the header entry is not counted.
     */
    private int canMovePrePos;
    private ImageView delBtn;
    /**
     * Target position of the last exchange; together with isChanged, it blanks that cell once.
     */
    private int holdPosition;
    private boolean isChanged = false;
    boolean isVisible = true;
    public List<HomeMenu> channelList = new ArrayList<HomeMenu>();
    //要删除的position
    public int remove_position = -1;
    /**
     * The value 2 shows delete buttons on default channels; any other value hides them.
     */
    public int mode = 1;
    // 最近移动过的频道IDS
    private ArrayList<String> userMoveChannelIDS = new ArrayList<String>();

    public DragAdapter(Context context, List<HomeMenu> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public HomeMenu getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so item_text and
        // delBtn always point at the last cell built.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
        item_text = (TextView) view.findViewById(R.id.text_item);
        delBtn = (ImageView) view.findViewById(R.id.deleteBtn);
        final HomeMenu channel = channelList.get(position);

        String id = SharedPreferencesUtil.getString(context, "homeMenuArrayID", "");

        item_text.setText(channel.getName());
        // With no stored id, the text color is left as the layout sets it.
        if (!id.equals("")) {
            if (channel.getId().equals(id)) {
                item_text.setTextColor(context.getResources().getColor(R.color.main));
            } else {
                item_text.setTextColor(context.getResources().getColor(R.color.netease_news_title));
            }
        }

        // Only channels whose isdefault is "1" can show the delete button, and only in mode 2.
        if (!channel.getIsdefault().equals("1")) {
            delBtn.setVisibility(View.GONE);
        } else {
            if (this.mode == 2) {
                delBtn.setVisibility(View.VISIBLE);
            } else {
                delBtn.setVisibility(View.GONE);
            }
        }
        delBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete is sent as a PureMVC notification carrying the channel; this
                // adapter's list is not changed here.
                Facade.getInstance().sendNotification("com.mivetia.bratania.notification.delete_added_channel", channel);
                Log.i("FacadedelBtn", "Facade.getInstance");
            }
        });

        // isChanged is cleared at the first cell that matches, so the dragged cell is blanked once
        // per exchange, and only while the drop item is not being shown.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            isChanged = false;
        }
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
        }

        if (remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /**
     * 添加频道列表
     */
    public void addItem(HomeMenu channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    public void removeItem(HomeMenu channel) {
        channelList.remove(channel);
        notifyDataSetChanged();
    }

    /**
     * 拖动变更频道排序
     */
    public void exchange(int startPosition, int endPosition) {
        holdPosition = endPosition;
        HomeMenu endChannel = getItem(startPosition);
        Log.d(TAG, "startPostion=" + startPosition + ";endPosition=" + endPosition);
        // When moving forward, the item is inserted after the target first so earlier indices stay
        // valid, then the source is removed: A,B,C,D with 0 → 2 gives A,B,C,A,D, then B,C,A,D.
        // When moving back, the insert shifts the source by one, so 3 → 1 gives A,D,B,C,D, then
        // A,D,B,C.
        if (startPosition < endPosition) {
            channelList.add(endPosition + 1, endChannel);
            channelList.remove(startPosition);
        } else {
            channelList.add(endPosition, endChannel);
            channelList.remove(startPosition + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
        // Each moved id is recorded once, in the order of its first move.
        if (!userMoveChannelIDS.contains(endChannel.getId())) {
            userMoveChannelIDS.add(endChannel.getId() + "");
        }
    }

    // 返回频道移动的列表
    public ArrayList<String> getUserMoveChannelIDS() {
        return userMoveChannelIDS;
    }

    public List<HomeMenu> getChannnelLst() {
        // Returns null, not an empty list, when there are no channels.
        if (channelList.size() > 0)
            return channelList;
        else
            return null;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除频道列表
     */
    public void remove() {
        // Needs a valid index from setRemove first; with the default -1, the list's remove throws
        // IndexOutOfBoundsException.
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setListDate(List<HomeMenu> datalist) {
        // Swaps the list reference without calling notifyDataSetChanged.
        channelList = datalist;
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * 显示放下的ITEM
     */
    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    public void setChannelList(List<HomeMenu> list, String subscribeName) {
        // The subscribeName entry is placed before the list, and both are appended to whatever
        // channelList already holds.
        channelList.add(new HomeMenu(subscribeName));
        channelList.addAll(list);
        canMovePrePos = list.size();
        // For example, a list whose ismove values are "1","1","2" gives a start position of 2.
        for (int i = 0; i < canMovePrePos; i++) {
            HomeMenu homeMenu = list.get(i);
            if (homeMenu.getIsmove().equals("2")) {
                canMovePrePos = i;
                break;
            }
        }
    }

    /**
     * 获取可拖动到的开始位置
     */
    public int getCanMoveStartPos() {
        return canMovePrePos;
    }

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public boolean isClickDelete(int position, ViewGroup group, int x, int y) {
        Rect rect = new Rect();
        ImageView imageView = group.findViewById(R.id.deleteBtn);
        // getGlobalVisibleRect puts the button's visible area into root-view coordinates, so x and
        // y must be in those same coordinates.
        imageView.getGlobalVisibleRect(rect);
        LogUtil.debug("isClickDelete: " + x + ", " + y + ",)))" + rect.toShortString());
        return rect.contains(x, y);
    }

    public void reset() {
        // Clears the list in place, which also empties any list passed in through the constructor
        // or setListDate, since channelList keeps that reference.
        channelList.clear();
        notifyDataSetChanged();
    }
}
