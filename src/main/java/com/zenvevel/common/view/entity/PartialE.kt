package com.zenvevel.common.view.entity

/**
 * One work site of the project build tree (QueryProjectInfoProjectBuildTree), with the sites below
 * it; the work items of a site are PartialChildE.
 */
data class PartialE(
        val project_build_id: Int = 0,
        val project_build_id_union: Int = 0,
        val project_build_pid: Int = 0,
        val project_build_level: Int = 0,
        val project_build_name: String? = "",
        val project_build_type: Int = 0,
        val project_build_file: String? = "",
        val leaves: List<PartialE>? = null,//下级
        var checked: Boolean = false //用于页面取值的临时参数
)
