package com.zenvevel.beam.entity

/**
 * A group of a bridge's components.
 */
data class ProjectInfoBridgeComponentGroupE(
    val bridge_project_id: Int,
    val component_list: List<Component>
)
