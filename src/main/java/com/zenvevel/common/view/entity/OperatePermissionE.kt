package com.zenvevel.common.view.entity

/**
 * The actions one account may take in one module, e.g. module "SafeRectify" with actions
 * ["query", "upload"]. Null actions grant nothing.
 */
data class OperatePermissionE(
        val module_parent_eng: String = "",//模块英文名
        val actions: List<String>? = null//可操作项：check/delete/fine/request/update/upload/query
)
