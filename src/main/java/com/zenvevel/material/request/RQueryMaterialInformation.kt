package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** 物料信息 of a section (and the sections below it). */
data class RQueryMaterialInformation(@SerializedName("organ_node") val sectionId: Int = 0)
