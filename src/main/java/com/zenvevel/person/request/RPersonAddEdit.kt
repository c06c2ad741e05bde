/*
 * Mutable request fields for adding or editing a person's account. Every field has a default, so
 * callers set only the values they change.
 */
package com.zenvevel.person.request

data class RPersonAddEdit(
        var account: String? = "",
        var account_job: String? = "",
        var account_name: String? = "",
        var account_password: String? = "",
        var account_pic: String? = "",
        var account_special: Int = 0,
        var account_status: Int = 1,//默认在职
        var organ_id_union: Int = 0,
        var account_id: Int = 0,
        var service_company_id_union: Int = 0,
        var account_attend_method: Int = 0,
        var account_id_pic: String = "",
        var account_labour: String = ""
)
