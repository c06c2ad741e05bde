package com.zenvevel.device.request

import com.google.gson.annotations.SerializedName

/**
 * A device to register (id 0) or to change, sent under the record's own field names. type is 1
 * for a common device, 2 for a special one. A common device also carries its maintenance as last
 * recorded (maintain_*): the server files it as a maintenance entry when it differs from the
 * device's latest one.
 */
data class RDeviceAdd(
        @SerializedName("device_id") val id: Int = 0,
        @SerializedName("device_organ_id_union") val organId: Int = 0,
        @SerializedName("device_type") val type: Int = 1,
        @SerializedName("device_serial") val number: String = "",
        @SerializedName("device_name") val name: String = "",
        @SerializedName("device_manufacturer") val factory: String = "",
        @SerializedName("device_model") val model: String = "",
        @SerializedName("device_in_date") val purchaseDate: String = "",
        @SerializedName("device_out_date") val destroyDate: String = "",
        @SerializedName("device_calibration_date") val calibrationDate: String = "",
        @SerializedName("device_expired_date") val expireDate: String = "",
        @SerializedName("device_pic") val pictureName: String = "",
        @SerializedName("device_status") val status: Int = 1,
        @SerializedName("device_operator") val operator: String = "",
        @SerializedName("device_next_check_time") val nextCheckTime: String = "",
        @SerializedName("account_id") val accountId: Int = 0,
        @SerializedName("maintain_id") val latestMaintainId: Int = 0,
        @SerializedName("maintain_check_time") val latestMaintainTime: String = "",
        @SerializedName("maintain_checker") val caretakerName: String = "",
        @SerializedName("maintain_next_check_time") val nextMaintainTime: String = "",
        @SerializedName("maintain_check_content") val nursingContent: String = ""
)
