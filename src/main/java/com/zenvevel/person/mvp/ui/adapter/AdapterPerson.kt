/*
 * Binds one person row, greying the name and job when account_status is not 1. In mode 0 the row
 * can be swiped to reveal its buttons and the radio marker is hidden. Other modes turn swiping off
 * and show the marker only for status 1. Clicks on the content, edit and delete buttons are
 * reported through the adapter's item-child-click listener.
 */
package com.zenvevel.person.mvp.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.widget.SwipeMenuView
import com.zenvevel.person.R

class AdapterPerson(val type: Int = 0) : BaseAdapter<PersonE>(R.layout.person_item_person) {

    override fun convert(helper: BaseViewHolder, item: PersonE) {

        val colorText: Int
        if (item.account_status == 1) {
            colorText = helper.itemView.context.resources.getColor(R.color.color_tv_main)
        } else {
            colorText = helper.itemView.context.resources.getColor(R.color.color_tv_hint)
        }
        helper.setTextColor(R.id.tvName, colorText)
                .setTextColor(R.id.tvDuty, colorText)

        if (type == 0) {
            // In the library, setGone with false hides the view, so mode 0 never shows the marker.
            helper.setGone(R.id.rb, false)
            helper.getView<SwipeMenuView>(R.id.swipe).setSwipeEnable(true)
        } else {
            helper.getView<SwipeMenuView>(R.id.swipe).setSwipeEnable(false)
            if (item.account_status == 1) {
                helper.setGone(R.id.rb, true)
            } else {
                helper.setGone(R.id.rb, false)
            }
        }
        (helper.getView<View>(R.id.rb) as TextView).isSelected = item.checked

        helper.setText(R.id.tvName, item.account_name.defaultValue())
                .setText(R.id.tvDuty, item.account_job.defaultValue())
                .addOnClickListener(R.id.btnContent)
                .addOnClickListener(R.id.btnEdit)
                .addOnClickListener(R.id.btnDel)

    }
}
