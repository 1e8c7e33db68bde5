/*
 * Maps a position to an int layout resource ID for its swipe item.
 */
package com.solmedex.ec.view.swipelayout.interfaces;

public interface SwipeAdapterInterface {
    public int getSwipeLayoutResourceId(int position);
    }
