package com.zenvevel.beam.entity

/**
 * A component (beam piece) of a bridge: its number and its item number.
 */
data class Component(
    val bridge_component_num: String,
    val bridge_item_number: String
)
