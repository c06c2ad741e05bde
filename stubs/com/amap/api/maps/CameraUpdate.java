/*
 * Plain stand-in for com.amap.api.maps.CameraUpdate (AMap 3D map SDK): a camera move, made by
 * CameraUpdateFactory and applied by AMap.animateCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
