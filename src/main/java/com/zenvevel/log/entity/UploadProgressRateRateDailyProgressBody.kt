package com.zenvevel.log.entity

/**
 * Upload and update body of a daily progress report; rate_daily_progress_id 0 for a new one.
 */
data class UploadProgressRateRateDailyProgressBody(
        val account_id_union: Int,
        val details: List<UploadDailyProgressDetail>,
        val rate_daily_progress_day: String,
        val rate_daily_progress_weather: String,
        val rate_daily_progress_temperature: String,
        val rate_daily_progress_wind: String,
        val rate_daily_progress_humidity: String,
        val rate_daily_progress_id: Int,
        val rate_daily_progress_organ_id_union: Int
)
