/*
 * Binds one goods item into a layout with a large photo on the left and the title, city, price,
 * struck-through old price and sales count beside it. onCreateView inflates the layout and finds
 * the views, and sets the strike-through flag once. setNewsInfo fills the views from the item's
 * content_json when the data is a ContentsBean.DatasBean. All binding runs inside one try block,
 * so an exception part way through leaves later views with their previous content and only prints
 * the stack trace.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

public class NewsGoodsBigPhotoLeftItemWidget extends BaseaudioItemWidget {

    private TextView tv_title, tv_city, tv_sale_num, tv_sale_price, tv_sale_old_price;
    private ImageView iv_goods_pic;

    public NewsGoodsBigPhotoLeftItemWidget(Context context) {
        super(context);
        // Assigns the context field inherited from BaseaudioItemWidget, which setNewsInfo uses for
        // Glide and the sale_num string; the other two constructors do not assign it here.
        this.context = context;
        Log.i("LeftItemWidget", "555");
    }

    public NewsGoodsBigPhotoLeftItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsGoodsBigPhotoLeftItemWidget(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 填充数据
     *
     * @see BaseaudioItemWidget#setNewsInfo(String, boolean, int, Object, ImageLoader)
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position,
                            Object data, ImageLoader imageLoader) {

        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean news = (ContentsBean.DatasBean) data;
            try {
                Glide.with(context).load(news.getContent_json().getImage()).into(iv_goods_pic);

                // An empty title clears the text, so a reused row does not show the previous
                // item's title.
                if (!TextUtil.isEmpty(news.getContent_json().getTitle())) {
                    tv_title.setText(news.getContent_json().getTitle());
                } else {
                    tv_title.setText("");
                }

                String price = news.getContent_json().getPrice();
                // City and old price are passed through without the emptiness check the title
                // gets.
                tv_city.setText(news.getContent_json().getCity());
                // A null or empty price hides the price view entirely (GONE).
                if (StringUtil.isNullOrEmpty(price)) {
                    tv_sale_price.setVisibility(GONE);
                } else {
                    tv_sale_price.setVisibility(View.VISIBLE);
                    tv_sale_price.setText(price);
                }
                tv_sale_old_price.setText(news.getContent_json().getOldprice());
                // A missing count or "0" hides the count with INVISIBLE, which keeps its layout
                // space; any other value fills the sale_num format string.
                if (!TextUtils.isEmpty(news.getContent_json().getSalenum())
                        && !news.getContent_json().getSalenum().equals("0")) {
                    tv_sale_num.setVisibility(View.VISIBLE);
                    tv_sale_num.setText(String.format(context.getString(R.string.sale_num), news.getContent_json().getSalenum()));
                } else {
                    tv_sale_num.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建view
     */
    @Override
    protected void onCreateView() {
        setCustomView(R.layout.netease_news_goods_big_photo_left_widget);
        intview();
    }

    private void intview() {
        iv_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_sale_num = (TextView) findViewById(R.id.tv_sale_num);
        tv_sale_price = (TextView) findViewById(R.id.tv_sale_price);
        tv_sale_old_price = (TextView) findViewById(R.id.tv_sale_old_price);
        // Set once here rather than on each bind; setFlags replaces the paint's other flags with
        // strike-through alone.
        tv_sale_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

}
