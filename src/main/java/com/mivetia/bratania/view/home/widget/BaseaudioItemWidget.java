/*
 * Base for list-row views: init sets up the handler, the inflater and a cache-only image loader,
 * then calls the subclass's onCreateView. onCreateView inflates its layout into this view through
 * setCustomView. Subclasses receive their row data through setNewsInfo. An optional broadcast
 * receiver follows the row's window attachment, and a flag keeps it from being registered twice or
 * unregistered when it is not registered.
 */
package com.mivetia.bratania.view.home.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.widget.BaseCustomView;

public abstract class BaseaudioItemWidget extends BaseCustomView{
    private BroadcastReceiver rowReceiver;
    private IntentFilter rowFilter;
    private boolean rowReceiverRegistered;

    public BaseaudioItemWidget(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context 所运行的上下文
     * @param attrs   属性集
     */
    public BaseaudioItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     *
     * @param context  所运行的上下文
     * @param attrs    属性集
     * @param defStyle 默认的样式
     */
    public BaseaudioItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // These fields belong to the superclass. They must be set before onCreateView runs,
        // because subclasses inflate and load images through them.
        super.context = context;

        handler = new Handler();

        layoutInflater = LayoutInflater.from(super.context);
        imageLoader = ImageLoaderFactory.getOnlyCacheImageLoader();

        onCreateView();
    }

    @Override
    protected void setCustomView(int layoutResId) {
        // With this view as root, the two-argument inflate attaches the layout's root as a child
        // of the row.
        layoutInflater.inflate(layoutResId, this);
    }

    /**
     * Registers the row's receiver now. It is unregistered when the row is detached from its window
     * and registered again when attached.
     */
    protected void registerRowReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        rowReceiver = receiver;
        rowFilter = filter;
        context.registerReceiver(receiver, filter);
        // The flag stops onAttachedToWindow from registering a second time when registration
        // happens before attach.
        rowReceiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no receiver stored, attaching does nothing. A row reattached after being detached
        // gets its receiver back.
        if (rowReceiver != null && !rowReceiverRegistered) {
            context.registerReceiver(rowReceiver, rowFilter);
            rowReceiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rowReceiverRegistered) {
            context.unregisterReceiver(rowReceiver);
            // Clearing the flag allows the next attach to register again, as happens when a
            // recycled row returns to the window.
            rowReceiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 重载此方法，渲染视图
     */
    @Override
    protected abstract void onCreateView();

    /**
     * 设置数据对象
     */
    public abstract void setNewsInfo(final String siteType, final boolean isAudioAd, int position, final Object data, final ImageLoader imageLoader);
}
