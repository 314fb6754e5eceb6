/*
 * Binds a large-photo row from a bean's content_json. Glide loads the image, setTag styles the
 * category label, and the title, sales count, price and struck-through old price are each filled
 * or hidden depending on whether their value is empty. onCreateView inflates the layout and looks
 * up the views, and it must run before setNewsInfo. setTag and changeTagBg together give the
 * category label its text colour and a matching rounded outline on the LinearLayout around it.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.utils.SizeUtil;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

public class NewsBigPhotoItemWidget extends BaseaudioItemWidget {
    private ImageView photo;
    private TextView redImageView;
    private LinearLayout linear_redImageView;
    private Context context;
    private TextView newsTitleTextView;
    private TextView saleTV;
    private TextView priceTV;
    private TextView oldPriceTV;

    /**
     * Keeps the context that the Glide load, the string formatting and the dp conversions in
     * setTag use.
     */
    public NewsBigPhotoItemWidget(Context context) {
        super(context);
        this.context = context;
    }

    public NewsBigPhotoItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsBigPhotoItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position,
                            Object data, ImageLoader imageLoader) {
        // Data that is not a ContentsBean.DatasBean leaves the row unchanged.
        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean bean = (ContentsBean.DatasBean) data;

            Glide.with(context).load(bean.getContent_json().getImage()).into(photo);

            setTag(redImageView, bean);

            // An empty title clears the text rather than keeping a previous value.
            if (!TextUtil.isEmpty(bean.getContent_json().getTitle())) {
                newsTitleTextView.setText(bean.getContent_json().getTitle());
            } else {
                newsTitleTextView.setText("");
            }
            // The sales count appears only when it is non-empty and not "0", formatted through the
            // sale_num string. Otherwise INVISIBLE hides it but keeps its space in the layout.
            if (!TextUtils.isEmpty(bean.getContent_json().getSalenum()) && !bean.getContent_json().getSalenum().equals("0")) {
                saleTV.setVisibility(VISIBLE);
                saleTV.setText(String.format(context.getString(R.string.sale_num), bean.getContent_json().getSalenum()));
            } else {
                saleTV.setVisibility(INVISIBLE);
            }

            // An empty price uses GONE, which removes its space. A non-empty price is set as text
            // after being concatenated with an empty string.
            if (StringUtil.isNullOrEmpty(bean.getContent_json().getPrice())) {
                priceTV.setVisibility(GONE);
            } else {
                priceTV.setVisibility(VISIBLE);
                priceTV.setText("" + bean.getContent_json().getPrice());
            }
            // An empty old price clears the struck-through text.
            if (!TextUtil.isEmpty(bean.getContent_json().getOldprice())) {
                oldPriceTV.setText(bean.getContent_json().getOldprice());
            } else {
                oldPriceTV.setText("");
            }
        }
    }


    @Override
    protected void onCreateView() {
        setCustomView(R.layout.netease_news_big_photo_widget);
        intview();
    }

    private void intview() {
        photo = (ImageView) findViewById(R.id.photo);
        redImageView = (TextView) findViewById(R.id.redImageView);
        linear_redImageView = (LinearLayout) findViewById(R.id.linear_redImageView);
        newsTitleTextView = (TextView) findViewById(R.id.newsTitleTextView);
        saleTV = (TextView) findViewById(R.id.saleTV);
        priceTV = (TextView) findViewById(R.id.priceTV);
        oldPriceTV = (TextView) findViewById(R.id.oldPriceTV);
        // Sets the strike-through flag once at setup, so every later setText on the old price
        // keeps the line.
        oldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 分類標籤樣式,無分類名時隱藏
     *
     * @param image
     */
    private void setTag(TextView image, ContentsBean.DatasBean bean) {
        // Hides the label and returns early when the category name is null or empty, so no colour
        // or layout is applied.
        if (bean.getContent_json().getCategoryname() == null || StringUtil.isNullOrEmpty(bean.getContent_json().getCategoryname())) {
            image.setVisibility(View.GONE);
            return;
        } else {
            image.setVisibility(View.VISIBLE);
        }
        // The same fixed colour is used for both the label text and the outline stroke drawn by
        // changeTagBg.
        int colors = Color.parseColor("#F9B946");
        image.setTextColor(colors);
        changeTagBg(linear_redImageView, colors);
        String things = bean.getContent_json().getCategoryname();
        image.setText(things);
        image.setGravity(Gravity.CENTER);
        // Names of up to two characters get a fixed 28dp width, centred, with 8dp side margins and
        // 2dp vertical margins. Longer names get 48dp, a 10dp left margin, bottom gravity and one
        // line ending in an ellipsis. For example, a four-character name that does not fit in 48dp
        // is cut with "…".
        if (things.length() <= 2) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtil.dip2px(context, 28), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtil.dip2px(context, 8), SizeUtil.dip2px(context, 2), SizeUtil.dip2px(context, 8), SizeUtil.dip2px(context, 2));
            params.gravity = Gravity.CENTER;
            image.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtil.dip2px(context, 48), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtil.dip2px(context, 10), 0, 0, 0);
            params.gravity = Gravity.BOTTOM;
            image.setLayoutParams(params);
            image.setSingleLine();
            image.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Builds a transparent-filled GradientDrawable with a 3px stroke in the given colour and a
     * 28px corner radius. GradientDrawable takes these values in pixels, unlike the dp sizes used
     * in setTag.
     */
    private void changeTagBg(LinearLayout image, int color) {
        int tagbg = Color.parseColor("#00000000");
        GradientDrawable drawableTag = new GradientDrawable();
        drawableTag.setColor(tagbg);
        drawableTag.setCornerRadius(28);
        drawableTag.setStroke(3, color);
        image.setBackgroundDrawable(drawableTag);
    }
}
