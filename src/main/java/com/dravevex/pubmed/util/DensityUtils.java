/*
 * Converts density-independent pixels to whole screen pixels using the application's display
 * density.
 */
package com.dravevex.pubmed.util;

import com.dravevex.pubmed.function.application.MyApplication;

public class DensityUtils {

    /**
     * dp转px
     */
    public static int dpToPx(float dp) {
        float density = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so
        // 5 px.
        return (int) (dp * density + 0.5f);
    }
}
