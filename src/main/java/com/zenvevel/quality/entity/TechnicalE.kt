/*
 * Holds one technical-disclosure record: organ fields, disclosure text fields, attachment lists
 * and two account lists. Its two derived getters, jdr and bjdr, join the tech_account_name values
 * of account_list and to_account_list into one "、"-separated string, and are recomputed on every
 * read.
 */
package com.zenvevel.quality.entity

import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.FileE

/**
 * jdr and bjdr are declared in the class body, so equals, hashCode, copy and the component
 * functions ignore them.
 */
data class TechnicalE(
        //机构名称
        val organ : String,
        //组织机构名称
        val organ_company : String,
        //机构id
        val organ_id : Int,
        //主体单位号
        val organ_pid : Int,
        //对应专用检测编码
        val organ_token : String,
        //对应检测类型
        val organ_token_name: String,
        //所在标段
        val organ_type : Int,
        //交底人员id
        val quality_tech_confess_account_ids : String,
        //交底内容
        val quality_tech_confess_content : String,
        //文件
        val quality_tech_confess_file : String,
        //交底记录id
        val quality_tech_confess_id : Int,
        //交底单位id
        val quality_tech_confess_organ_id_un : Int,
        //图片
        val quality_tech_confess_pic : String,
        //接收交底单位id
        val quality_tech_confess_sub_account_id_un : Int,
        //回执时间
        val quality_tech_confess_sub_time : String,
        //交底主题
        val quality_tech_confess_theme : String,
        //交底时间
        val quality_tech_confess_time : String,
        //接收交底人员id
        val quality_tech_confess_to_account_ids : String,
        //视频
        val quality_tech_confess_video : String,

        val file_list : List<FileE>?,
        val pic_list : List<FileE>?,
        val video_list : List<FileE>?,

        val account_list : List<TechAccountE>?,
        val to_account_list : List<TechAccountE>?

) {
    //交底人员
    val jdr : String?
        get() {
            // A null or empty list gives null, not an empty string, so callers must handle null.
            if (account_list.isNullOrEmpty())
                return null
            return StringBuilder().apply {
                for (m in account_list!!) {
                    append(m.tech_account_name.defaultValue(""))
                    // The separator is appended after every name, including the last.
                    append("、")
                }
                // Drops the trailing separator: names "A" and "B" build "A、B、" and end as "A、B".
                if (!isBlank()) deleteCharAt(length - 1)
            }.toString()
        }

    //被交底人员
    val bjdr : String?
        get() {
            // Same steps as jdr, applied to to_account_list.
            if (to_account_list.isNullOrEmpty())
                return null
            return StringBuilder().apply {
                for (m in to_account_list!!) {
                    append(m.tech_account_name.defaultValue(""))
                    append("、")
                }
                if (!isBlank()) deleteCharAt(length - 1)
            }.toString()
        }

}
