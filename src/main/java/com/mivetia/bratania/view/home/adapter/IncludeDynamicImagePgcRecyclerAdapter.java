/*
 * Binds media file entries into item_include_dynamic_image cells, sizing each cell from the
 * display width and loading its cover with Glide. The constructor and replaceData set the single
 * flag from the list size. On each bind, convert reads that flag to choose a three-across grid
 * cell, or a larger cell shaped by the entry type and its declared width and height. Pixel sizes
 * are measured on the first bind and cached in fields that later binds reuse. Subclasses implement
 * onItemClick, which receives the adapter position of a tapped cell.
 */
package com.mivetia.bratania.view.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.widget.RatioImage2View;
import com.mivetia.bratania.widget.RatioImageView;

import java.util.Collection;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public abstract class IncludeDynamicImagePgcRecyclerAdapter extends BaseQuickAdapter<ContentsBean.DatasBean.FileData, BaseViewHolder> {
    Activity context;
    /**
     * Width of a non-grid image cell: two grid cells plus a 6dp gap. Like the other size fields,
     * it stays 0 until the first convert.
     */
    private int mSingleWidthImg;
    private int mSingleWidthVideo;
    /**
     * Grid cell width in pixels. Convert treats 0 as not yet measured and then computes all four
     * sizes once.
     */
    private int screenWidth=0;
    private int interval=0;

    /**
     * True when the list has more than one entry, or when the constructor got null. Convert then
     * sizes every cell as a grid cell.
     */
    boolean single;

    public IncludeDynamicImagePgcRecyclerAdapter(Activity context, List<ContentsBean.DatasBean.FileData> data) {
        super(R.layout.item_include_dynamic_image, data);

        this.context = context;

        if (data != null) {
            single = data.size() > 1;
        } else {
            single = true;
        }
    }

    @Override
    public void replaceData(Collection<? extends ContentsBean.DatasBean.FileData> data) {
        super.replaceData(data);

        // Recomputed after the swap so later binds use the layout that fits the new entry count.
        single = data.size() > 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentsBean.DatasBean.FileData item) {

        RatioImage2View mImg = helper.getView(R.id.sdv);
        RatioImageView mImg2 = helper.getView(R.id.sdv2);
        // Cells are recycled, so the backdrop, the long-figure label and the duration label are
        // hidden first. Only the branches below show them again.
        mImg2.setVisibility(View.GONE);
        ImageView imgVideo = helper.getView(R.id.img_video);
        View view = helper.getView(R.id.view);
        helper.setGone(R.id.long_figure_tv, false);
        helper.setGone(R.id.video_time_tv, false);
        //图片时候 删除播放icon
        if (item.getType().equals("1")) {
            imgVideo.setVisibility(View.GONE);
        } else {
            imgVideo.setVisibility(View.VISIBLE);
        }

        // Example at 1080 px and density 3: screenWidth = (1080 - 72 - 36) / 3 = 324, interval =
        // (1080 - 972 - 72) / 2 = 18, mSingleWidthImg = 648 + 18 = 666, and mSingleWidthVideo =
        // 1080 - 72 = 1008.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int mScreenWidth = dm.widthPixels;

            screenWidth = (int) ((mScreenWidth - 24 * dm.density - 12 * dm.density) / 3f);

            interval = (int) (mScreenWidth - screenWidth * 3 - 24 * dm.density) / 2;

            mSingleWidthImg = (int) (screenWidth * 2 + 6 * dm.density);
            mSingleWidthVideo = (int) (mScreenWidth - 24 * dm.density);
        }

        ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = imgVideo.getLayoutParams();
        //多张时按 screenWidth 显示，  单张时按 screenWidth*2 +6 显示  宽高等比
        if (single) {
            // Grid cell in the example: the container is 324 + 18 = 342 wide, the image is 324
            // wide by 324 * 86 / 116 = 240 high, and the icon is 108 square.
            layoutParams1.width = screenWidth+interval;
            layoutParams1.height = screenWidth * 86 / 116;

            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * 86 / 116;

            layoutParams2.width = screenWidth / 3;
            layoutParams2.height = screenWidth / 3;
        } else {

            // Only type "1" takes the image branches; any other type is sized as a video.
            if (item.getType().equals("1")) {
//图片

                if (TextUtil.isEmpty(item.getWidth()) || TextUtil.isEmpty(item.getHeight())) {
                    // Without both declared dimensions, the cell takes the 236:176 shape, 666 by
                    // 496 in the example.
                    layoutParams1.width = mSingleWidthImg;
                    layoutParams1.height = (int) (mSingleWidthImg / 236.0d * 176);

                    layoutParams.width = mSingleWidthImg;
                    layoutParams.height = (int) (mSingleWidthImg / 236.0d * 176);

                    // The play icon is a third of the cell's shorter side, here 496 / 3 = 165.
                    // Each image branch below repeats this rule.
                    if (mSingleWidthImg > (int) (mSingleWidthImg / 236.0d * 176)) {

                        layoutParams2.height = (int) (mSingleWidthImg / 236.0d * 176) / 3;
                        layoutParams2.width = (int) (mSingleWidthImg / 236.0d * 176) / 3;

                    } else {

                        layoutParams2.width = mSingleWidthImg / 3;
                        layoutParams2.height = mSingleWidthImg / 3;
                    }


                } else {
                    // A non-numeric width or height makes parseDouble throw NumberFormatException,
                    // which is not caught here.
                    double w = Double.parseDouble(item.getWidth());
                    double h = Double.parseDouble(item.getHeight());
                    // Below 176/236 (about 0.746) the cell is clamped to 236:176, so a 1920 by
                    // 1080 image (ratio 0.5625) gets a 666 by 496 cell.
                    if (h / w < 176.0 / 236.0) {
//横屏 宽高等比
                        layoutParams1.width = mSingleWidthImg;
                        layoutParams1.height = (int) (mSingleWidthImg / 236.0d * 176);

                        layoutParams.width = mSingleWidthImg;
                        layoutParams.height = (int) (mSingleWidthImg / 236.0d * 176);

                        if (mSingleWidthImg > (int) (mSingleWidthImg / 236.0d * 176)) {

                            layoutParams2.height = (int) (mSingleWidthImg / 236.0d * 176) / 3;
                            layoutParams2.width = (int) (mSingleWidthImg / 236.0d * 176) / 3;


                        } else {

                            layoutParams2.width = mSingleWidthImg / 3;
                            layoutParams2.height = mSingleWidthImg / 3;
                        }


                    } else if (h / w > 322.0 / 236.0) {
//竖屏 宽高等比
                        helper.setGone(R.id.long_figure_tv, true);

                        // Above 322/236 (about 1.364) the cell is clamped to 236:322, which is 666
                        // by 908. The width is not larger, so the icon is 666 / 3 = 222.
                        layoutParams1.width = mSingleWidthImg;
                        layoutParams1.height = (int) (mSingleWidthImg / 236.0d * 322);

                        layoutParams.width = mSingleWidthImg;
                        layoutParams.height = (int) (mSingleWidthImg / 236.0d * 322);

                        if (mSingleWidthImg > (int) (mSingleWidthImg / 236.0d * 322)) {

                            layoutParams2.height = (int) (mSingleWidthImg / 236.0d * 322) / 3;
                            layoutParams2.width = (int) (mSingleWidthImg / 236.0d * 322) / 3;


                        } else {

                            layoutParams2.width = mSingleWidthImg / 3;
                            layoutParams2.height = mSingleWidthImg / 3;
                        }

                    } else {//普通图片按正常比例显示
                        // Between the limits the declared ratio is kept: 1000 by 1000 gives a 666
                        // by 666 cell, and with equal sides the icon is also 222.
                        layoutParams1.width = mSingleWidthImg;
                        layoutParams1.height = (int) (mSingleWidthImg / w * h);

                        layoutParams.width = mSingleWidthImg;
                        layoutParams.height = (int) (mSingleWidthImg / w * h);
                        if (mSingleWidthImg > (int) (mSingleWidthImg / w * h)) {

                            layoutParams2.height = (int) (mSingleWidthImg / w * h) / 3;
                            layoutParams2.width = (int) (mSingleWidthImg / w * h) / 3;
                        } else {

                            layoutParams2.width = mSingleWidthImg / 3;
                            layoutParams2.height = mSingleWidthImg / 3;
                        }
                    }


                }

            } else {
//视频

                layoutParams1.width = mSingleWidthVideo;
                // Integer division runs before the multiply, so 1008 gives 63 * 9 = 567 high with
                // a 126 icon, while 1000 would give 62 * 9 = 558.
                layoutParams1.height = mSingleWidthVideo / 16 * 9;

                layoutParams.width = mSingleWidthVideo;
                layoutParams.height = mSingleWidthVideo / 16 * 9;

                layoutParams2.width = mSingleWidthVideo / 16 * 2;
                layoutParams2.height = mSingleWidthVideo / 16 * 2;
                //视频时候显示背景图
                mImg2.setVisibility(View.VISIBLE);
                if (!TextUtil.isEmpty(item.getTimelong())) {
                    helper.setGone(R.id.video_time_tv, true).setText(R.id.video_time_tv, item.getTimelong());
                }

            }

        }
        //视频图片背景图
        ViewGroup.LayoutParams layoutParams0 = mImg2.getLayoutParams();
        // The backdrop gets the 16:9 video box on every bind, whether or not the video branch made
        // it visible.
        layoutParams0.width = mSingleWidthVideo;
        layoutParams0.height = mSingleWidthVideo / 16 * 9;
        mImg2.setLayoutParams(layoutParams0);


        view.setLayoutParams(layoutParams1);
        mImg.setLayoutParams(layoutParams);
        imgVideo.setLayoutParams(layoutParams2);

        // A visible backdrop marks a non-grid video. The cover loads blurred (radius 25, sampling
        // 1) into the main image and sharp into the backdrop.
        if (mImg2.getVisibility() == View.VISIBLE) {
            Glide.with(context).load(item.getCover()).error(R.drawable.item_audioimage).placeholder(R.drawable.item_audioimage)
                    .fallback(R.drawable.item_audioimage).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1))).into(mImg);

            Glide.with(context).load(item.getCover()).error(R.drawable.item_audioimage).placeholder(R.drawable.item_audioimage).fallback(R.drawable.item_audioimage).into(mImg2);

        } else {
            // A cover URL ending in gif, ignoring case, shows the long-figure label with the
            // dynamic-figure text, replacing any tall-image label from above.
            if (item.getCover().toLowerCase().endsWith("gif")) {
                helper.setGone(R.id.long_figure_tv, true);
                helper.setText(R.id.long_figure_tv, context.getString(R.string.general_dynamic_figure));
            }

            Glide.with(context).load(item.getCover()).error(R.drawable.item_audioimage).placeholder(R.drawable.item_audioimage).fallback(R.drawable.item_audioimage).into(mImg);
        }

        // The position is read at tap time rather than at bind time, so it follows later inserts
        // or removals.
        helper.itemView.setOnClickListener(v -> onItemClick(helper.getAdapterPosition()));

    }

    protected abstract void onItemClick(int pos);
}
