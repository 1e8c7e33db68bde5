/* Small replacement of the pull-to-refresh library copy that the app imports, written for this project:
   a pullable ListView. As in the library, the list's first row is its (here empty) loading header,
   so the rows of the adapter start at position 1. */
package com.app.pullfresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new View(context), null, false);
        return list;
    }
}
