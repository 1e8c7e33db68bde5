/*
 * Links a ScrollView to a BindCardsListFragment in two ways: through mSwiping, a flag flipped by
 * the swipe listener that setBindCardsListFragment installs, and through the resetListView call
 * made on every scroll change.
 */
package com.dorrafen.www.paymentcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuListView;
import com.dorrafen.www.paymentcenter.ui.activities.bindcard.BindCardsListFragment;

/**
 * 包含银行卡列表的ScrollView：列表左滑时不拦截触摸，自身滚动时收起已打开的菜单
 */
public class SuperScrollView extends ScrollView {

    private BindCardsListFragment mBindCardsListFragment;
    private boolean mSwiping;

    public SuperScrollView(Context context) {
        super(context);
    }

    public SuperScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This must be called for either behaviour to work; it sets the fragment's swipe listener and
     * replaces any listener set before.
     */
    public void setBindCardsListFragment(BindCardsListFragment fragment) {
        mBindCardsListFragment = fragment;
        fragment.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                mSwiping = true;
            }

            @Override
            public void onSwipeEnd(int position) {
                mSwiping = false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While mSwiping is true this never intercepts, so the list keeps the horizontal gesture.
        return !mSwiping && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The fragment's view is null before it is created and after it is destroyed, so
        // resetListView is skipped at those times.
        if (mBindCardsListFragment != null && mBindCardsListFragment.getView() != null) {
            mBindCardsListFragment.resetListView();
        }
    }
}
