/*
 * Grid adapter for picking images and videos up to a limit. Each cell loads its path, shows a
 * duration and play icon for videos, and shows whether item.isSelect is set. Tapping an unselected
 * cell selects it only while SelectNum is below ChooseSum; otherwise a toast names the limit.
 * Tapping a selected cell clears it. Each change calls OnClick_Add or OnClick_Remove with the
 * position.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.utils.ToastUtils;

import java.util.List;

/**
 * 图片选择器Adapter
 */

public abstract class PictureAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    private Activity activity;
    /**
     * Counts only selections made by taps here. It starts at 0 even if items arrive already
     * selected, so those do not count against the limit.
     */
    private int SelectNum = 0;
    /**
     * The most picks allowed; with 0, every new selection is refused.
     */
    private int ChooseSum;

    protected PictureAdapter(Activity activity, int choose_num, @Nullable List<MediaBean> data) {
        super(R.layout.item_picture_holder, data);
        this.activity = activity;
        ChooseSum = choose_num;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MediaBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_image_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(item.getPath())
                .apply(options)
                .into(imageView);
        // Video cells show the formatted duration and the play icon; all other cells hide both.
        if (item.getType() == MediaBean.Type.Video) {
            helper.setText(R.id.tv_video_duration, formatTime(item.getDuration())).setGone(R.id.tv_video_duration, true)
                    .setGone(R.id.iv_video_play, true);
        } else {
            helper.setGone(R.id.tv_video_duration, false).setGone(R.id.iv_video_play, false);
        }
        ImageView isSelect = helper.getView(R.id.iv_select);
        isSelect.setSelected(item.isSelect());
        // 设置item点击监听（记得，需要关联的控件ID）
        helper.itemView.setOnClickListener(v -> {
            // State lives on the item, so it survives recycling. The indicator view is updated
            // directly for instant feedback without rebinding the row.
            if (!item.isSelect()) {
                if (SelectNum >= ChooseSum) {
                    ToastUtils.show(String.format(activity.getString(R.string.Ac_PictureSelector_choose), ("" + ChooseSum)));
                } else {
                    item.setSelect(true);
                    isSelect.setSelected(item.isSelect());
                    SelectNum++;
                    OnClick_Add(helper.getAdapterPosition());
                }
            } else {
                item.setSelect(false);
                isSelect.setSelected(item.isSelect());
                // The guard keeps the count at 0 or above when clearing an item that was selected
                // before it reached this adapter.
                if (SelectNum > 0) SelectNum--;
                OnClick_Remove(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Milliseconds to mm:ss, truncated to whole seconds. For 65,400 ms: 65 s gives "01:05". A zero
     * second becomes 1, so 120,000 ms gives "02:01" and 500 ms gives "00:01". Minutes are not
     * capped: 3,700,000 ms gives "61:40".
     */
    private String formatTime(int duration) {
        duration /= 1000;
        int minute = duration / 60;
        int second = duration % 60;
        if (second == 0) second = 1;
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    public abstract void OnClick_Add(int position);

    public abstract void OnClick_Remove(int position);
}
