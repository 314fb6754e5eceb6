/*
 * Lists media folders with their name, item count and first item as thumbnail, and marks the
 * selected row. The selected index comes from the constructor and is overwritten on each tap
 * before the abstract OnClick_Item is called. The adapter itself does not redraw rows after a tap,
 * so the marks change only when the host rebinds them.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.mode.FolderBean;
import com.mivetia.bratania.core.util.mode.MediaBean;

import java.io.File;
import java.util.List;

/**
 * 文件夹Adapter
 */
public abstract class FolderAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder> {

    /**
     * Compared with each row's adapter position in convert; only the row at this index shows
     * iv_select.
     */
    private int mSelectItem;

    private Activity activity;

    protected FolderAdapter(Activity activity, int selectItem, @Nullable List<FolderBean> data) {
        super(R.layout.item_folder_view, data);
        this.activity = activity;
        mSelectItem = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderBean item) {
        List<MediaBean> images = item.getMediaBeanList();
        helper.setText(R.id.tv_folder_name, item.getFolderName());
        helper.setGone(R.id.iv_select, mSelectItem == helper.getAdapterPosition());
        ImageView imageView = helper.getView(R.id.iv_image);
        // For a null or empty list, the count reads "0". An empty string is loaded, so the
        // recycled view does not keep the previous folder's thumbnail.
        if (images != null && !images.isEmpty()) {
            helper.setText(R.id.tv_folder_size, String.format(activity.getString(R.string.Ac_PictureSelector_zhang), ("" + images.size())));
            // DiskCacheStrategy.NONE decodes the thumbnail from the file each time and writes
            // nothing to Glide's disk cache.
            Glide.with(mContext).load(new File(images.get(0).getPath()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            helper.setText(R.id.tv_folder_size, String.format(activity.getString(R.string.Ac_PictureSelector_zhang), ("0")));
            Glide.with(mContext).load("")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
        // 设置item点击监听（记得，需要关联的控件ID）
        helper.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, so it is right even after rows shift; it
            // is -1 if the row is being removed.
            mSelectItem = helper.getAdapterPosition();
            OnClick_Item(mSelectItem);
        });
    }

    public abstract void OnClick_Item(int position);
}
