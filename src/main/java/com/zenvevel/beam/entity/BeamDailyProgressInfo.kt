package com.zenvevel.beam.entity

/**
 * 预制场梁件信息
 */

data class BeamDailyProgressInfo(
        val account_id_union: Int,
        val account_job: String,
        val account_name: String,
        val account_status: Int,
        val beam_field_bim_name: String,
        val beam_field_name: String,
        val daily_progress_beam_field_union: Int,
        val daily_progress_building_unit: String,       //建设单位
        val daily_progress_construction_unit: String,   //施工单位
        val daily_progress_daily: String,   //生产日报
        val daily_progress_design_unit: String, //设计单位
        val daily_progress_humidity: String,    //湿度
        val daily_progress_id_union: Int,
        val daily_progress_info_beam_field_union: Int,
        val daily_progress_info_bz: String,
        val daily_progress_info_construction_unit: String,
        val daily_progress_info_jz: String,
        val daily_progress_info_length: Double,
        val daily_progress_info_lm: String,
        val daily_progress_info_name: String,
        val daily_progress_info_qrcode: String,
        val daily_progress_info_self_key: String,
        val daily_progress_info_serial: String,
        val daily_progress_info_tong: String,
        val daily_progress_info_type: String,
        val daily_progress_info_yf: String,
        val daily_progress_info_zl: String,
        val daily_progress_instead_unit: String,    //代建单位
        val daily_progress_organ_id_union: Int, //日报的部门id
        val daily_progress_pic: String, //日报图片
        val daily_progress_principal: String,   //技术负责人
        val daily_progress_production_records: String,  //生产记录
        val daily_progress_remark: String, //备注
        val daily_progress_site_supervision: String,    //现场监理
        val daily_progress_submit_time: String,     //提交时间
        val daily_progress_supervision_unit: String, //监理单位
        val daily_progress_temperature: String, //气温
        val daily_progress_weather: String, //天气
        val daily_progress_wind: String,    //风力
        val organ: String,
        val organ_company: String,
        val organ_pid: Int,
        val organ_type: Int,
        val wisdom_beam_daily_progress_id: Int,
        val wisdom_beam_daily_progress_info_url: String,
        val wisdom_beam_daily_progress_info_id: Int
)
