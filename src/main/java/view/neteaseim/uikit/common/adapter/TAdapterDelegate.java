package view.neteaseim.uikit.common.adapter;

/**
 * Tells a {@link TAdapter} which view holder class shows each row.
 */
public interface TAdapterDelegate {

    /**
     * ListView reads this when the adapter is set; it should count every class
     * viewHolderAtPosition can return.
     */
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
