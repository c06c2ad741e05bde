package com.zenvevel.device.entity

/** One maintenance entry of a device (the latest first when listed). */
data class DeviceMaintainE(
        val maintain_id: Int = 0,
        val maintain_device_id: Int = 0,
        val maintain_checker: String? = null,//保养人
        val maintain_check_time: String? = null,//保养时间
        val maintain_next_check_time: String? = null,//下次保养时间
        val maintain_check_content: String? = null//保养内容
)
