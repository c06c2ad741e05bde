/*
 * Working stand-in for me.jessyan.autosize.utils.AutoSizeUtils (AndroidAutoSize): design units
 * ("mm") to pixels of the current screen, after AutoSizeCompat has scaled the context's Resources.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public final class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    public static int mm2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
