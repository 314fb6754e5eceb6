/*
 * Adapts an array to WheelAdapter, turning each element into text with String.valueOf, so a null
 * element shows as "null".
 */
package com.mivetia.bratania.widget.wheel;

/**
 * Wheel adapter over an array; items show as their toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An index outside the array gives null, and WheelView skips drawing that row.
        if (index < 0 || index >= items.length) {
            return null;
        }
        return String.valueOf(items[index]);
    }

    @Override
    public int getMaximumLength() {
        // Length of the longest item text; 0 for an empty array.
        int max = 0;
        for (T item : items) {
            max = Math.max(max, String.valueOf(item).length());
        }
        return max;
    }
}
