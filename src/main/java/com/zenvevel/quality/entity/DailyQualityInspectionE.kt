/*
 * Holds one daily quality inspection record as a serializable value: the project item it concerns,
 * the accounts involved, the rectification (rec_), copy and return steps, and attached pictures,
 * videos and child list entries. Its one method, getNameAndNo, turns the project item hierarchy
 * fields into a single hyphen-joined label, skipping any level that is blank.
 */
package com.zenvevel.quality.entity

import com.zenvevel.common.view.entity.FileE
import java.io.Serializable

/**
 * Every property is non-null, so a missing string or list in the source data must be supplied as a
 * value when an instance is built; Serializable lets the whole record, including its nested lists,
 * be passed as one object.
 */
data class DailyQualityInspectionE(
    val organ_id: Int,
    val organ: String,
    val project_item_id: Int,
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

    val daily_inspection_id: Int,
    val organ_id_union: Int,//组织
    val daily_inspection_date: String,
    val daily_inspection_time: String,
    val daily_inspection_content: String,
    val daily_inspection_title: String,
    val daily_inspection_remark: String,
    val trouble_type: Int,
    val daily_inspection_position: String,
    val daily_inspection_position_x: String,
    val daily_inspection_position_y: String,
    val daily_inspection_account_id_union: Int,
    val daily_inspection_video: String,
    val daily_inspection_pic: String,
    val daily_inspection_danger_area: Int,
    val daily_inspection_result: Int,
    val daily_inspection_status: Int,
    val daily_inspection_limit: String,//整改期限
    val rec_union: Int,
    val rec_time: String,
    val rec_require: String,
    val rec_reply: String,
    val rec_video: String,
    val rec_pic: String,
    val rec_reply_time: String,
    val copy_union: String,
    val return_union: Int,
    val return_time: String,
    val return_reply: String,
    val return_video: String,
    val return_pic: String,
    val daily_inspection_activity: Int,
    val daily_inspection_child: Int,
    val account_id_union: Int,
    val daily_inspection_submit_time: String,
    val report_id_union: Int,
    val list: List<DailyQualityInspectionListE>,
    val account: String,
    val account_id: Int,
    val account_job: String,
    val account_status: Int,
    val daily_inspection_account_id: Int,
    val daily_inspection_account_job: String,
    val daily_inspection_account_name: String,
    val daily_inspection_account_status: Int,
    val organ_company: String,
    val organ_pid: Int,
    val organ_type: Int,
    val pic_list: List<FileE>,
    val position_organ_id_union: Int,
    val video_list: List<FileE>,

    ) : Serializable {
    // Builds the label from the most general to the most specific level: unit project (only when
    // asked), sub unit project, part, sub part, then item. For example, with unit project "A",
    // part "B", item "C" and the rest blank, passing true gives "A-B-C" and the default false
    // gives "B-C".
    fun getNameAndNo(showItemUnitProject: Boolean = false): String {
        val sb = StringBuilder()
        // The unit project level is opt-in, so by default the label starts at the sub unit
        // project.
        if (showItemUnitProject) {
            if (project_item_unit_project.isNotBlank()) {
                sb.append(project_item_unit_project)
                sb.append("-")
            }
        }
        // isNotBlank skips empty and whitespace-only values, but a kept value is appended as is,
        // without trimming.
        if (project_item_sub_unit_project.isNotBlank()) {
            sb.append(project_item_sub_unit_project)
            sb.append("-")
        }
        if (project_item_part.isNotBlank()) {
            sb.append(project_item_part)
            sb.append("-")
        }
        if (project_item_part_sub.isNotBlank()) {
            sb.append(project_item_part_sub)
            sb.append("-")
        }
        if (project_item.isNotBlank()) {
            sb.append(project_item)
            sb.append("-")
        }
        // Each kept level adds a trailing "-", so one last dash is removed here; when every level
        // is blank the builder stays empty, nothing is removed and an empty string is returned.
        if (sb.endsWith("-"))
            sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }
}
