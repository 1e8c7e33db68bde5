package com.solmedex.ec.view.wheelpicker;

/**
 * listener for select
 */

public interface PickerItemSelectedListener {
    /**
     * Called only with the index the user confirms, not on every scroll.
     */
    void onSelect(int index);
}
