package com.zenvevel.common.widget.searchview

import android.view.View
import com.jess.arms.utils.DeviceUtils
import per.goweii.anylayer.Layer

/**
 * The back button of the search layer: hides the keyboard and tells the owner before the layer
 * goes.
 */
class DismissClickListener(private val searchLayer: SearchLayer<*, *>) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        DeviceUtils.hideSoftKeyboard(v.context, searchLayer.tvContent)
        searchLayer.callback.layerDismiss()
    }
}
