/*
 * Plain stand-in for com.amap.api.maps.model.CameraPosition (AMap 3D map SDK): where the camera
 * looks (target) and its zoom level, as AMap.getCameraPosition reports it.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
