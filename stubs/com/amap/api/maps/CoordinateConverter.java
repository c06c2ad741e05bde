/*
 * Plain stand-in for com.amap.api.maps.CoordinateConverter (AMap 3D map SDK), which converts other
 * coordinate systems into AMap's own (GCJ-02). With no map drawn there is nothing to line up, so
 * convert() returns the given coordinate unchanged.
 */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    /** The coordinate given to coord(), unchanged. */
    public LatLng convert() {
        return coord;
    }
}
