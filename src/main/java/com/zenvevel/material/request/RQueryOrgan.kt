package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** Organs under a section (0: all), of one organ_type (0: any; 70 the using units). */
data class RQueryOrgan(
        @SerializedName("organ_node") val sectionId: Int = 0,
        val organ_type: Int = 0
)
