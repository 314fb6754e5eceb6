package com.mivetia.bratania.widget.wheel;

/**
 * Supplies item count, text and width for a wheel.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 
     * @param index
     *            the item index
     * @return the wheel item text
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     * 
     * @return the maximum item length
     */
    int getMaximumLength();
}
