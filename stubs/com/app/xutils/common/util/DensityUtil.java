/* Small replacement of the xUtils library copy that the app imports, written for this project:
   dp to pixel conversion with the application's display density. */
package com.app.xutils.common.util;

import com.app.xutils.x;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        float density = x.app().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
