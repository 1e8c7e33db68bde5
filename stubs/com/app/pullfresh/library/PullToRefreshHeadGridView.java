/* Small replacement of the pull-to-refresh library copy that the app imports, written for this project:
   a pullable HeaderGridView whose header view the caller makes through ViewCallback. */
package com.app.pullfresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.pullfresh.library.internal.HeaderGridView;

public class PullToRefreshHeadGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public interface ViewCallback {
        View setHeadView();
    }

    public PullToRefreshHeadGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeaderGridView(context, attrs);
    }

    public void initHeadView(Context context, ViewCallback callback) {
        getRefreshableView().addHeaderView(callback.setHeadView());
    }
}
