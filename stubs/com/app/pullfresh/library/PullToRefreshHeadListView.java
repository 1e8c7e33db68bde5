/* Small replacement of the pull-to-refresh library copy that the app imports, written for this project:
   a pullable HeaderListView whose header view the caller makes through ViewCallback. */
package com.app.pullfresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.pullfresh.library.internal.HeaderListView;

public class PullToRefreshHeadListView extends PullToRefreshAdapterViewBase<HeaderListView> {

    public interface ViewCallback {
        View setHeadView();
    }

    public PullToRefreshHeadListView(Context context) {
        super(context);
    }

    public PullToRefreshHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeaderListView(context, attrs);
    }

    public void initHeadView(Context context, ViewCallback callback) {
        getRefreshableView().addHeaderView(callback.setHeadView());
    }
}
