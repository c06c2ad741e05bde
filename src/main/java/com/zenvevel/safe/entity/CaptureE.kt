/*
 * Holds one snapshot record as plain data, joining its device, organization and camera details
 * with the snapshot's own fields and picture URL, with no behaviour of its own.
 */
package com.zenvevel.safe.entity

/**
 * All 28 properties are read-only and non-null, so a changed record comes from copy(). The
 * generated equals and hashCode compare every property, and the snapshot time appears as several
 * strings and one Int.
 */
data class CaptureE(
        val device_desc: String,
        val device_imei: String,
        val device_name: String,
        val device_organ_id_un: Int,
        val device_sub_account_id_un: Int,
        val device_sub_time: String,
        val organ: String,
        val organ_company: String,
        val organ_id: Int,
        val organ_pid: Int,
        val organ_token: String,
        val organ_token_name: String,
        val organ_type: Int,
        val snapshot_camera_ip: String,
        val snapshot_content: String,
        val snapshot_depart: String,
        val snapshot_device_id: Int,
        val snapshot_device_imei: String,
        val snapshot_file: String,
        val snapshot_id: Int,
        val snapshot_sub_time: String,
        val snapshot_time: String,
        val snapshot_time_int: Int,
        val snapshot_time_tck: String,
        val pic_url: String,
        val camera_location: String,
        val camera:String,
        val snapshot_type:Int
)
