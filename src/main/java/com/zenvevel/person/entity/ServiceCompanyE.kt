/*
 * Holds one service company row from the QueryAccountLabour response, where only the
 * account_labour text is read.
 */
package com.zenvevel.person.entity

data class ServiceCompanyE(
    val account_labour: String
)
