/*
 * Binds one goods item into a layout with a large photo and the text below it: picture, category
 * tag, title, city, struck-through old price, sales count and price. onCreateView inflates the
 * layout and looks up the views once. setNewsInfo then fills them from the item's content_json
 * each time the row is bound, and does nothing when the data is not a ContentsBean.DatasBean.
 * Empty fields either clear the text or hide the view, so a reused row does not keep values from
 * an earlier item.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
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

public class NewsGoodsBigPhotoBelowItemWidget extends BaseaudioItemWidget {

    private TextView newsTitleTextView, tv_city, tv_sale_tag, tv_old_price, tv_sale, tv_price;
    /**
     * Used by setNewsInfo for Glide and for reading the sale_num string; only the one-argument
     * constructor assigns it.
     */
    private Context context;
    private ImageView photo;

    public NewsGoodsBigPhotoBelowItemWidget(Context context) {
        super(context);
        this.context = context;
    }

    public NewsGoodsBigPhotoBelowItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsGoodsBigPhotoBelowItemWidget(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position,
                            Object data, ImageLoader imageLoader) {

        // Other data types leave every view as it was.
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean news = (ContentsBean.DatasBean) data;
            Glide.with(context).load(news.getContent_json().getImage()).into(photo);
            // With no category name the tag is GONE, so it takes no space in the layout.
            if (!TextUtils.isEmpty(news.getContent_json().getCategoryname())) {
                tv_sale_tag.setVisibility(View.VISIBLE);
                tv_sale_tag.setText(news.getContent_json().getCategoryname());
            } else {
                tv_sale_tag.setVisibility(View.GONE);
            }

            // Title, city and old price are set to an empty string rather than skipped, so text
            // from a previously bound item is cleared.
            if (!TextUtil.isEmpty(news.getContent_json().getTitle())) {
                newsTitleTextView.setText(news.getContent_json().getTitle());
            } else {
                newsTitleTextView.setText("");
            }

            if (!TextUtil.isEmpty(news.getContent_json().getCity())) {
                tv_city.setText(news.getContent_json().getCity());
            } else {
                tv_city.setText("");
            }

            // setFlags replaces all paint flags with strike-through alone, and this runs on every
            // bind before the old price is set.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (!TextUtil.isEmpty(news.getContent_json().getOldprice())) {
                tv_old_price.setText(news.getContent_json().getOldprice());
            } else {
                tv_old_price.setText("");
            }

            // A sales count of "0" is treated like a missing one. INVISIBLE keeps the view's
            // space, unlike GONE. For example, salenum "12" becomes the argument of the sale_num
            // format string.
            if (!TextUtils.isEmpty(news.getContent_json().getSalenum())
                    && !news.getContent_json().getSalenum().equals("0")) {
                tv_sale.setVisibility(View.VISIBLE);
                tv_sale.setText(String.format(context.getString(R.string.sale_num), news.getContent_json().getSalenum()));
            } else {
                tv_sale.setVisibility(View.INVISIBLE);
            }

            // With no price the price view is GONE; otherwise the value is shown as given.
            if (StringUtil.isNullOrEmpty(news.getContent_json().getPrice())) {
                tv_price.setVisibility(GONE);
            } else {
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(news.getContent_json().getPrice() + "");
            }
        }
    }

    /**
     * 创建view
     */
    @Override
    protected void onCreateView() {
        // The layout must be set before intview, because the findViewById lookups search the
        // inflated layout.
        setCustomView(R.layout.netease_news_goods_big_photo_below_widget);
        intview();
    }

    private void intview() {
        tv_sale_tag=(TextView)findViewById(R.id.tv_sale_tag);
        newsTitleTextView = (TextView) findViewById(R.id.newsTitleTextView);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        tv_price = (TextView) findViewById(R.id.tv_price);
        photo = (ImageView) findViewById(R.id.photo);
    }

}
