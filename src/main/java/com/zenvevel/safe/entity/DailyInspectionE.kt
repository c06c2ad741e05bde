/*
 * Holds one daily inspection record with its organization, project item hierarchy, inspection,
 * rectification, return and copy details, child entries and media lists, and builds a display
 * label from the hierarchy fields. The constructor fills every field and none is nullable, so the
 * only logic is getNameAndNo, which reads five hierarchy fields in a fixed order.
 */
package com.zenvevel.safe.entity

import com.zenvevel.common.view.entity.FileE

import java.io.Serializable

/**
 * Every property is non-nullable, so whatever builds an instance must supply each value, including
 * the three lists; implementing Serializable lets the whole record be passed where java.io
 * serialization is expected.
 */
data class DailyInspectionE(
    val organ_id: Int,
    val organ: String,
    val project_item_id: Int,//关联工点工序id
    val project_build_id_union: Int,
    val project_item_organ_id_union: Int,
    val project_item_project_type: Int,
    val project_item_bim_type: Int,
    val project_item_total: Int,
    val project_item_part_type: Int,
    val project_item_unit_project: String,
    val project_item_sub_unit_project: String,
    val project_item_part: String,
    val project_item_part_sub: String,
    val project_item: String,
    val project_item_sub: String,
    val project_item_number: String,
    val project_item_bim_number: String,
    val project_item_bim_flag: String,
    val project_item_unit: String,
    val inspection_project_name: String,
    val inspection_item_number: String,
    val account_name: String,
    val account_name_rec: String,
    val account_rec_pic: String,
    val account_name_check: String,
    val account_name_copy: String,
    val account_name_return: String,
    val account_return_pic: String,
    val server: String,
    val account_id_copy: Int,
    val daily_inspection_id: Int,//主键
    val organ_id_union: Int,//机构id
    val daily_inspection_date: String,
    val daily_inspection_time: String,//巡检时间
    val daily_inspection_content: String,//巡检内容
    val daily_inspection_title: String,//巡检标题
    val daily_inspection_remark: String,//说明
    val trouble_type: Int,
    val daily_inspection_position: String,//巡检位置
    val daily_inspection_position_x: String,//巡检位置经纬度
    val daily_inspection_position_y: String,//巡检位置经纬度
    val daily_inspection_account_id_union: Int,//巡检人id
    val daily_inspection_video: String,//巡检视频
    val daily_inspection_pic: String,//巡检取证
    val daily_inspection_danger_area: Int,//是否危险区 0=否 1=是
    val daily_inspection_result: Int,//隐患 0=无 1=一般隐患 2=重大隐患
    val daily_inspection_status: Int,//巡检状态 0=巡检中 待确认 1=已确认 待回复 2=已回复 已完成 3=已审核 4=已抄送 5=已退回
    val daily_inspection_limit: String,
    val rec_union: Int,//整改人id
    val rec_time: String,//整改时间
    val rec_require: String,//整改要求
    val rec_reply: String,//整改回复
    val rec_video: String,//整改视频
    val rec_pic: String,//整改取证
    val rec_reply_time: String,//整改回复时间
    val copy_union: String,
    val return_union: Int,//退回人id
    val return_time: String,//退回时间
    val return_reply: String,//退回原因
    val return_video: String,//退回视频
    val return_pic: String,//退回取证
    val daily_inspection_activity: Int,//巡检动态 0=否 1=是
    val daily_inspection_child: Int,//是否为子巡检内容 0=否 1=是
    val account_id_union: Int,
    val daily_inspection_submit_time: String,//巡检时间
    val report_id_union: Int,//上篇报告的巡检id
    val list: List<DailyInspectionListE>,//子巡检内容列表
    val account: String,
    val account_id: Int,
    val account_job: String,
    val account_status: Int,
    val daily_inspection_account_id: Int,//巡检人id
    val daily_inspection_account_job: String,//巡检人岗位
    val daily_inspection_account_name: String,//巡检人名称
    val daily_inspection_account_status: Int,
    val organ_company: String,//所属部门
    val organ_pid: Int,
    val organ_type: Int,
    val pic_list: List<FileE>,//最新照片列表
    val position_organ_id_union: Int,//单位工程id
    val video_list: List<FileE>,//最新视频列表
) : Serializable {
    // Joins the non-blank hierarchy fields with hyphens, from the broadest level to the item
    // itself, and returns an empty string when every field used is blank.
    fun getNameAndNo(showItemUnitProject: Boolean = false): String {
        val name = StringBuilder()
        // The unit project level is left out unless the caller asks for it, since the default is
        // false.
        if (showItemUnitProject) {
            if (project_item_unit_project.isNotBlank()) {
                name.append(project_item_unit_project)
                name.append("-")
            }
        }
        // Blank levels are skipped entirely, so the result never holds two hyphens in a row; each
        // kept level adds its text followed by one hyphen.
        if (project_item_sub_unit_project.isNotBlank()) {
            name.append(project_item_sub_unit_project)
            name.append("-")
        }
        if (project_item_part.isNotBlank()) {
            name.append(project_item_part)
            name.append("-")
        }
        if (project_item_part_sub.isNotBlank()) {
            name.append(project_item_part_sub)
            name.append("-")
        }
        if (project_item.isNotBlank()) {
            name.append(project_item)
            name.append("-")
        }
        // Only the last appended level leaves a trailing hyphen, so one character is dropped. For
        // example, sub unit "A", blank part, part sub "B" and item "C" build "A-B-C-", which
        // becomes "A-B-C". An empty builder does not end with a hyphen and stays empty.
        if (name.endsWith("-")) {
            name.deleteCharAt(name.length - 1)
        }
        return name.toString()
    }
}
