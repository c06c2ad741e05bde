/*
 * Request for the specs of one material name, serialized as material_information_name.
 */
package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

data class RQueryMaterialSpec(@SerializedName("material_information_name") val materialName: String = "")
