/*
 * Request body for deleting one usage record, sent under the server's snake_case field names.
 */
package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

data class RDeleteMaterialStatistics(
        @SerializedName("account_id") val accountId: Int = 0,
        @SerializedName("usage_statistics_id") val statisticsId: Int = 0
)
