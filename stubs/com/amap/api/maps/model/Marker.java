/*
 * Plain stand-in for com.amap.api.maps.model.Marker (AMap 3D map SDK): a pin on the map, made by
 * AMap.addMarker. It keeps its position, its icon and the object the app attaches to it.
 */
package com.amap.api.maps.model;

public final class Marker {

    private final LatLng position;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
