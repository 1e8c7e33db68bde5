package com.solmedex.ec.view.imagepicker.data;

import com.solmedex.ec.bean.Photo;

/**
 * Callback interface that notifies the item checked event.
 */
public interface OnItemCheckListener {
    /**
     * listen the item checked change.
     *
     * @param position checked item position
     * @param photo checked photo
     * @param isChecked is checked
     * @param checkedItemCount number of currently selected photos
     * @return Whether the checked state of position can be marked
     */
    boolean OnItemCheck(int position, Photo photo, boolean isChecked, int checkedItemCount);
}
