/*
 * Carries an organisation name and id, and because both have defaults it can be created with no
 * arguments.
 */
package com.zenvevel.hardware.entity

data class HardwareEvent(
    val organ: String  = "",
    val organ_id: Int = 0
)
