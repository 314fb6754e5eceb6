/*
 * Renders one feed entry from a ContentsBean.DatasBean as either a three-image strip or a
 * single-thumbnail card, filling the media name, time, comment count and title into both layouts
 * and showing just one of them. onCreateView must run before setNewsInfo, because initData
 * dereferences the views that intview binds. Taps on the title, thumbnail or strip go through
 * OnClickIntent, which parses the bean's json_param and hands it to Publicjump. The setup icons
 * open a popup whose hide-content and block-user choices make asynchronous requests; on success
 * they set the bean's hidden flag, so rebinding the same bean keeps the card gone.
 */
package com.mivetia.bratania.view.home.delagate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.collection.biz.BSBlackAdd;
import com.mivetia.bratania.core.mode.collection.biz.BSDisinclineContent;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.PixelUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.DynamicItemDataProcessingUtils;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.home.activity.ImagePreviewActivity;
import com.mivetia.bratania.view.home.adapter.IncludeDynamicImagePgcRecyclerAdapter;
import com.mivetia.bratania.view.home.popuwindow.DynamicItemPoPuWindow;
import com.mivetia.bratania.view.home.widget.BaseaudioItemWidget;
import com.mivetia.bratania.view.home.widget.ExpandableTextView;
import com.mivetia.bratania.view.home.widget.Publicjump;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.RatioImageView;
import com.mivetia.bratania.widget.ert.CustomMovementMethod;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The layout holds two sub-layouts, one for several images and one for a single image. Each has
 * its own title, name, time and comment views, and both are always given the same text.
 */
public class DynamicItemPgc extends BaseaudioItemWidget {
    View dynamic_pgc_constraint;//主体
    View include_dynamic_pgc_more_item;//多图
    ExpandableTextView pgc_more_name_tv;
    RecyclerView recycler;
    ImageView pgc_more_setup_img;
    TextView pgc_more_name_tv1,pgc_more_name_tv2,pgc_more_name_tv3;
    IncludeDynamicImagePgcRecyclerAdapter includeDynamicImagePgcRecyclerAdapter;

    View include_dynamic_pgc_single_item;//单图
    RatioImageView pgc_single_img;
    ExpandableTextView pgc_single_name_tv;
    ImageView pgc_single_setup_img;
    TextView pgc_single_name_tv1,pgc_single_name_tv2,pgc_single_name_tv3;
    TextView PDF1,PDF2;
    private ZLoadingDialog dialog;//弹窗
    /**
     * Thumbnail width in pixels, worked out on the first bind that shows the single-image layout
     * and reused after that; 0 means not yet computed.
     */
    private int screenWidth = 0;
    /**
     * OnClickIntent writes these two fields: the remaining part of json_param and a route code of
     * 1, 2 or 3 for the recognised prefix. If no prefix matches, form keeps the value from the
     * previous call.
     */
    String param = "";
    int form ;
    /**
     * Only the Activity constructor sets this. Every bind, click and popup path needs it for
     * strings, the window manager, Glide and starting activities.
     */
    private Activity context;
    /**
     * Inflates the item layout first so that intview's findViewById calls can find the child
     * views.
     */
    @Override
    protected void onCreateView() {
        setCustomView(R.layout.dynamic_pgc_item);
        intview();
    }
    /**
     * Binds the views of both sub-layouts plus the two PDF labels. The casts assume the layout
     * declares these exact widget types.
     */
    private void intview() {
        dynamic_pgc_constraint=findViewById(R.id.dynamic_pgc_constraint);
        include_dynamic_pgc_more_item=findViewById(R.id.include_dynamic_pgc_more_item);

        pgc_more_name_tv=(ExpandableTextView) findViewById(R.id.pgc_more_name_tv);
        recycler=(RecyclerView) findViewById(R.id.pgc_more_image_recycler);
        pgc_more_setup_img=(ImageView) findViewById(R.id.pgc_more_setup_img);
        pgc_more_name_tv1=(TextView) findViewById(R.id.pgc_more_name_tv1);
        pgc_more_name_tv2=(TextView) findViewById(R.id.pgc_more_name_tv2);
        pgc_more_name_tv3=(TextView) findViewById(R.id.pgc_more_name_tv3);


        include_dynamic_pgc_single_item=findViewById(R.id.include_dynamic_pgc_single_item);
        pgc_single_img=(RatioImageView) findViewById(R.id.pgc_single_img);
        pgc_single_name_tv=(ExpandableTextView) findViewById(R.id.pgc_single_name_tv);
        pgc_single_name_tv1=(TextView) findViewById(R.id.pgc_single_name_tv1);
        pgc_single_name_tv2=(TextView) findViewById(R.id.pgc_single_name_tv2);
        pgc_single_name_tv3=(TextView) findViewById(R.id.pgc_single_name_tv3);
        PDF1=(TextView) findViewById(R.id.PDF1);
        PDF2=(TextView) findViewById(R.id.PDF2);
        pgc_single_setup_img=(ImageView) findViewById(R.id.pgc_single_setup_img);
    }


    /**
     * Only data is read; siteType, isAudioAd, position and imageLoader are ignored. A data object
     * of any other type leaves the views showing whatever they showed before.
     */
    @Override
    public void setNewsInfo(String siteType, boolean isAudioAd, int position, Object data, ImageLoader imageLoader) {
        if(data instanceof ContentsBean.DatasBean){
            ContentsBean.DatasBean contentsBean=(ContentsBean.DatasBean)data;
            initData(contentsBean);
        }
    }
    /**
     * Every branch sets text or visibility on both layouts, so a recycled view shows nothing left
     * over from an earlier bean. The one exception is the title when the name is empty.
     */
    private void initData(final ContentsBean.DatasBean bean) {
        // A bean hidden by an earlier successful hide or block collapses the whole card, and
        // nothing else is bound.
        if(bean.isBoolean_hidden()){
            dynamic_pgc_constraint.setVisibility(View.GONE);
            return;
        }
        dynamic_pgc_constraint.setVisibility(View.VISIBLE);
        //媒体名称
        if(!TextUtil.isEmpty(bean.getMedia().getName())){
            pgc_more_name_tv1.setText(bean.getMedia().getName());
            pgc_single_name_tv1.setText(bean.getMedia().getName());
        } else {
            pgc_more_name_tv1.setText("");
            pgc_single_name_tv1.setText("");
        }
        //时间
        if(!TextUtil.isEmpty(bean.getTime())){
            // The configured server timezone is pushed into Tool before formatting, so the shown
            // time depends on that global setting at bind time.
            if (NMApplicationContext.getInstance().getConfigurationMode() != null
                    && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode().getTimezone());
            }
            pgc_more_name_tv2.setText(Tool.formatDateTime(bean.getTime(),context));
            pgc_single_name_tv2.setText(Tool.formatDateTime(bean.getTime(),context));
        } else {
            pgc_more_name_tv2.setText("");
            pgc_single_name_tv2.setText("");
        }
        //评论条数
        if(!TextUtil.isEmpty(bean.getComment_count()) && !bean.getComment_count().equals("0")){
            pgc_more_name_tv3.setVisibility(View.VISIBLE);
            pgc_single_name_tv3.setVisibility(View.VISIBLE);
            pgc_more_name_tv3.setText(bean.getComment_count()+context.getString(R.string.general_comments));
            pgc_single_name_tv3.setText(bean.getComment_count()+context.getString(R.string.general_comments));
        } else{
            pgc_more_name_tv3.setVisibility(View.INVISIBLE);
            pgc_single_name_tv3.setVisibility(View.INVISIBLE);
        }
        //遍历List集合查询图片类型
        List<ContentsBean.DatasBean.FileData> mediaClassImg = DynamicItemDataProcessingUtils.getMediaClassImg(bean);
        //自定义adapter获取点击事件用的
        includeDynamicImagePgcRecyclerAdapter = new IncludeDynamicImagePgcRecyclerAdapter(context,null){
            @Override
            protected void onItemClick(int position) {
                OnClickIntent(bean);
            }
        };
        /**多图部分*/
        //创建adapter
        LinearLayoutManager linearLayout =new LinearLayoutManager(context);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(
                linearLayout);
        recycler.setItemAnimator(new DefaultItemAnimator());
        //给RecyclerView设置固定大小
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(includeDynamicImagePgcRecyclerAdapter);

        // Both layouts are hidden first, and then exactly one of the three branches below makes
        // one visible.
        include_dynamic_pgc_more_item.setVisibility(View.GONE);
        include_dynamic_pgc_single_item.setVisibility(View.GONE);
        // With three or more images, only the first three go to the strip. For example, five
        // images show indices 0 to 2.
        if(mediaClassImg.size()>=3){
            List<ContentsBean.DatasBean.FileData> newmediaClassImg=new ArrayList<>();
            newmediaClassImg.add(mediaClassImg.get(0));
            newmediaClassImg.add(mediaClassImg.get(1));
            newmediaClassImg.add(mediaClassImg.get(2));
            include_dynamic_pgc_more_item.setVisibility(View.VISIBLE);
            includeDynamicImagePgcRecyclerAdapter.replaceData(newmediaClassImg);
            /**多图后的单图部分*/
        }else if(mediaClassImg.size()==0){
            include_dynamic_pgc_single_item.setVisibility(View.VISIBLE);
            if (screenWidth == 0){
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                // Screen width minus 36dp of margins, divided by three. For example, 1080px at
                // density 3 gives (1080 - 72 - 36) / 3 = 324px.
                screenWidth = (int) ((outMetrics.widthPixels - (outMetrics.density * 24) - (outMetrics.density * 12))/3);
            }

            ViewGroup.LayoutParams layoutParamsImg =  pgc_single_img.getLayoutParams();
            layoutParamsImg.width = screenWidth;
            // The height keeps a 160:120 aspect ratio, so a 324px width gives 324 * 120 / 160 =
            // 243px.
            layoutParamsImg.height = screenWidth*120/160;
            pgc_single_img.setLayoutParams(layoutParamsImg);
            // Loading a null model makes Glide show the fallback drawable, which here is the same
            // image used for placeholder and error.
            Glide.with(context)
                    .load((String) null)
                    .error(R.drawable.item_audioimage)
                    .placeholder(R.drawable.item_audioimage)
                    .fallback(R.drawable.item_audioimage)
                    .into(pgc_single_img);
        }else{
            // With one or two images, the single layout shows the cover of the first image.
            include_dynamic_pgc_single_item.setVisibility(View.VISIBLE);
            if (screenWidth == 0){
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                screenWidth = (int) ((outMetrics.widthPixels - (outMetrics.density * 24) - (outMetrics.density * 12))/3);
            }
            ViewGroup.LayoutParams layoutParamsImg =  pgc_single_img.getLayoutParams();
            layoutParamsImg.width = screenWidth;
            layoutParamsImg.height = screenWidth*120/160;
            pgc_single_img.setLayoutParams(layoutParamsImg);

            String image = "";
            if(mediaClassImg.size()>0){
                image =mediaClassImg.get(0).getCover();
            }
            Glide.with(context)
                    .load(image)
                    .error(R.drawable.item_audioimage)
                    .placeholder(R.drawable.item_audioimage)
                    .fallback(R.drawable.item_audioimage)
                    .into(pgc_single_img);
        }
        // The PDF labels are reset on every bind so that a recycled view from a PDF item does not
        // carry them over.
        PDF1.setVisibility(View.GONE);
        PDF2.setVisibility(View.GONE);
        if(!TextUtil.isEmpty(bean.getName())){
            pgc_more_name_tv.setText(bean.getName());
            pgc_single_name_tv.setText(bean.getName());
            if(bean.isPDF()){
                PDF1.setVisibility(View.VISIBLE);
                PDF2.setVisibility(View.VISIBLE);
                // For PDF items the description replaces the media name, and the time and comment
                // texts are cleared. The PDF labels are hidden above for every other item.
                pgc_more_name_tv1.setText(bean.getDesc());
                pgc_single_name_tv1.setText(bean.getDesc());
                pgc_more_name_tv1.setMaxEms(100);
                pgc_single_name_tv1.setMaxEms(100);
                pgc_more_name_tv2.setText("");
                pgc_more_name_tv3.setText("");
                pgc_single_name_tv2.setText("");
                pgc_single_name_tv3.setText("");
                // The title in the multi-image layout may use the full display width minus 24dp,
                // and it is cut to two lines. At 1080px and density 3 that is 1080 - 72 = 1008px.
                int maxWidth = context.getWindowManager().getDefaultDisplay().getWidth() - PixelUtil.dp2px(context,24);
                pgc_more_name_tv.initWidth(maxWidth);//设置最大宽度
                pgc_more_name_tv.setMaxLines(2);//设置最大行数
                pgc_more_name_tv.setTextIsSelectable(false);//设置文字不可选中
                pgc_more_name_tv.setMovementMethod(CustomMovementMethod.getInstance());//设置点击监听
                pgc_more_name_tv.setHighlightColor(context.getResources().getColor(R.color.main));//设置文字被选中后的背景颜色
                pgc_more_name_tv.setOriginalText(context,bean.getName(), null, null);

                // The single layout's title shares its row with the thumbnail, so that thumbnail's
                // cached width and 30dp are subtracted as well.
                int maxWidth1 = context.getWindowManager().getDefaultDisplay().getWidth()-PixelUtil.dp2px(context,30)-screenWidth;
                pgc_single_name_tv.initWidth(maxWidth1);//设置最大宽度
                pgc_single_name_tv.setMaxLines(2);//设置最大行数
                pgc_single_name_tv.setTextIsSelectable(false);//设置文字不可选中
                pgc_single_name_tv.setMovementMethod(CustomMovementMethod.getInstance());//设置点击监听
                pgc_single_name_tv.setHighlightColor(context.getResources().getColor(R.color.main));//设置文字被选中后的背景颜色
                pgc_single_name_tv.setOriginalText(context,bean.getName(), null, null);
            }
        }
        //设置pgc_single_img和pgc_single_name_tv的点击事件
        pgc_single_name_tv.setOnClickListener(
                v -> OnClickIntent(bean)
        );
        pgc_more_name_tv.setOnClickListener(
                v -> OnClickIntent(bean)
        );
        pgc_single_img.setOnClickListener(
                v -> OnClickIntent(bean)
        );
        pgc_more_setup_img.setOnClickListener(
                v -> DynamicItemPoPuWindow(pgc_more_setup_img,bean)
        );
        pgc_single_setup_img.setOnClickListener(
                v -> DynamicItemPoPuWindow(pgc_single_setup_img,bean)
        );
    }
    /**图片预览，传参进来的是点击item 图片的position,和图片list*/
    public void ImagePreview(int position,List<ContentsBean.DatasBean.FileData> mediaClassImg){
            //跳转进行图片逻辑,先筛选除type=1的
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> DescList = new ArrayList<>();
            int index = 0;
            // The index is converted from the full list to the filtered list. For types
            // ["2","1","1"] with position 2, two URLs have been collected by i=2, so the preview
            // opens at index 1.
            for (int i = 0; i < mediaClassImg.size(); i++) {
                if (mediaClassImg.get(i).getType().equals("1")) {
                    String url =mediaClassImg.get(i).getUrl();
                    String desc =mediaClassImg.get(i).getDesc();
                    data.add(url);
                    DescList.add(desc);
                }
                //找到对应的index
                if (position == i) {
                    // If the tapped entry is not type "1", the index points at the last image
                    // collected before it, or at -1 if none was collected.
                    index = data.size()-1;
                }
            }
            //跳转图片预览
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra("position", index);
            intent.putExtra("originImages", data);
            intent.putExtra("DescList", DescList);
            context.startActivity(intent);
    }

    /**
     * Only this constructor stores the Activity. The other two leave context null, and binding or
     * clicking then dereferences it.
     */
    public DynamicItemPgc(Activity context) {
        super(context);
        this.context=context;
    }
    public DynamicItemPgc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicItemPgc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**item的点击事件*/
    public void OnClickIntent(ContentsBean.DatasBean bean){
        try {
            param = bean.getJson_param();
            if (param.startsWith("channel://")) {
                param = param.substring(10);
                form =1 ;
            } else if (param.startsWith("list://")) {

                param = param.substring(7);
                form =2 ;
            } else if (param.startsWith("detail://")) {
                param = param.substring(9);
                form =3 ;
            }
            int index = param.indexOf("/");
            // The navigation happens only when the part before the first slash is non-empty and
            // Tool.getInt gives a positive number. Otherwise the click does nothing.
            if (index > 0) {
                int type = Tool.getInt(param.substring(0, index));
                if (type > 0) {
                    String content = param.substring(index + 1);
                    JSONObject object = new JSONObject(content);
                    new Publicjump(context,type,object,form,null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
/**弹屏的操作*/
    public void DynamicItemPoPuWindow(ImageView setup_img, final ContentsBean.DatasBean bean){
        if (Tool.needBlockThisClickEvent())
            return;
        DynamicItemPoPuWindow.create(context, type -> {
                // The popup returns "0" to hide the content, "1" to report and "2" to block the
                // user. Any other value is ignored. Only the two server actions show the loading
                // dialog.
                switch (type) {
                    case "0"://屏蔽内容
                        dialog(context.getString(R.string.general_loading_up));
                        disinclineContent(bean);
                        break;
                    case "1"://举报
                        report(bean);
                        break;
                    case "2"://屏蔽用户
                        dialog(context.getString(R.string.general_loading_up));
                        blackAdd(bean);
                        break;
                }
        }).apply().showAtLocation(setup_img);
    }

    /**加载dialog一直转圈圈*/
    public void dialog(String text) {
        if(dialog==null){
            dialog = new ZLoadingDialog(context);
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(0xff4096f9)//颜色
                    .setHintText(text)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        }
        if(text!=null){
            dialog.setHintText(text);
        }
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }


    /**屏蔽DelectType*/
    private void disinclineContent(final ContentsBean.DatasBean bean){
        String content_type="0";
        if(bean.getContent_type().equals("9")) {
            //类型9保持为0
        }else{
            if(bean.getContent_type().equals("7")) {
                content_type="1";//评论
            }
        }

        BSDisinclineContent disinclineContent = new BSDisinclineContent(context,bean.getId(),content_type);
        disinclineContent.setOnSuccessHandler((bs, r) -> {
            dialog.dismiss();//取消弹框
            int result = (Integer) r;
            // Only a result of 100 hides the card and sets the bean's hidden flag. Any other
            // result, or a fault, just dismisses the dialog.
            if (result == 100/*屏蔽成功*/) {
                bean.setBoolean_hidden(true);
                dynamic_pgc_constraint.setVisibility(View.GONE);
                ToastUtils.show(context.getString(R.string.general_shielding_settings));
            }
        });
        disinclineContent.setOnFaultHandler((bs, e) -> {
            dialog.dismiss();//取消弹框
        });
        disinclineContent.asyncExecute();
    }
    /**举报的h5*/
    private void report(final ContentsBean.DatasBean bean){
        Intent intent =new Intent(context, H5YPActivity.class);
        intent.putExtra("id",DescPassUtils.encode("{\"id\":\""+bean.getId()+"\", \"type\":\"3\"} "));
        intent.putExtra("url","Report");
        context.startActivity(intent);
    }
    /**屏蔽用户，请求服务器*/
    private void blackAdd(final ContentsBean.DatasBean bean){
        BSBlackAdd blackAdd = new BSBlackAdd(context,bean.getMedia().getUid());
        blackAdd.setOnSuccessHandler((bs, r) -> {
            dialog.dismiss();//取消弹框
            int result = (Integer) r;
            if (result == 100/*屏蔽成功给列表数据赋值*/) {
                bean.setBoolean_hidden(true);
                dynamic_pgc_constraint.setVisibility(View.GONE);
                ToastUtils.show(context.getString(R.string.general_shielding_settings));
            }
        });
        blackAdd.setOnFaultHandler((bs, e) -> {
            dialog.dismiss();//取消弹框
        });
        blackAdd.asyncExecute();
    }

}
