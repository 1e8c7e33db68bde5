/*
 * Callback handed a SwipeMenu; implementations decide what it contains.
 */
package com.solmedex.ec.view.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
