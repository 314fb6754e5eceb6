/*
 * Renders a ShoppingGoods in the living_shop_goods_item row layout, with the image on the right,
 * and forwards its ivPushGoods, default and delete buttons to the hosting activity. initView looks
 * the views up once, after setCustomView. Every setNewsInfo call then rewrites their contents and
 * replaces their click listeners with ones that close over the new goods. isAnchorLanscape picks,
 * on each tap, which activity receives the button calls. A tap on the row itself goes through
 * openShopDetail, which turns the goods json_param into extras for ShoppingDetailActivity.
 */
package com.mivetia.bratania.view.neteasecloudlive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.mode.live.RecommendGoodsInfo;
import com.mivetia.bratania.core.mode.live.ShoppingGoods;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.neteasecloudlive.activity.MediaPreviewActivity;
import com.mivetia.bratania.view.neteasecloudlive.activity.RecommendGoodsActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.widget.BaseItemWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片在右的商品条目
 */
public class ImgRightOfGoodsItemWidget extends BaseItemWidget
{
	private ImageView ivGoodsPic; // 商品图片
	private TextView tvTitle; // 商品标题
	private TextView tvSalePrice; // 商品售价
	private TextView	tvGoodsNum;
	private TextView	tvSaleNum;
	private TextView tvCity; // 所属城市
	private TextView tvSaleOldPrice; // 商品原价
	private LinearLayout llGoodsRecommendMenu;
	private ImageView ivPushGoods;
	private ImageView ivDeleteGoods;
	private ImageView ivDefaultRecommendGoods;
	/**
	 * Defaults to false, so until setAnchorLanscape(true) is called the buttons cast the context
	 * to RecommendGoodsActivity.
	 */
	private boolean isAnchorLanscape = false;
	
	public ImgRightOfGoodsItemWidget(Context context)
	{
		super(context);
	}

	public ImgRightOfGoodsItemWidget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ImgRightOfGoodsItemWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void setNewsInfo(final boolean isDefaultRecommend,boolean showRecommendMenu,int position,final Object goodsObj,ImageLoader imageLoader,String sortName)
	{
		if(goodsObj instanceof ShoppingGoods){
			final ShoppingGoods goods = (ShoppingGoods) goodsObj;	
			
			tvTitle.setText(goods.getTitle());
			tvSalePrice.setText(goods.getPrice());
			tvGoodsNum.setText(""+position);
			
			if(!TextUtils.isEmpty(goods.getSalenum()) && !goods.getSalenum().equals("0")){
				tvSaleNum.setVisibility(View.VISIBLE);
				// The sale_num string resource is used as a format pattern, with the raw sale
				// count string as its argument.
				tvSaleNum.setText(String.format(context.getString(R.string.sale_num), goods.getSalenum()));
			}
			else{
				tvSaleNum.setVisibility(View.INVISIBLE);
			}
			
			imageLoader.displayImage(goods.getImage(), ivGoodsPic);
			
			tvCity.setText(goods.getCity());
			tvSaleOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
			tvSaleOldPrice.setText(goods.getOldprice());
			
			if(showRecommendMenu){
				llGoodsRecommendMenu.setVisibility(View.VISIBLE);
			}else{
				llGoodsRecommendMenu.setVisibility(View.GONE);
			}
			
			// Each bind replaces this listener, so a reused row never sends the previous goods.
			// The RecommendGoodsInfo passed on is rebuilt from the goods on every tap.
			ivPushGoods.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RecommendGoodsInfo info = new RecommendGoodsInfo();
					
					info.setImage(goods.getImage());
					info.setJsonparam(goods.getJson_param());
					info.setPrice(goods.getPrice());
					info.setTitle(goods.getTitle());
					
					if(isAnchorLanscape){
						MediaPreviewActivity activity = (MediaPreviewActivity)context;
						activity.recommendGoodsCallBack(info);
					}
					else{
						RecommendGoodsActivity activity = (RecommendGoodsActivity)context;
						activity.recommendGoodsCallBack(info);
					}
				}
			});
			
			setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openShopDetail(goods.getJson_param());
				}
			});
			
			// Reflects the isDefaultRecommend flag from the caller; the row holds no default state
			// of its own between binds.
			ivDefaultRecommendGoods.setSelected(isDefaultRecommend);					
			
			ivDefaultRecommendGoods.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isAnchorLanscape){
						MediaPreviewActivity activity = (MediaPreviewActivity)context;
						activity.setDefaultRecommendGoods("2",goods.getGoodId());
					}
					else{
						RecommendGoodsActivity activity = (RecommendGoodsActivity)context;
						
						activity.setDefaultRecommendGoods("2",goods.getGoodId());
					}
				}
			});
			
			// Both host activity types must offer alertDeleteGoods taking a string and the goods
			// id, because the branch only changes the cast.
			ivDeleteGoods.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isAnchorLanscape){
						MediaPreviewActivity activity = (MediaPreviewActivity)context;
						activity.alertDeleteGoods("2",goods.getGoodId());
					}
					else{
						RecommendGoodsActivity activity = (RecommendGoodsActivity)context;
						activity.alertDeleteGoods("2",goods.getGoodId());
					}
				}
			});
		}
	}

	@Override
	public void setAnchorLanscape(boolean flag) {
		this.isAnchorLanscape = flag;
	}

	@Override
	protected void onCreateView()
	{
		// The image-right variant uses living_shop_goods_item, where the other two variants use
		// item_goods_above_img and item_goods_below_img.
		setCustomView(R.layout.living_shop_goods_item);
		initView();
	}

	private void initView()
	{
		ivGoodsPic = (ImageView) findViewById(R.id.iv_goods_pic);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvSalePrice = (TextView) findViewById(R.id.tv_sale_price);
		tvGoodsNum = (TextView)findViewById(R.id.tv_goods_num);
		tvSaleNum = (TextView)findViewById(R.id.tv_sale_num);
		tvCity = (TextView)findViewById(R.id.tv_city);
		tvSaleOldPrice = (TextView) findViewById(R.id.tv_sale_old_price);
		llGoodsRecommendMenu = (LinearLayout)findViewById(R.id.ll_goods_recommend_menu);
		ivPushGoods = (ImageView)findViewById(R.id.iv_push_goods);
		ivDefaultRecommendGoods = (ImageView)findViewById(R.id.iv_default_recommend_goods);
		ivDeleteGoods = (ImageView)findViewById(R.id.iv_delete_goods);
	}
	
	private void openShopDetail(String param){
		if (param.startsWith("channel://")) {  
			param = param.substring(10);
        } else if(param.startsWith("list://")){
        	param = param.substring(7);
        }
        else if(param.startsWith("detail://")){
			param = param.substring(9);
        }
		int index = param.indexOf("/");
		if(index > 0){
			String curChannelId = param.substring(0, index);
			// Only an id that Tool.getInt turns into a value above zero leads on to parsing and
			// starting the activity; any other id leaves the tap with no effect.
			if (Tool.getInt(curChannelId) > 0) {
				String channel_param = param.substring(index + 1);
				try {
					JSONObject jsonParam = new JSONObject(channel_param);
					Intent intent = new Intent(context, ShoppingDetailActivity.class);
					String Surl = jsonParam.optString("url");
					String title = jsonParam.optString("title");
					String btn_icon = jsonParam.optString("btn_icon");
					String btn_word = jsonParam.optString("btn_words");
					String need_refresh = jsonParam.optString("need_refresh");
					IntentObjectPool.putStringExtra(intent, "url",Surl);
					IntentObjectPool.putStringExtra(intent, "title",title);
					IntentObjectPool.putStringExtra(intent, "btn_icon",btn_icon);
					IntentObjectPool.putStringExtra(intent, "btn_word",btn_word);
					IntentObjectPool.putStringExtra(intent, "need_refresh",need_refresh);
					// The context starts ShoppingDetailActivity directly, so the row needs no
					// reference to a fragment or adapter to open it.
					context.startActivity(intent);
				}catch (JSONException e) {
					e.printStackTrace();
                } catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}
		
	}
	
}
