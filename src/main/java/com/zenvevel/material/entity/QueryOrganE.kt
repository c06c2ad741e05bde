/*
 * Holds one organ row from the server, its id and name, each with a default.
 */
package com.zenvevel.material.entity

data class QueryOrganE(
        val organ_id: Int = 0,
        val organ: String = ""
)
