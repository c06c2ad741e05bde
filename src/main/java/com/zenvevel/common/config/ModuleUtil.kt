package com.zenvevel.common.config

/**
 * Where a push message of a module leads: the constant's name is the message's module_eng_union
 * upper-cased; path opens the record given by the message's id, extra is passed along (for the
 * daily inspections, the screen to open when there is no record).
 */
object ModuleUtil {
    enum class MsgConfig(val module_eng: String, val path: String, val extra: String) {
        SAFEDAILYINSPECTION("SafeDailyInspection", "/safe/InspectionDetailActivity", "/safe/NotReportTipActivity"),
        SAFERECTIFY("SafeRectify", "/safe/RectificationDetailActivity", ""),
        QUALITYDAILYINSPECTION("QualityDailyInspection", "/quality/InspectionDetailActivity", "/quality/HomeActivity"),
        QUALITYRECTIFY("QualityRectify", "/quality/RectificationDetailActivity", ""),
        QUALITYPROCESSINSPECTION("QualityProcessInspection", "/quality/ProcessDetailActivity", ""),
        PROGRESSRATERATEDAILYPROGRESS("ProgressRateRateDailyProgress", "/log/LogMainActivity", "progress"),
    }
}
