/*
 * Gives every item of a RecyclerView the same spacing on each side, read from a map of pixel
 * values keyed by the four constants. A side missing from the map gets no space.
 */
package com.mivetia.bratania.view.home.constants;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Space around every item of a RecyclerView, in pixels, by side: the map's keys are
 * "top_decoration", "bottom_decoration", "left_decoration" and "right_decoration".
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    /**
     * The map is kept as passed, so later changes to it apply from the next layout pass on.
     */
    private final Map<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(Map<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Called for each item. With top 10 and left 5 only, each item gets 5 px on the left, 10
        // px on top and 0 on the other sides.
        outRect.set(space(LEFT_DECORATION), space(TOP_DECORATION), space(RIGHT_DECORATION), space(BOTTOM_DECORATION));
    }

    private int space(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }
}
