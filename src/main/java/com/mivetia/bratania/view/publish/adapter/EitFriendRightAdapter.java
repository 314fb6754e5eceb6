/*
 * Shows one string per row as a tag and passes the tapped row's string, not its position, to the
 * abstract onItemClick.
 */
package com.mivetia.bratania.view.publish.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;

import java.util.List;

public abstract class EitFriendRightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EitFriendRightAdapter(@Nullable List<String> list_mark) {
        super(R.layout.item_eit_friend_right, list_mark);
    }

    /**
     * The click lambda captures the string bound at this moment; a later rebind installs a new
     * listener with the new string.
     */
    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.ihscr_tag, item);
        // 设置item点击监听（记得，需要关联的控件ID）
        helper.itemView.setOnClickListener(v -> onItemClick(item));
    }

    protected abstract void onItemClick(String item);
}
