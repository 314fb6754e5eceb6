package com.mivetia.bratania.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's compound views: each constructor runs init, which prepares the context,
 * handler, inflater and image loader, then calls onCreateView, where a subclass sets its layout
 * with setCustomView and looks up its views.
 */
public abstract class BaseCustomView extends LinearLayout {

    protected Context context;
    protected Handler handler;
    protected LayoutInflater layoutInflater;
    protected ImageLoader imageLoader;

    public BaseCustomView(Context context) {
        super(context);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Created here, so it belongs to the thread that builds the view.
        handler = new Handler();
        layoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // Runs inside the base constructor, before the subclass's field initialisers. A field with
        // an initialiser that onCreateView sets is overwritten right after.
        onCreateView();
    }

    /**
     * Inflates the layout as this view's content.
     */
    protected void setCustomView(int layoutResId) {
        // Adds the inflated views as children of this vertical layout. A second call stacks both
        // layouts.
        layoutInflater.inflate(layoutResId, this);
    }

    /**
     * Sets the layout (setCustomView) and looks up the views.
     */
    protected abstract void onCreateView();
}
