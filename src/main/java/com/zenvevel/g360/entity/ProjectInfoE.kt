/*
 * Holds one project's plain values, with its dates and coordinates kept as strings, and as a data
 * class it gets equality and copy from these constructor fields.
 */
package com.zenvevel.g360.entity

data class ProjectInfoE(
    val organ_id_union: Int,//联合体id
    val project: String,//项目
    val project_build: String,
    val project_desc: String,
    val project_design: String,//设计单位
    val project_end: String,//结束时间
    val project_id: Int,//项目ID
    val project_pos: String,
    val project_start: String,//开始时间
    val project_substitute: String,
    val project_supervisor: String,//监理负责人
    val project_lat: String,//纬度
    val project_lng: String//经度
)
