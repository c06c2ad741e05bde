/*
 * Holds snapshot request parameters with a default for every field, so callers set only the ones
 * they need.
 */
package com.zenvevel.safe.request

data class RCapture(
    val organ_node:Int = 0,
    val page:Int = -2,
    val start_time:Int = 0,
    val end_time:Int = 0,
    val snapshot_types:String="",
    val page_size:Int=20,
    val snapshot_id:Int=0,
    val snapshot_ids:String = ""


)
