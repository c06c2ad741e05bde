/*
 * Working stand-in for me.jessyan.autosize.AutoSizeCompat (AndroidAutoSize): rescales the
 * Resources' DisplayMetrics so that a design of sizeInDp units spans the screen's width (or
 * height). The app's design is 750 x 1334 (landscape screens pass 1334 as the width). One design
 * unit is then one dp, and also one "mm" for AutoSizeUtils.mm2px.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    /** The global design width, in design units. */
    private static final float DESIGN_WIDTH = 750f;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        autoConvertDensity(resources, DESIGN_WIDTH, true);
    }

    public static void autoConvertDensityBaseOnWidth(Resources resources, float designWidthInDp) {
        autoConvertDensity(resources, designWidthInDp, true);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float screenSize = isBaseOnWidth ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        float targetDensity = screenSize / sizeInDp;
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        displayMetrics.scaledDensity = targetDensity * resources.getConfiguration().fontScale;
        // TypedValue turns mm into px as value * xdpi / 25.4, so this makes one mm one design unit.
        displayMetrics.xdpi = screenSize * 25.4f / sizeInDp;
    }
}
