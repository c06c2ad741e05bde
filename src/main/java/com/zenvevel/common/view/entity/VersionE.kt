package com.zenvevel.common.view.entity

/**
 * One published app version. update_time is "yyyy-MM-dd HH:mm:ss" text, compared as text.
 */
data class VersionE(
        val front_version: String = "",//版本号，如 1.2.0
        val content: String = "",//更新内容
        val must_update: Int = 0,//1:强制更新
        val front_package: String = "",//安装包地址
        val update_time: String = ""//发布时间
)
