package com.zenvevel.common.util.map

import com.amap.api.maps.AMap

object MapShowUtil {

    /**
     * Gives a map the app's plain look: no zoom, scale or location buttons, no tilting, zoom
     * gestures around the centre, and the logo pushed out of sight.
     */
    fun showMap(aMap: AMap) {
        aMap.uiSettings.apply {
            isGestureScaleByMapCenter = true
            isMyLocationButtonEnabled = false
            isScaleControlsEnabled = false
            isTiltGesturesEnabled = false
            isZoomControlsEnabled = false
            logoBottomMargin = -200
        }
    }
}
