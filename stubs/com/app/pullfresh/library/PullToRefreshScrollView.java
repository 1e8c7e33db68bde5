/* Small replacement of the pull-to-refresh library copy that the app imports, written for this project:
   a pullable ScrollView; the children given in the layout go inside it. */
package com.app.pullfresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    public ScrollView getScrollView() {
        return getRefreshableView();
    }
}
