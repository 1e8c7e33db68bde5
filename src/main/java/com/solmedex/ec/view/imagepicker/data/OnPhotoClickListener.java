package com.solmedex.ec.view.imagepicker.data;

import android.view.View;

/**
 * Callback interface that notifies the item onClick event.
 */
public interface OnPhotoClickListener{

    /**
     * showCamera tells the receiver whether the grid includes a camera entry.
     */
    void onClick(View v, int position, boolean showCamera);
}
