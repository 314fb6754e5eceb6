package com.mivetia.bratania.view.neteasecloudlive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The second page of the live screens' pager: an empty, see-through page, so swiping to it clears
 * the chat and controls off the video or the camera preview.
 */
public class SimpleActionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
