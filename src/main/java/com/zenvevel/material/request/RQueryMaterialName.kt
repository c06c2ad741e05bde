/*
 * Request for the material names under one section, serialized as organ_node.
 */
package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

data class RQueryMaterialName(@SerializedName("organ_node") val organId: Int = 0)
