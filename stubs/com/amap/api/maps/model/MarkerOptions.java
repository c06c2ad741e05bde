/*
 * Plain stand-in for com.amap.api.maps.model.MarkerOptions (AMap 3D map SDK): what AMap.addMarker
 * builds a Marker from.
 */
package com.amap.api.maps.model;

/**
 * Holds only position, draggable and icon; AMap's class also has title, snippet, anchor.
 */
public final class MarkerOptions {

    private LatLng position;
    private boolean draggable;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
