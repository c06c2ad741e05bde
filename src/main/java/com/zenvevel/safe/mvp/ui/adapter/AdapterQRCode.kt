/*
 * Fills one QR code row from a SafeEntity.QRCodeE with its theme, a type label from
 * SafeUtil.getQRTypeString, the organ, the sub-account name and the submission time.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.subString
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.mvp.ui.util.SafeUtil

class AdapterQRCode : BaseAdapter<SafeEntity.QRCodeE>(R.layout.safe_item_qr_code) {
    override fun convert(helper: BaseViewHolder, item: SafeEntity.QRCodeE) {
        // The theme's fallback is a spaced pair of em dashes; the other text fields fall back to
        // an empty string.
        helper.setText(R.id.tvTitle, item.teach_qrcode_theme.defaultValue("\u2014 \u2014"))
            .setText(R.id.tvType, SafeUtil.getQRTypeString(item.teach_qrcode_type))
            .setText(R.id.tvBd, item.organ.defaultValue(""))
            .setText(R.id.tvScz, item.sub_account_name.defaultValue(""))
            .setText(R.id.tvDate, item.teach_qrcode_sub_time.subString("", 10))
    }
}
