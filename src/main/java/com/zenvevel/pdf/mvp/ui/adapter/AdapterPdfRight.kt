/*
 * Binds each document row to its name, coloured pdf_selected_text when isSelect is true and
 * text_main otherwise; the flag is read only at bind time, so toggling it shows nothing until the
 * row is bound again.
 */
package com.zenvevel.pdf.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.pdf.R
import com.zenvevel.pdf.entity.PdfRightE

/**
 * Document rows; the last opened one stands out.
 */
class AdapterPdfRight : BaseAdapter<PdfRightE>(R.layout.pdf_item_right) {

    override fun convert(helper: BaseViewHolder, item: PdfRightE) {
        helper.setText(R.id.tvName, item.node.project_doc)
            .setTextColor(R.id.tvName, ContextCompat.getColor(mContext, if (item.isSelect) R.color.pdf_selected_text else R.color.text_main))
    }
}
