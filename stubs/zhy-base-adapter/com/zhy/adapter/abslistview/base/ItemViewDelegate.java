// Stand-in for zhy base-adapter (com.zhy.adapter.abslistview): ItemViewDelegate.
package com.zhy.adapter.abslistview.base;

import com.zhy.adapter.abslistview.ViewHolder;

/**
 * One kind of row of a {@link com.zhy.adapter.abslistview.MultiItemTypeAdapter}: its layout, which items it
 * takes, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
