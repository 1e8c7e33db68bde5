/*
 * A callback that receives a list of photo directories in a single call.
 */
package com.solmedex.ec.view.imagepicker.data;

import com.solmedex.ec.bean.PhotoDirectory;

import java.util.List;

/**
 * Callback for loaded albums.
 */
public interface OnImagesLoadedListener {
    void onImagesLoaded(List<PhotoDirectory> directories);
}
