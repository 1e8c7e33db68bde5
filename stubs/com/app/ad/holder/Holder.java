/* Small replacement of the banner library copy that the app imports, written for this project:
   makes the view of one banner page and fills it with that page's data. */
package com.app.ad.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
