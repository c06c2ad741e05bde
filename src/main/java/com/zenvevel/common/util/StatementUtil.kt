package com.zenvevel.common.util

import android.content.Context
import com.zenvevel.common.R

/**
 * Turns the labels the inspection pickers show into the ids the server stores, and back.
 */
object StatementUtil {

    /**
     * Hazard types of a daily inspection (trouble_type). The pickers (safe_select_danger,
     * quality_select_danger) must list these very texts, since the id is found by the label.
     */
    private val dangerTypes = linkedMapOf(
            1 to "安全防护",
            2 to "临时用电",
            3 to "机械设备",
            4 to "脚手架",
            5 to "模板支撑",
            6 to "基坑支护",
            7 to "消防安全",
            8 to "文明施工",
            9 to "施工质量",
            10 to "材料质量",
            11 to "其他"
    )

    /**
     * Inspection states a list can be filtered by (daily_inspection_status), by label; 0 asks for
     * every state.
     */
    private val inspectionStates = linkedMapOf(
            R.string.inspection_state_all to 0,
            R.string.inspection_state_rectify to 3,
            R.string.inspection_state_review to 5,
            R.string.inspection_state_review_pass to 6,
            R.string.inspection_state_review_fail to 7
    )

    /**
     * The trouble_type of a hazard label, 0 for a label not in the list.
     */
    fun getDangerIdInspection(label: String): Int =
            dangerTypes.entries.firstOrNull { it.value == label }?.key ?: 0

    /**
     * The label of a trouble_type, "" for an unknown one.
     */
    fun getDangerInspectionStr(id: Int): String = dangerTypes[id] ?: ""

    /**
     * The state id of a state label, 0 (every state) for a label not in the list.
     */
    fun getStateIdInspection(context: Context, label: String): Int =
            inspectionStates.entries.firstOrNull { context.getString(it.key) == label }?.value ?: 0
}
