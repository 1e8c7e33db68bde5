/* Small replacement of the pull-to-refresh library copy that the app imports, written for this project:
   the ListView that PullToRefreshHeadListView wraps (ListView's own header views do the work). */
package com.app.pullfresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HeaderListView extends ListView {

    public HeaderListView(Context context) {
        super(context);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
