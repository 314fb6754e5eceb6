/*
 * Binds one goods row with up to two products side by side, the left from a ContentsBean.DatasBean
 * and the right from the DatasBean returned by its getDatasBean2(). onCreateView sets the row
 * layout and caches each child view through intview. setNewsInfo then writes names, current
 * prices, struck-through original prices, sold counts, Glide images and formatted times into those
 * cached views. The right column's container is hidden when there is no second item. Views must be
 * cached by onCreateView before setNewsInfo runs, since every bind step writes through those
 * fields.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SideGoodsDelagate extends BaseaudioItemWidget {
    /**
     * 上下文
     */
    private Context context;
    /**
     * Fields ending in 1 hold the right column's views and the others hold the left column's; each
     * is looked up by id in intview.
     */
    private ImageView image_icon, image_icon1;
    private TextView tv_title, tv_title1;
    /**
     * 现价
     */
    private TextView text_price,text_price1;
    /**
     * 原价
     */
    private TextView text_oldprice,text_oldprice1;
    /**
     * 已售
     */
    private TextView text_salenum,text_salenum1;
    /**
     * 时间
     */
    private TextView tv_time,tv_time1;
    /**
     * Wraps the right column; setNewsInfo makes it invisible or visible on each bind, depending on
     * whether a second item exists.
     */
    private LinearLayout linear_side;


    /**
     * Keeps the context that setNewsInfo passes to Glide.with and to Tool.formatDateTime.
     */
    public SideGoodsDelagate(Context context) {
        super(context);
        this.context = context;
    }

    public SideGoodsDelagate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideGoodsDelagate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a ContentsBean.DatasBean is bound; any other data leaves the row as it was. Fields
     * whose source is empty keep their earlier text, so a reused row can show a previous item's
     * values.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {

        if (data instanceof ContentsBean.DatasBean) {
            ContentsBean.DatasBean datasBean = (ContentsBean.DatasBean) data;
            try {
                //只有左侧布局
                if(datasBean.getDatasBean2()==null){
                        // INVISIBLE rather than GONE, so the right column still takes up its space
                        // in the layout while showing nothing.
                        linear_side.setVisibility(View.INVISIBLE);
                        if (!TextUtil.isEmpty(datasBean.getName())) {
                            tv_title.setText(datasBean.getName());
                        }
                        if (!TextUtil.isEmpty(datasBean.getContent_json().getPrice())) {
                            text_price.setText(datasBean.getContent_json().getPrice());
                        }
                        if (!TextUtil.isEmpty(datasBean.getContent_json().getOldprice())) {
                            text_oldprice.setText(datasBean.getContent_json().getOldprice());
                            // Sets the paint flags to strike-through so the original price is
                            // drawn crossed out next to the current one.
                            text_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        if (!TextUtil.isEmpty(datasBean.getContent_json().getSalenum())) {
                            // The count is appended to a fixed label, so a salenum of "25" is
                            // shown as 已銷售25.
                            text_salenum.setText("已銷售" + datasBean.getContent_json().getSalenum());
                        }
                }else {
                    // From here on the right side is read through getDatasBean2(). When it is
                    // null, the right-side reads below are skipped and only the left fields are filled.
                    linear_side.setVisibility(View.VISIBLE);
                }
                // The right image is loaded only inside this check, so it needs the left item to
                // have a non-empty icon as well as a second item to exist.
                if (!TextUtil.isEmpty(datasBean.getIcon())) {
                    //左侧布局
                    Glide.with(context).load(datasBean.getIcon()).into(image_icon);
                    //右侧布局
                    if (datasBean.getDatasBean2() != null) Glide.with(context).load(datasBean.getDatasBean2().getIcon()).into(image_icon1);
                }

                // This and the left-side checks below run in both branches, so the left column is
                // filled whether or not a second item exists.
                if (!TextUtil.isEmpty(datasBean.getName())) {
                    tv_title.setText(datasBean.getName());
                }
                if (datasBean.getDatasBean2() != null && !TextUtil.isEmpty(datasBean.getDatasBean2().getName())) {
                    tv_title1.setText(datasBean.getDatasBean2().getName());
                }
                if (!TextUtil.isEmpty(datasBean.getContent_json().getPrice())) {
                    text_price.setText(datasBean.getContent_json().getPrice());
                }
                if (datasBean.getDatasBean2() != null && !TextUtil.isEmpty(datasBean.getDatasBean2().getContent_json().getPrice())) {
                    text_price1.setText(datasBean.getDatasBean2().getContent_json().getPrice());
                }

                if (!TextUtil.isEmpty(datasBean.getContent_json().getOldprice())) {
                    text_oldprice.setText(datasBean.getContent_json().getOldprice());
                    text_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (datasBean.getDatasBean2() != null && !TextUtil.isEmpty(datasBean.getDatasBean2().getContent_json().getOldprice())) {
                    text_oldprice1.setText(datasBean.getDatasBean2().getContent_json().getOldprice());
                    text_oldprice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (!TextUtil.isEmpty(datasBean.getContent_json().getSalenum())) {
                    text_salenum.setText("已銷售" + datasBean.getContent_json().getSalenum());
                }
                if (datasBean.getDatasBean2() != null && !TextUtil.isEmpty(datasBean.getDatasBean2().getContent_json().getSalenum())) {
                    text_salenum1.setText("已銷售" + datasBean.getDatasBean2().getContent_json().getSalenum());
                }
                // The configured server timezone is passed to Tool before formatting, but only
                // when a configuration mode exists and its timezone is non-empty; otherwise
                // formatting goes ahead without that call.
                if (!TextUtil.isEmpty(datasBean.getTime())) {
                    if (NMApplicationContext.getInstance().getConfigurationMode() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                    tv_time.setText(Tool.formatDateTime(datasBean.getTime(), context));
                }
                if (datasBean.getDatasBean2() != null && !TextUtil.isEmpty(datasBean.getSidebean().getTime())) {
                    if (NMApplicationContext.getInstance().getConfigurationMode() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                        Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
                    }
                    tv_time1.setText(Tool.formatDateTime(datasBean.getDatasBean2().getTime(), context));
                }
            } catch (Exception e) {
                // Any exception ends the bind at the failing step: views set before it keep their
                // new values and the rest keep whatever they showed before.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreateView() {
        // The layout is set before intview so that the ids it looks up are present in this view.
        setCustomView(R.layout.item_home_contents_side_goods);
        intview();
    }

    /**
     * findViewById returns null for an id that is not in the layout; a later write through such a
     * field throws inside setNewsInfo and is caught there.
     */
    private void intview() {
        image_icon = (ImageView) findViewById(R.id.image_icon);
        image_icon1 = (ImageView) findViewById(R.id.image_icon1);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        text_price = (TextView) findViewById(R.id.text_price);
        text_price1 = (TextView) findViewById(R.id.text_price1);
        text_oldprice = (TextView) findViewById(R.id.text_oldprice);
        text_oldprice1 = (TextView) findViewById(R.id.text_oldprice1);
        text_salenum = (TextView) findViewById(R.id.text_salenum);
        text_salenum1 = (TextView) findViewById(R.id.text_salenum1);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_time1=(TextView)findViewById(R.id.tv_time1);
        linear_side=(LinearLayout)findViewById(R.id.linear_side);
    }
}
