/*
 * Registers itself as a global-layout listener on the given root view in its constructor. On each
 * layout pass it compares the window's visible bottom with the root view's height. Listeners are
 * told only when the open flag changes, so repeated layouts with the keyboard up give one
 * onSoftKeyboardOpened.
 */
package com.mivetia.bratania.view.neteasecloudlive.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's layouts and tells its listeners when the soft keyboard opens or closes: the
 * keyboard counts as open when it hides more than a quarter of the root view's height.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = activityRootView.getRootView().getHeight();
        // Height hidden below the visible frame: a 2000 px root with a visible bottom of 1200
        // gives 800, which is more than 2000/4 = 500, so the keyboard counts as open and 800 is
        // passed on.
        int heightDiff = rootHeight - visible.bottom;
        // The flag makes each crossing of the quarter threshold fire once; a difference exactly at
        // the threshold counts as closed.
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff <= rootHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
