// Stand-in for zhy base-adapter (com.zhy.adapter.abslistview): ViewHolder.
package com.zhy.adapter.abslistview;

import android.view.View;

/**
 * Holder of one list row, kept in the row view's tag.
 */
public class ViewHolder {

    final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }
}
