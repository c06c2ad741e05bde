/*
 * An immutable, Serializable record of one file: its id, name, size, status, time, organisation
 * name and URL.
 */
package com.zenvevel.beam.entity

import java.io.Serializable

data class Pic(
    val file_id: Int,
    val file_name: String,
    val file_size: Int,
    val file_status: Int,
    val file_time: Int,
    val org_name: String,
    val url: String
) : Serializable
