package com.solmedex.ec.ui.orderplatform;

/**
 * Reports a quantity change for the list row at position; num carries the quantity value passed by
 * the caller.
 */
public interface QuantityChangeListener {
    /**
     * 数量+
     * @param num
     * @param position
     */
    void incrementCount(Integer num, int position);

    /**
     * 数量—
     * @param num
     * @param position
     */
    void decrementCount(Integer num, int position);
}
