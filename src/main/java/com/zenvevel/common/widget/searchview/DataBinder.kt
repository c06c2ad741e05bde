package com.zenvevel.common.widget.searchview

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.zenvevel.common.R
import com.jess.arms.utils.DeviceUtils
import per.goweii.anylayer.Layer

/**
 * Hands the views of the search layer (layout searchview) to its SearchLayer and wires them: the
 * search and clear buttons, the keyboard's search key, the history chips and the result list.
 */
class DataBinder(private val searchLayer: SearchLayer<*, *>) : Layer.DataBinder {
    override fun bindData(layer: Layer) {
        searchLayer.tvContent = layer.getView(R.id.tvContent)
        searchLayer.flowTvLayout = layer.getView(R.id.flowTvLayout)
        searchLayer.listView = layer.getView(R.id.listView)
        searchLayer.loadingView = layer.getView(R.id.loadingView)
        searchLayer.keywordLayout = layer.getView(R.id.keywordLayout)
        layer.getView<View>(R.id.btnSearch)?.setOnClickListener(searchLayer)
        layer.getView<View>(R.id.btnClear)?.setOnClickListener(searchLayer)

        val input: EditText = searchLayer.tvContent
        input.imeOptions = EditorInfo.IME_ACTION_SEARCH
        input.setSingleLine()
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!input.text.isBlank()) searchLayer.search(input.text.toString())
                true
            } else false
        }

        searchLayer.initFlowLayout()
        searchLayer.initListView()
        if (searchLayer.autoFocus) {
            input.requestFocus()
            DeviceUtils.showSoftKeyboard(input.context, input)
        }
    }
}
