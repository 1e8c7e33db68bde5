/*
 * A contract for tracking selected photos: toggling, clearing, counting, testing membership and
 * listing the current selection.
 */
package com.solmedex.ec.view.imagepicker.data;

import com.solmedex.ec.bean.Photo;

import java.util.List;

/**
 * Selectable interface.
 */
public interface Selectable {

    void toggleSelection(Photo item);

    void clearSelection();

    int getSelectedItemCount();

    boolean isSelected(Photo item);

    List<Photo> getSelectedPhotos();

}
