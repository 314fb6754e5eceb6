/*
 * Multi-item-type list adapter for home ContentsBean.DatasBean items. Its constructor passes the
 * list to the base class and registers DefaultItemDelagate as its only item view delegate.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;

import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.view.home.delagate.DefaultItemDelagate;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class HomeContentsAdapter extends MultiItemTypeAdapter<ContentsBean.DatasBean> {
    public HomeContentsAdapter(Context context, List<ContentsBean.DatasBean> datas, String typ, boolean fram) {
        super(context, datas);
        addItemViewDelegate(new DefaultItemDelagate(context));
    }
}
