/*
 * Reads a KML document from the app's assets and draws each Placemark's line as a polyline on an
 * AMap. addLine parses the file with dom4j, then getElementList walks the tree depth first and
 * hands every Placemark element to a thread pool, where getPlaceMark fills a Placemark holder and
 * parseDraw converts its coordinates and adds the polyline. The pool lives in threadPool, which
 * addLine must assign before the walk uses it; addLine is synchronized so concurrent calls don't
 * swap the pool mid-walk. Because the pool is only shut down, not awaited, addLine returns while
 * placemarks may still be drawing.
 */
package com.zenvevel.common.util

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.dom4j.Document
import org.dom4j.Element
import org.dom4j.io.SAXReader

class KmlUtils2(private val aMap: AMap, private val context: Context) {

    /**
     * Replaced on every addLine call, giving a fresh pool per file.
     */
    lateinit var threadPool: ExecutorService

    @Synchronized
    fun addLine(file: String) {
        val document = loadFile(file, context)
        val root = document!!.rootElement
        threadPool = Executors.newCachedThreadPool()
        getElementList(root)
        // shutdown lets queued placemark tasks finish but accepts no new ones.
        threadPool.shutdown()
    }

    private fun parseDraw(placemark: Placemark) {
        // KML separates points with spaces and values with commas, so spaces become commas to get
        // one flat list read as lng,lat pairs; e.g. "120.1,30.2 120.3,30.4" gives LatLng(30.2,
        // 120.1) and LatLng(30.4, 120.3).
        val coordinates = placemark.coordinates!!.replace(" ", ",")
        val split: Array<String> = coordinates.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val length = split.size
        val coordinateList: ArrayList<LatLng?> = ArrayList()
        // Integer division drops an odd trailing value.
        for (i in 1..length / 2) {
            val lat: Double = split[i * 2 - 1].toDouble()
            val lng: Double = split[i * 2 - 2].toDouble()
            // Each point is converted from GPS coordinates into the map's system before drawing.
            coordinateList.add(CoordinateConverterGps(LatLng(lat, lng), context))
        }
        // A single point cannot form a line, so point placemarks draw nothing.
        if (coordinateList.size > 1) {
            // Requires a LineStyle color on the placemark, since it is read with !!.
            val color: Int = Color.parseColor("#" + getColor(placemark.lineStyle!!))
            aMap.addPolyline(
                PolylineOptions()
                    .addAll(coordinateList)
                    .width(10f)
                    .color(color)
            )
        }
    }

    // KML colors are aabbggrr; swap blue and red to get aarrggbb
    private fun getColor(oldStyleUrl: String): String {
        // Assumes an eight-character aabbggrr string; e.g. "ff0000ff", opaque red in KML, becomes
        // "ffff0000", which parseColor also reads as opaque red.
        val oldBlue: String = oldStyleUrl.substring(2, 4)
        val oldRed: String = oldStyleUrl.substring(6, 8)
        val styleUrl: String = StringBuilder().append(oldStyleUrl)
            .replace(2, 4, oldRed)
            .replace(6, 8, oldBlue)
            .toString()
        return styleUrl
    }


    /**
     * Placemark elements are not descended into here; their subtree is read on a pool thread.
     */
    private fun getElementList(element: Element) {
        val elementList = element.elements()
        if (elementList.size != 0) {
            for (element1 in elementList) {
                if ("Placemark" == element1.name) {
                    threadPool.execute {
                        analysisPlacemark(element1)
                    }
                } else {
                    getElementList(element1)
                }
            }
        }
    }

    private fun analysisPlacemark(element: Element) {
        val elementList = element.elements()
        if (elementList.size != 0) {
            val placemark = Placemark()
            parseDraw(getPlaceMark(placemark, elementList))
        }
    }


    /**
     * Fills one holder recursively; unknown elements such as MultiGeometry or Style are searched
     * in turn, and a later match overwrites an earlier one, so the last coordinates found win.
     */
    fun getPlaceMark(placemark: Placemark, elements: List<Element>): Placemark {
        for (i in 0 until elements.size) {
            val element = elements[i]
            val name = element.name
            val text = element.textTrim
            when (name) {
                "name" -> placemark.name = text
                "LinearRing", "LineString", "Point" -> {
                    for (element1 in element.elements()) {
                        if ("coordinates" == (element1.name)) {
                            placemark.coordinates = element1.textTrim
                        }
                    }
                }
                "PolyStyle" -> {
                    for (element1 in element.elements()) {
                        if ("color" == element1.name)
                            placemark.polyStyle = element1.textTrim
                    }
                    for (element1 in element.elements()) {
                        if ("coordinates" == element1.name) {
                            placemark.coordinates = element1.textTrim
                        }
                    }
                }
                "LineStyle" -> {
                    for (element1 in element.elements()) {
                        if ("color" == element1.name)
                            placemark.lineStyle = element1.textTrim
                    }
                }
                else -> getPlaceMark(placemark, element.elements())
            }
        }
        return placemark
    }

    /**
     * Each field stays null when its element is absent from the placemark.
     */
    inner class Placemark {
        var name: String? = null
        var polyStyle: String? = null
        var lineStyle: String? = null
        var coordinates: String? = null
    }

    /**
     * Returns null on any read or parse error after printing it; use closes the reader either way.
     */
    private fun loadFile(filename: String, context: Context): Document? {
        var doc: Document? = null
        try {
            val reader: SAXReader = SAXReader()
            doc = BufferedReader(
                InputStreamReader(
                    context.resources.assets.open(filename),
                    "UTF-8"
                )
            ).use { reader.read(it) }
            return doc
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return doc
    }

    companion object {
        /**
         * Builds a new converter for every point it converts.
         */
        fun CoordinateConverterGps(latLng: LatLng, context: Context): LatLng {
            val coordinateConverter = CoordinateConverter(context)
            coordinateConverter.from(CoordinateConverter.CoordType.GPS)
            coordinateConverter.coord(latLng)
            val desLatLng = coordinateConverter.convert()
            return desLatLng
        }
    }
}
