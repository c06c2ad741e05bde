/*
 * Plain stand-in for com.amap.api.maps.TextureMapView (AMap 3D map SDK): the same as MapView here,
 * a FrameLayout holding one AMap; nothing is rendered and no map tiles are fetched.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
