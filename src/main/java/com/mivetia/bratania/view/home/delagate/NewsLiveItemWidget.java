/*
 * Adapter delegate that claims the list items ParseContentsBeanUtils.isAudioItem accepts, but
 * supplies layout id 0 and an empty convert, so it binds no data to the row.
 */
package com.mivetia.bratania.view.home.delagate;

import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.video.ParseContentsBeanUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class NewsLiveItemWidget implements ItemViewDelegate<ContentsBean.DatasBean> {

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(ContentsBean.DatasBean item, int position) {
        // Decides per item; position is not used.
        return ParseContentsBeanUtils.isAudioItem(item);
    }

    @Override
    public void convert(ViewHolder holder, ContentsBean.DatasBean bean, int position) {

    }

}
