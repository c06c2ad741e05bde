package com.zenvevel.safe.request

/**
 * Organ tree below node_id (0 for the whole tree), limited to organ_type when it is not 0
 * (40 gives the sections).
 */
data class ROrgan(
    val node_id: Int = 0,
    val organ_type: Int = 0
)
