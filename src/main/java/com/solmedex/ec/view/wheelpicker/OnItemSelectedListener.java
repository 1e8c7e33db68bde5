/*
 * Receives the selected item's index; PickerPopWindow registers one on its LoopView.
 */
package com.solmedex.ec.view.wheelpicker;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
