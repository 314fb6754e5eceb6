/*
 * Feeds a Gallery that scrolls without end. With two or more entries, getCount reports
 * Integer.MAX_VALUE and every position is reduced modulo the real entry count. onNewsUpdated and
 * onOnlyAd each replace the data list and rebuild one view per entry through initGallaryViews.
 * getView returns those prebuilt views instead of inflating new ones. ImageViews from the previous
 * build are reused where possible, while each ad entry gets a new AdView2.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.neteasenews.BaseDataNews;
import com.mivetia.bratania.core.mode.neteasenews.NeteaseNews;
import com.mivetia.bratania.widget.AdView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class NewsGalleryAdapter extends BaseAdapter {
	private ArrayList<Object> galleryImageList = new ArrayList<Object>();
	private List<View> gallaryViews = new ArrayList<View>();

	Context context;

	ImageLoader imageLoader;
	ArrayList<BaseDataNews> lastNewsList;

	public NewsGalleryAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public int getDataSize() {
		return galleryImageList.size();
	}

	public int getCount() {
		// With 0 or 1 entries the real size is reported, so a lone banner does not repeat. With 3
		// entries, gallery position 7 maps to entry 7 % 3 = 1.
		return galleryImageList.size() <= 1 ? galleryImageList.size() : Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// The modulo needs a non-empty list; a count of 0 keeps the gallery from calling this.
		return galleryImageList.get(position % galleryImageList.size());
	}

	public long getItemId(int position) {
		return position % galleryImageList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// gallaryViews is built in the same order as galleryImageList, one view per entry, so the
		// reduced index gives that entry's view.
		return gallaryViews.get(position % galleryImageList.size());
	}

	private void initGallaryViews(List<Object> data) {
		/* Reuse the previous views where possible */
		Stack<View> recycleViews = new Stack<View>();
		// The old views go onto a stack and the live list is cleared. Each entry then pops
		// candidates from the stack, and popped views that are not ImageViews, such as earlier
		// AdView2s, are dropped during the search.
		recycleViews.addAll(gallaryViews);
		gallaryViews.clear();
		int pos = 0;

		for (Object obj : data) {
			if (obj instanceof NeteaseNews) {
				String galleryBanner = ((NeteaseNews) obj).getGalleryBanner();
				ImageView iv = null;

				if (!recycleViews.isEmpty()) {
					View view = recycleViews.pop();

					while ((!(view instanceof ImageView)) && !recycleViews.isEmpty()) {
						view = recycleViews.pop();
					}

					if (view instanceof ImageView)
						iv = (ImageView) view;
				}

				if (null == iv)
					iv = new ImageView(context);

				gallaryViews.add(iv);
				iv.setTag(obj);
				iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(R.drawable.ic_default_art);
				// A reused view may still have a pending load for its former URL. Cancelling it
				// first keeps that load from overwriting the new banner, and the placeholder shows
				// until the new image arrives.
				imageLoader.cancelDisplayTask(iv);
				imageLoader.displayImage(galleryBanner, iv);

				LogUtil.debug("add ImageView " + pos);
			} else if (obj instanceof AdQueue) {
				AdQueue adQueue = (AdQueue) obj;
				AdView2 adView = new AdView2(context);
				adView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				adView.setAdQueue(adQueue);
				gallaryViews.add(adView);
				adView.setTag(obj);
				adView.playcms();
				LogUtil.debug("add adview2 " + pos);
			} else {

				ImageView iv = null;

				if (!recycleViews.isEmpty()) {
					View view = recycleViews.pop();

					while ((!(view instanceof ImageView)) && !recycleViews.isEmpty()) {
						view = recycleViews.pop();
					}

					if (view instanceof ImageView) {
						iv = (ImageView) view;
					}
				}

				if (null == iv)
					iv = new ImageView(context);

				gallaryViews.add(iv);
				iv.setTag(obj);
				iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(R.drawable.ic_default_art);
			}

			// pos is only used in the debug log lines.
			pos++;
		}
	}

	public ArrayList<Object> getGalleryImageList() {
		return galleryImageList;
	}

	public void onNewsUpdated(ArrayList<BaseDataNews> newsData) {
		galleryImageList.clear();
		// The caller's list is kept by reference in lastNewsList, while its items are copied into
		// galleryImageList.
		lastNewsList = newsData;
		// The news passed in is added to the data list and also stored in lastNewsList.
		for (BaseDataNews news : newsData) {
			galleryImageList.add(news);
		}
		initGallaryViews(galleryImageList);
	}

	public void onOnlyAd(ArrayList<AdQueue> arrayList) {
		galleryImageList.clear();
		for (AdQueue adQueue : arrayList) {
			galleryImageList.add(adQueue);
		}
		initGallaryViews(galleryImageList);
	}

	/**
	 * Only the data list is emptied, so getCount becomes 0. The built views stay until the next
	 * rebuild.
	 */
	public void clean() {
		galleryImageList.clear();
	}
}
