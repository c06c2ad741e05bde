package com.zenvevel.common.util

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

object AMapUtil {

    fun addMarker(aMap: AMap, latLng: LatLng, descriptor: BitmapDescriptor): Marker {
        return aMap.addMarker(MarkerOptions().position(latLng).draggable(false).icon(descriptor))
    }

    /**
     * Moves the camera to latLng at the given zoom level.
     */
    fun toLanLng(aMap: AMap, latLng: LatLng, zoom: Int) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
    }

    /**
     * Prepares the client for one high-accuracy fix with an address; the caller starts and stops
     * it.
     */
    fun setOnceLocation(client: AMapLocationClient?, listener: AMapLocationListener) {
        if (client == null) return
        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        option.isOnceLocation = true
        option.isNeedAddress = true
        client.setLocationOption(option)
        client.setLocationListener(listener)
    }
}
