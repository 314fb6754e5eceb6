package view.neteaseim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One row of a {@link TAdapter}: inflates its layout once, then shows each item it is given.
 * Subclasses need a public no-argument constructor, as the adapter creates them by class.
 */
public abstract class TViewHolder {

    protected Context context;

    protected View view;

    protected int position;

    public View getView(LayoutInflater inflater) {
        // No parent is given, so the layout_ attributes of the layout's root are not applied.
        view = inflater.inflate(getResId(), null);
        // view is assigned before inflate(), so findView works inside it.
        inflate();
        return view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected abstract int getResId();

    protected abstract void inflate();

    /**
     * The item is the adapter's element at this position; subclasses cast it.
     */
    protected abstract void refresh(Object item);

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) view.findViewById(resId);
    }
}
