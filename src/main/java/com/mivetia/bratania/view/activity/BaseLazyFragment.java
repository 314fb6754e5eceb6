package com.mivetia.bratania.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose content (setContentView) is inflated once and filled (lazyLoad) the first time the
 * fragment is both created and visible to the user, so pages of a ViewPager load only when shown.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected View rootView;
    private boolean loaded;

    /**
     * Layout of the fragment.
     */
    protected abstract int setContentView();

    /**
     * Called once, with the inflated layout, when the fragment is first shown.
     */
    protected abstract void lazyLoad(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            rootView = view;
        } else if (rootView == null) {
            rootView = inflater.inflate(setContentView(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    private void loadIfShown() {
        if (!loaded && rootView != null && isAdded() && getUserVisibleHint()) {
            loaded = true;
            lazyLoad(rootView);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }
}
