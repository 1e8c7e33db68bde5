/*
 * Callback contract that is handed a SwipeMenu to fill in through create.
 */
package com.dorrafen.www.frameworks.libs.swipemenulistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);
}
