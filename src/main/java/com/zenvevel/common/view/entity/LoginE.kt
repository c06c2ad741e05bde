/*
 * Holds one account's record together with its organization fields, and supports Java
 * serialization.
 */
package com.zenvevel.common.view.entity

import java.io.Serializable

/**
 * All properties except url are read-only and non-null, so they must be supplied at construction;
 * url alone may be null and can be reassigned afterwards.
 */
data class LoginE(
        val account: String ,
        val account_id: Int ,
        val account_job: String ,
        val account_name: String ,
        val account_password: String ,
        val account_pic: String ,
        val account_special: Int ,
        val account_status: Int ,
        val organ: String ,
        val organ_company: String ,
        val organ_id: Int ,
        val organ_id_union: Int ,
        val organ_pid: Int ,
        val account_attend_method: Int ,
        val organ_type: Int ,
        val staff_status: Int ,
        var url: String?,
        val userid: String
) : Serializable
