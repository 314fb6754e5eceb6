/*
 * Lets a multi-type list adapter show items that ParseContentsBeanUtils.isDefault accepts with the
 * item_home_default layout. convert binds nothing, so such rows stay exactly as inflated.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.Context;
import android.util.Log;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.video.ParseContentsBeanUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class DefaultItemDelagate implements ItemViewDelegate<ContentsBean.DatasBean> {

    private Context context;

    public DefaultItemDelagate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_default;
    }

    @Override
    public boolean isForViewType(ContentsBean.DatasBean item, int position) {

        Log.i("datasBean", item.toString());

        return ParseContentsBeanUtils.isDefault(item);
    }

    @Override
    public void convert(ViewHolder holder, ContentsBean.DatasBean item, int position) {


    }
}
