/*
 * Shows a content item as a title, source and time beside a single cover image. onCreateView
 * inflates the layout and finds the four views. setNewsInfo fills them from a
 * ContentsBean.DatasBean using the item's icon, name, source and time, and ignores other data.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

/**
 * 列表内容文字和单图组合单元
 */
public class OnePictureItemDelagate extends BaseaudioItemWidget {

    /**
     * Used for Glide and date formatting; only the one-argument constructor assigns it.
     */
    private Context context;

    public OnePictureItemDelagate(Context context) {
        super(context);
        this.context = context;
    }

    public OnePictureItemDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnePictureItemDelagate(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looked up once in intview; setNewsInfo checks some of them for null before use.
     */
    private TextView tv_title, tv_source, tv_time;
    private ImageView img_cover;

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
            // With an empty icon the image view gets an empty load, which replaces any request an
            // earlier item started on the same view.
            if (!TextUtil.isEmpty(news.getIcon()) && img_cover != null) {
                Glide.with(context).load(news.getIcon()).into(img_cover);
            } else {
                Glide.with(context).load("").into(img_cover);
            }
            // Name and source are written only when non-empty, so an empty value leaves the text
            // from the row's previous item.
            if (!TextUtil.isEmpty(news.getName())) {
                if (tv_title != null) {
                    tv_title.setText(news.getName());
                }
            }
            if (!TextUtil.isEmpty(news.getSource())) {
                tv_source.setText(news.getSource());
            }
            if (!TextUtil.isEmpty(news.getTime()) && tv_time != null) {
                // Applies the configured server timezone, when one is set, before Tool formats the
                // item's time.
                if (NMApplicationContext.getInstance().getConfigurationMode() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                    Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                }
                tv_time.setText(Tool.formatDateTime(news.getTime(), context));
            }
        }
    }

    /**
     * 创建view
     */
    @Override
    protected void onCreateView() {
        // The layout must exist before intview looks up views in it.
        setCustomView(R.layout.item_home_contents_one_picture);
        intview();
    }

    private void intview() {
        img_cover = (ImageView) findViewById(R.id.img_cover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

}
