package com.zenvevel.common.view.entity

/**
 * One organisation the account is authorised for (QueryAccountToOrgan). organ_id is the node that
 * the other screens read back as "permission_node_id".
 */
data class PermissionNode(
        val organ_id: Int = 0,//授权组织ID
        val organ: String = ""//授权组织名称
)
