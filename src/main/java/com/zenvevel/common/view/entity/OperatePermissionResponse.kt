package com.zenvevel.common.view.entity

/**
 * Answer of QueryPrivateAction: the usual envelope (status, msg, data), whose data holds the
 * permission list under its own "data" key.
 */
data class OperatePermissionResponse(
        val status: Int,
        val msg: String?,
        val data: PermissionData?
) {
    data class PermissionData(
            val data: List<OperatePermissionE>?
    )
}
