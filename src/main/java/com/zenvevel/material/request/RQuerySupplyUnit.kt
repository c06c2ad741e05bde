package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** 供应单位 of a section. */
data class RQuerySupplyUnit(@SerializedName("organ_node") val sectionId: Int = 0)
