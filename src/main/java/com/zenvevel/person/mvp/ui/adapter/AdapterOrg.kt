/*
 * Binds a two-level organisation list, where each OrgEntity's item type picks a parent or child
 * row layout and its level sets the row's left indent. Parent rows flip their expanded state
 * through the library's expand and collapse calls and swap the arrow icon to match. Row clicks on
 * either kind go to the optional callback. The constructor's type switches display modes: 1 shows
 * each node's checked state and hides the head count, and 2 shows checked over total counts once
 * anything is checked.
 */
package com.zenvevel.person.mvp.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.addPrefixAndSuffix
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.R
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Mode 0 is the default; modes 1 and 2 change only how counts and selection are drawn.
 */
class AdapterOrg(val type: Int = 0) : BaseMultiItemQuickAdapter<OrgEntity, BaseViewHolder>(arrayListOf()) {


    interface OnChildClickListener {
        fun onChildClick(org: OrgEntity, position: Int)
    }

    /**
     * When null, row clicks do nothing.
     */
    var callback: OnChildClickListener? = null

    /**
     * Item type 0 maps to the parent layout and 1 to the child layout, so OrgEntity's item type
     * must be one of these.
     */
    init {
        addItemType(0, R.layout.person_item_org_parent_layout)
        addItemType(1, R.layout.person_item_org_child_layout)
    }

    override fun convert(helper: BaseViewHolder, item: OrgEntity) {
        // Indent each row by its level in the organisation tree
        DeviceUtil.setMargins(helper.itemView, item.level * AutoSizeUtils.mm2px(helper.itemView.context, 30f), AutoSizeUtils.mm2px(helper.itemView.context, 6f), 0, AutoSizeUtils.mm2px(helper.itemView.context, 6f))


        // Child rows have no expand icon; a click on the whole row goes to the callback.
        if (helper.itemViewType == 1) {

            helper.setText(R.id.tvName, item.node.organ.defaultValue())
                    .setText(R.id.tvCount, item.node.account_counts.toString().addPrefixAndSuffix("【", "人】"))
                    .itemView.setOnClickListener { callback?.onChildClick(item, helper.adapterPosition) }

            // The selected state is set on every bind, so a recycled row never keeps the previous
            // node's highlight.
            if (type == 1) {
                helper.itemView.isSelected = item.node.checked
                helper.setGone(R.id.tvCount, false)
                (helper.getView<View>(R.id.tvName) as TextView).isSelected = item.node.checked

            }

            // For example, 3 checked of 10 builds the label "【3人/10人】" and passes the keyword "3人"
            // with the theme colour to StringUtil.matcherKeyword.
            if (type == 2 && item.node.checked_counts > 0) {
                helper.setText(R.id.tvCount, StringUtil.matcherKeyword(item.node.checked_counts.toString() + "人", "【" + item.node.checked_counts.toString() + "人/" + item.node.account_counts.toString() + "人】", helper.itemView.context.resources.getColor(R.color.color_theme)))
            }

        } else {
            helper.setText(R.id.tvParentName, item.node.organ.defaultValue())
                    .setText(R.id.tvParentCount, item.node.account_counts.toString().addPrefixAndSuffix("【", "人】"))

            if (item.isExpanded) {
                helper.setImageResource(R.id.icon, R.mipmap.btn_personal_arrowdown)
            } else {
                helper.setImageResource(R.id.icon, R.mipmap.btn_personal_arrowright)
            }

            // The position is read at click time, not bind time, because expanding or collapsing
            // earlier rows moves this one. The second argument false asks the library not to
            // animate.
            helper.getView<View>(R.id.icon).setOnClickListener {
                val pos = helper.adapterPosition
                if (item.isExpanded) {
                    collapse(pos, false)
                } else {
                    expand(pos, false)
                }
            }

            helper.getView<View>(R.id.list_item).setOnClickListener(View.OnClickListener {
                callback?.onChildClick(item, helper.adapterPosition)
            })
            if (type == 1) {
                helper.getView<View>(R.id.list_item).isSelected = item.node.checked
                helper.setGone(R.id.tvParentCount, false)
                (helper.getView<View>(R.id.tvParentName) as TextView).isSelected = item.node.checked
            }

            if (type == 2 && item.node.checked_counts > 0) {
                helper.setText(R.id.tvParentCount, StringUtil.matcherKeyword(item.node.checked_counts.toString() + "人", "【" + item.node.checked_counts.toString() + "人/" + item.node.account_counts.toString() + "人】", helper.itemView.context.resources.getColor(R.color.color_theme)))
            }
        }
    }
}
