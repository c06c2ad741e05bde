/*
 * Builds each row as a plain TextView in code and paints it from the bean's check flag, which is
 * the only selection state. chooseDate rewrites every flag and rebinds all rows, so at most one
 * month stays checked.
 */
package com.zenvevel.common.widget.datechooseview

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

/**
 * Rows of months ("2020年03月"); the one whose DateBean is checked is highlighted. chooseDate
 * moves the mark.
 */
class MonthChooseAdapter : BaseQuickAdapter<DateBean, BaseViewHolder>(0) {

    /** The position of the checked month, 0 when none is. */
    fun getChoosePosition(): Int = getData().indexOfFirst { it.check }.coerceAtLeast(0)

    fun chooseDate(position: Int) {
        // A position outside the list unchecks every bean, after which getChoosePosition falls
        // back to 0.
        getData().forEachIndexed { index, bean -> bean.check = index == position }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Header and empty views keep the base adapter's own holders.
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) return super.onCreateViewHolder(parent, viewType)
        // Sets the context field that the base adapter's own creation path would set.
        mContext = parent.context
        val tv = TextView(parent.context)
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // 44dp rounded to the nearest pixel; at density 3 that is 132.
        val height = (44 * parent.resources.displayMetrics.density + 0.5f).toInt()
        tv.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height)
        return BaseViewHolder(tv)
    }

    override fun convert(helper: BaseViewHolder, item: DateBean) {
        val tv = helper.itemView as TextView
        tv.text = String.format(Locale.CHINA, "%d年%02d月", item.year, item.month)
        tv.setTextColor(if (item.check) Color.parseColor("#2C7BF5") else Color.parseColor("#333333"))
        tv.typeface = if (item.check) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tv.setBackgroundColor(if (item.check) Color.parseColor("#DCE9FE") else Color.TRANSPARENT)
    }
}
