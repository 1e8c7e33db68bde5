package com.solmedex.ec.view.wheel;

/**
 * Wheel adapter interface. Provides wheel items to wheel view. Count must be implemented so the wheel know how many items
 * it has. MaximumLength is indicating length of the longest item so the wheel can precreate views at once. getItem(int index)
 * returns text value for wheel item
 */
public interface WheelAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width. If -1 is returned there will be used next variant
     *
     * @return the maximum item length or -1 if unknown
     */
    public int getMaximumLength();
}
