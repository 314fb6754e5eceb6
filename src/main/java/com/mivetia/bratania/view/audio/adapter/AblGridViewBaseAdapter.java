/*
 * Feeds a grid with one cell per title; each cell shows the title and, as its background, the
 * image resource at the same index. Cells are recycled through convertView, and get() caches child
 * lookups per cell in a SparseArray kept in the view's tag, so findViewById runs once per id for
 * each inflated cell.
 */
package com.mivetia.bratania.view.audio.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;

public class AblGridViewBaseAdapter extends BaseAdapter {
	
	private Context mContext;
	private String Title[];
	private int Imgs[];
	
	public AblGridViewBaseAdapter(Context context, int[] imgs, String[] titles) {
		super();
		this.mContext = context;
		Title = titles;
		Imgs= imgs;
	}

	@Override
	public int getCount() {
		// The count comes from the titles, so Imgs needs at least as many entries, or getView
		// throws ArrayIndexOutOfBoundsException.
		return Title.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return loadHomeHyOrYs(position, convertView, parent);
	}

	public View loadHomeHyOrYs(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, parent, false);
		}
		
		TextView titleview = get(convertView, R.id.id_tv_item);
		ImageView imgview = get(convertView, R.id.id_iv_item);
		
		imgview.setBackgroundResource(Imgs[position]);
		titleview.setText(Title[position]);
		
		return convertView;

	}


	public <T extends View> T get(View view, int id) {
		// On a cell's first lookup the tag is still empty, so a new SparseArray is stored there
		// and reused by later calls for the same cell.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if(viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if(childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}


}
