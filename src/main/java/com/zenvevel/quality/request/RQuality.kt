/*
 * Declares request data classes for querying and for adding or editing technical briefing records;
 * they hold only fields and no logic.
 */
package com.zenvevel.quality.request

/**
 * Has no members of its own and only nests the two request types.
 */
class RQuality {

    /**
     * Query filter with paging, whose defaults give page 0, 20 items per page, empty time bounds
     * and zero ids.
     */
    data class RTechnical(
        val end_time: String = "",
        val organ_node: Int = 0,
        val page: Int = 0,
        val page_size: Int = 20,
        val quality_tech_confess_id: Int = 0,
        val start_time: String = ""
    )

    /**
     * Only the id and the picture field have defaults, and the picture field is the only var, so
     * it can be reassigned after construction.
     */
    data class RAddTechnical(
        //技术交底开始人员
        val quality_tech_confess_account_ids : String,
        //技术交底内容
        val quality_tech_confess_content : String,
        //修改专用id
        val quality_tech_confess_id : Int=0,
        //分部、分项、单位工程组织机构编码
        val quality_tech_confess_organ_id_un : Int,
        //附件上传记录集合
        var quality_tech_confess_pic :String="",
        //技术交底主题
        val quality_tech_confess_theme : String,
        //交底时间
        val quality_tech_confess_time : String,
        //技术交底结束人员
        val quality_tech_confess_to_account_ids : String,
    )

}
