package com.zenvevel.common.view.entity

/**
 * A bridge unit (unit project) shown as a map marker. Coordinates and pile numbers are kept as
 * the server's text; latitude and longitude are parsed with toDouble by the map screens.
 */
data class BridgeUnitE(
        val bridge_unit_id: Int = 0,//单位工程ID
        val bridge_unit_name: String = "",//单位工程名称
        val bridge_unit_type: Int = 0,//类型(决定标记样式)
        val bridge_unit_is_bim: Int = 0,//1:有BIM模型
        val bridge_unit_latitude: String = "",//纬度
        val bridge_unit_longitude: String = "",//经度
        val bridge_unit_pile_length: String = "",//长度(米)
        val bridge_unit_pile_prefix: String = "",//桩号前缀，如 K
        val bridge_unit_pile_start_kilo: String = "",//起点桩号(公里)
        val bridge_unit_pile_start_meter: String = "",//起点桩号(米)
        val bridge_unit_pile_end_kilo: String = "",//终点桩号(公里)
        val bridge_unit_pile_end_meter: String = ""//终点桩号(米)
)
