/*
 * A callback with one hook per row kind, so the caller can fill separate swipe menus for groups
 * and for children.
 */
package com.solmedex.ec.view.expandableswipemenu;

import com.solmedex.ec.view.swipemenu.SwipeMenu;

/**
 * swimenu 绘制内容回调接口
 *
 * 可以分别绘制group ，item
 */
public interface SwipeMenuExpandableCreator {
    public void createGroup(SwipeMenu groupMeun);
    public void createChild(SwipeMenu childItem);
}
