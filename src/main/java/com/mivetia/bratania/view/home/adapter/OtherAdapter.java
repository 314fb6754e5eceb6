/*
 * Shows a list of channel menu names that callers edit in place. getView shows each name, but
 * leaves blank the last slot while isVisible is false and the slot marked by setRemove. remove
 * then deletes the marked index and clears the mark. The adapter shares the caller's list, so
 * additions, removals and reset change that list too.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.home.api.HomeMenu;

import java.util.List;

public class OtherAdapter extends BaseAdapter {

	public List<HomeMenu> channelList;
	private Context context;
	private TextView item_text;
	//是否可见
	boolean isVisible = true;
	//要删除的position
	public int remove_position = -1;

	public OtherAdapter(Context context, List<HomeMenu> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public HomeMenu getItem(int position) {
		// An empty or null list yields null; on a non-empty list, an out-of-range position still
		// throws.
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		item_text = ((TextView) view.findViewById(R.id.text_item));
		HomeMenu channel = channelList.get(position);
		item_text.setText(channel.getName());
		// The slot stays in place, but its text is blank.
		if (!isVisible && (position == -1 + channelList.size())) {
		item_text.setText("");
		}
		// The default of -1 matches no position.
		if (remove_position == position) {
			item_text.setText("");
		}
		return view;
	}
	
	/** 获取频道列表 */
	public List<HomeMenu> getChannnelLst() {
		return channelList;
	}

	/** 添加频道列表 */
	public void addItem(HomeMenu channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/** 删除频道 */
	public void removeItem(HomeMenu channel) {
		channelList.remove(channel);
		notifyDataSetChanged();
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除频道列表 */
	public void remove() {
		// Deletes by index through List.remove(int), unlike removeItem, which removes by equals.
		// setRemove must first have set a valid index, because -1 throws
		// IndexOutOfBoundsException.
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/** 设置频道列表 */
	public void setListDate(List<HomeMenu> list) {
		// Unlike addItem and removeItem, this sends no notifyDataSetChanged, so the caller must
		// send it.
		channelList = list;
	}

	/** 获取是否可见 */
	public boolean isVisible() {
		return isVisible;
	}

	/** 设置是否可见 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setChannelList(List<HomeMenu> channelList) {
		this.channelList = channelList;
	}

	public void reset() {
		if (channelList != null) {
			// Clears the shared list itself, so the list the caller passed in is emptied as well.
			channelList.clear();
		}
		notifyDataSetChanged();
	}
}
