package com.zenvevel.device.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.zenvevel.common.view.entity.FileE

/**
 * One device as the server lists it: the stored fields, its organ, pictures and operators, and
 * the state the server works out (general_device_state from its maintenance, spec_device_state
 * from its certificate's expiry; device_work_state is that state's number, 1 normal). Parcelable,
 * written as its JSON, because the detail and edit screens get it as the "deviceInfo" extra.
 */
data class DeviceE(
        val device_id: Int = 0,
        val device_organ_id_union: Int = 0,
        val organ: String? = null,
        val device_type: Int = 1,//1 普通设备 2 特种设备
        val device_serial: String? = null,//设备编号
        val device_name: String? = null,
        val device_manufacturer: String? = null,//生产厂家
        val device_model: String? = null,
        val device_in_date: String? = null,//进场时间
        val device_out_date: String? = null,//退场时间
        val device_calibration_date: String? = null,//校准周期
        val device_expired_date: String? = null,//有效期
        val device_next_check_time: String? = null,//下次保养时间
        val device_pic: String? = "",//铭牌照片地址, 逗号分隔
        val device_pic_list: List<FileE>? = null,
        val operator_list: List<OperatorE>? = null,
        val general_device_state: String? = null,
        val spec_device_state: String? = null,
        val device_work_state: Int = 0
) : Parcelable {
    /** The first operator's name, for the list rows. */
    val firstOperator: String
        get() = operator_list?.firstOrNull()?.account_name ?: ""

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<DeviceE> {
        override fun createFromParcel(source: Parcel): DeviceE = Gson().fromJson(source.readString(), DeviceE::class.java)
        override fun newArray(size: Int): Array<DeviceE?> = arrayOfNulls(size)
    }
}
