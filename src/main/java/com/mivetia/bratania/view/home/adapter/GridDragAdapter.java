/*
 * Abstract BaseAdapter that adds one hook, isClickDelete, which subclasses implement for an item
 * position.
 */
package com.mivetia.bratania.view.home.adapter;

import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class GridDragAdapter extends BaseAdapter {
    public abstract boolean isClickDelete(int position, ViewGroup parent, int l, int t);
}
