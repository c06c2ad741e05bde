package com.zenvevel.beam.entity

/**
 * A bridge unit with its bridges; isSpread is the chooser's open/closed state.
 */
data class ProjectInfoBridgeUnitE(
    val bridge_unit_id: Int,
    val bridge_unit_name: String,
    val bridge_project_list: List<BridgeProject>?
) {
    var isSpread: Boolean = false
}
