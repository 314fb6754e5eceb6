/*
 * Shows a list of items through view holders. The delegate picks a holder class for each position.
 * Each class gets a view type number the first time it is seen. getView reuses a recycled row only
 * when its tagged holder has that class; otherwise it builds a new holder and its view. The
 * adapter keeps the caller's list itself, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package view.neteaseim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows are {@link TViewHolder}s of the class the delegate names for each
 * position; a recycled row is reused only by a holder of the same class.
 */
public class TAdapter<T> extends BaseAdapter {

    private final Context context;

    private final List<T> items;

    private final TAdapterDelegate delegate;

    private final LayoutInflater inflater;

    /**
     * Type numbers follow first-seen order: with two announced types, classes A, B and C get 0, 1
     * and 2, and C is then clamped to 1.
     */
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted before an item.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs at least one view type, so a delegate that announces 0 still yields 1.
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        Integer type = viewTypes.get(clazz);
        if (type == null) {
            type = viewTypes.size();
            viewTypes.put(clazz, type);
        }
        // More holder classes than the delegate announced share the last type and are not recycled.
        return Math.min(type, getViewTypeCount() - 1);
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Class<? extends TViewHolder> clazz = delegate.viewHolderAtPosition(position);
        TViewHolder holder = convertView == null ? null : (TViewHolder) convertView.getTag();
        // A clamped type can hand over a row built by another holder class, so the holder's class
        // is checked, not just whether a tag exists.
        if (holder == null || holder.getClass() != clazz) {
            try {
                // This needs the public no-argument constructor of the holder class.
                holder = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            holder.setContext(context);
            convertView = holder.getView(inflater);
            convertView.setTag(holder);
        }
        // The position is set before refresh so the holder can read it while showing the item.
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }
}
