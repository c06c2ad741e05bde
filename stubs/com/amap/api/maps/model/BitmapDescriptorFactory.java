/*
 * Plain stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap 3D map SDK): makes marker
 * icons from a bitmap, a drawable resource of the app, or a view drawn into a bitmap.
 */
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Decodes the resource from the application's resources, as the SDK does without a Context. */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(
                BitmapFactory.decodeResource(ActivityThread.currentApplication().getResources(), resId));
    }

    /** Measures the view at its wanted size, lays it out and draws it into a new bitmap. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
