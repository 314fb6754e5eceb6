/*
 * Turns a list of RecommendGoods into row widgets for a list view, picking one of five layouts
 * from each item's content type and, for weibo and shopping items, from the nested object's own
 * show type. getItemViewType and getView both go through getShowType, so the type the list uses to
 * sort rows always matches the widget that is built. One row can be drawn as selected through
 * index, which setDefaultRecommendGoods sets. The anchor-landscape flag reaches only the
 * ImgRightOfGoodsItemWidget layout.
 */
package com.mivetia.bratania.view.neteasecloudlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.core.mode.live.RecommendGoods;
import com.mivetia.bratania.core.mode.live.ShoppingGoods;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.widget.BaseItemWidget;

import java.util.ArrayList;

public class LivingRecommendGoodAdapter extends BaseAdapter {
	/**
	 * Show types run from 0 to 4 and are returned straight from getItemViewType, so they must stay
	 * below VIEW_TYPE_COUNT.
	 */
	private static final int SHOW_TYPE_NORMAL = 0;
	private static final int SHOW_TYPE_3_PICS = 1;
	private static final int SHOW_TYPE_SHOP_GOODS_LEFT = 2;
	private static final int SHOW_TYPE_SHOP_GOODS_ABOVE = 3;
	private static final int SHOW_TYPE_SHOP_GOODS_BELOW = 4;

	private static final int VIEW_TYPE_COUNT = 5;

	private Context context;

	private ArrayList<RecommendGoods> recommendGoodsList = new ArrayList<RecommendGoods>();
	private boolean isAnchorLanscape = false;

	private boolean isAnchor;
	private ImageLoader imageLoader;
	/**
	 * Starts at 0, so the first row is drawn as selected until setDefaultRecommendGoods changes
	 * it.
	 */
	private int index = 0;// 默认选中的新闻位置

	public LivingRecommendGoodAdapter(Context context, ArrayList<RecommendGoods> recommendGoodsList, boolean isAnchor) {
		this.context = context;
		this.recommendGoodsList = recommendGoodsList;
		this.isAnchor = isAnchor;
		imageLoader = ImageLoader.getInstance();
	}

	public void setAnchorLanscape(boolean isAnchorLanscape) {
		this.isAnchorLanscape = isAnchorLanscape;
	}

	@Override
	public int getCount() {

		return recommendGoodsList.size();
	}

	@Override
	public RecommendGoods getItem(int position) {
		return recommendGoodsList.get(position);
	}

	/**
	 * Content type "0" or "1" gives NORMAL. Type "2" gives 3_PICS only when the weibo show type is
	 * 1 and it has at least three images; otherwise it falls through to NORMAL. Type "3" maps shop
	 * show type 1 to ABOVE (3), 2 to BELOW (4) and any other value to LEFT (2). For example,
	 * content "3" with showtype 2 returns 4.
	 */
	private int getShowType(RecommendGoods  recommendGoods) {
		if(recommendGoods.getContent_type().equals("0")||recommendGoods.getContent_type().equals("1")){
		return SHOW_TYPE_NORMAL;
		}else if(recommendGoods.getContent_type().equals("2")){
			WeiboInfor  weiboInfor=(WeiboInfor) recommendGoods.getObject();
			if(weiboInfor.getShowType() ==1) {
				return weiboInfor.getWeiboImages().size() >= 3 ? SHOW_TYPE_3_PICS : SHOW_TYPE_NORMAL;
			}
		}else if(recommendGoods.getContent_type().equals("3")) {
			ShoppingGoods  shoppingGoods=(ShoppingGoods) recommendGoods.getObject();
			switch (shoppingGoods.getShowtype()){
				case 1:return SHOW_TYPE_SHOP_GOODS_ABOVE;
				case 2:return SHOW_TYPE_SHOP_GOODS_BELOW;
				default:return SHOW_TYPE_SHOP_GOODS_LEFT;
			}
		}
		return SHOW_TYPE_NORMAL;
	}
	
	public void setDefaultRecommendGoods(int position) {
		// Takes a 1-based position: passing 1 selects row 0, and passing 0 gives -1, which matches
		// no row.
		this.index = position - 1;
	}

	@Override
	public int getItemViewType(int position) {
		return getShowType(recommendGoodsList.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean isSelect = false;
		if(index==position) {
			isSelect = true;
		}

		RecommendGoods  recommendGoods=recommendGoodsList.get(position);
		// getView builds a new widget on each call and does not use convertView.
		int type = getItemViewType(position);
		BaseItemWidget baseItemWidget = null;
		switch(type){
			case SHOW_TYPE_SHOP_GOODS_LEFT:
			// The LEFT type and any unlisted type share this branch.
			default:baseItemWidget = new ImgRightOfGoodsItemWidget(context);
				((ImgRightOfGoodsItemWidget) baseItemWidget).setAnchorLanscape(isAnchorLanscape);
				// The third argument counts rows down from the end. With 5 items, position 0 gets
				// 5 and position 4 gets 1.
				baseItemWidget.setNewsInfo(isSelect, isAnchor, getCount()-position, recommendGoods.getObject(), imageLoader,
						(((ShoppingGoods) getItem(position).getObject()).getContent_type()));
				break;
			case SHOW_TYPE_SHOP_GOODS_ABOVE:baseItemWidget = new ImgAboveOfGoodsItemWidget(context);
				baseItemWidget.setNewsInfo(isSelect, isAnchor, getCount()-position, recommendGoods.getObject(), imageLoader,
						(((ShoppingGoods) getItem(position).getObject()).getContent_type()));
				break;
			case SHOW_TYPE_SHOP_GOODS_BELOW:baseItemWidget = new ImgBelowOfGoodsItemWidget(context);
				baseItemWidget.setNewsInfo(isSelect, isAnchor, getCount()-position, recommendGoods.getObject(), imageLoader,
						(((ShoppingGoods) getItem(position).getObject()).getContent_type()));
				break;
		}


		return baseItemWidget;
	}

	@Override
	public long getItemId(int position) {
		return position;
	};

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

}
