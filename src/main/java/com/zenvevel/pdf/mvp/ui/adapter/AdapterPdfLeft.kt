/*
 * Binds each sub-category row to its name, coloured pdf_selected_text when isSelect is true and
 * text_main otherwise; the flag is read only when the row is bound, so a change shows once the row
 * is refreshed.
 */
package com.zenvevel.pdf.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.pdf.R
import com.zenvevel.pdf.entity.PdfLeftE

/**
 * Sub-category rows; the selected one stands out.
 */
class AdapterPdfLeft : BaseAdapter<PdfLeftE>(R.layout.pdf_item_left) {

    override fun convert(helper: BaseViewHolder, item: PdfLeftE) {
        helper.setText(R.id.tvName, item.node.project_doc)
            .setTextColor(R.id.tvName, ContextCompat.getColor(mContext, if (item.isSelect) R.color.pdf_selected_text else R.color.text_main))
    }
}
