/*
 * Binds each CardE to a certificate row showing name, number and end date.
 */
package com.zenvevel.person.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.util.defaultValue
import com.zenvevel.person.R
import com.zenvevel.person.entity.CardE

/**
 * A person's certificates, each with its edit (btnManage) and delete (btnDel) buttons.
 */
class AdapterCard : BaseQuickAdapter<CardE, BaseViewHolder>(R.layout.person_item_card) {

    /**
     * defaultValue stands in for null fields. addOnClickListener sends taps on btnManage and
     * btnDel to the adapter's item-child click listener rather than its row click.
     */
    override fun convert(helper: BaseViewHolder, item: CardE) {
        helper.setText(R.id.tvCardName, item.worker_credentials_name.defaultValue())
                .setText(R.id.tvCardNumber, item.worker_credentials_number.defaultValue())
                .setText(R.id.tvCardDate, item.worker_credentials_end_date.defaultValue())
                .addOnClickListener(R.id.btnManage)
                .addOnClickListener(R.id.btnDel)
    }
}
