// Stand-in for StickyHeaders (com.jay.widget, sticky-layoutmanager): StickyHeadersLinearLayoutManager.
package com.jay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that pins the header of the section at the top of the list: a copy of that
 * header row is drawn over the list and pushed up by the next header as it arrives.
 */
public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders>
        extends LinearLayoutManager {

    private final PinnedHeader pinnedHeader = new PinnedHeader();

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(pinnedHeader);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(pinnedHeader);
        pinnedHeader.release();
        super.onDetachedFromWindow(view, recycler);
    }

    /**
     * Unlike the library, which lays out the sticky header as a real child view of the list, this
     * decoration only draws a bound copy of the header row over the rows, so the pinned header
     * takes no touches and taps fall through to the row beneath it.
     */
    private class PinnedHeader extends RecyclerView.ItemDecoration {

        private RecyclerView.ViewHolder holder;
        private RecyclerView.Adapter<?> holderAdapter;
        private int boundPosition = RecyclerView.NO_POSITION;
        private final RecyclerView.AdapterDataObserver rebind = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                boundPosition = RecyclerView.NO_POSITION;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        };

        void release() {
            if (holderAdapter != null) {
                holderAdapter.unregisterAdapterDataObserver(rebind);
            }
            holder = null;
            holderAdapter = null;
            boundPosition = RecyclerView.NO_POSITION;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Horizontal layouts get no pinned header here, while the library pins headers in
            // either orientation.
            if (!(adapter instanceof StickyHeaders) || getOrientation() != VERTICAL || parent.getChildCount() == 0) {
                return;
            }
            StickyHeaders sticky = (StickyHeaders) adapter;
            View first = parent.getChildAt(0);
            int firstPosition = parent.getChildAdapterPosition(first);
            if (firstPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int headerPosition = firstPosition;
            while (headerPosition >= 0 && !sticky.isStickyHeader(headerPosition)) {
                headerPosition--;
            }
            if (headerPosition < 0
                    || (headerPosition == firstPosition && first.getTop() >= parent.getPaddingTop())) {
                return;
            }
            int viewType = adapter.getItemViewType(headerPosition);
            if (holder == null || holderAdapter != adapter || holder.getItemViewType() != viewType) {
                if (holderAdapter != adapter) {
                    if (holderAdapter != null) {
                        holderAdapter.unregisterAdapterDataObserver(rebind);
                    }
                    adapter.registerAdapterDataObserver(rebind);
                }
                holder = adapter.createViewHolder(parent, viewType);
                holderAdapter = adapter;
                boundPosition = RecyclerView.NO_POSITION;
            }
            if (boundPosition != headerPosition) {
                adapter.bindViewHolder(holder, headerPosition);
                boundPosition = headerPosition;
            }
            View header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            int top = parent.getPaddingTop();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position > headerPosition && sticky.isStickyHeader(position)) {
                    top = Math.min(top, child.getTop() - header.getMeasuredHeight());
                    break;
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
