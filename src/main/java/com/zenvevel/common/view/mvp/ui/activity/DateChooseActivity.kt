/*
 * Lets the user choose one date or a date range on the calendar view and returns the choice to the
 * caller. The overridden setContentView moves the title bar below the transparent status bar. The
 * confirm handler checks that something was chosen, puts the dates as a Pair under "data" and
 * finishes with RESULT_OK.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MarginLayoutParamsCompat

import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.StatusBarUtil
import com.zenvevel.common.util.ToastUtil
import com.gyf.immersionbar.ImmersionBar

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_date_choose.*

class DateChooseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_choose)
        // Runs after setContentView, whose title-bar margin already leaves room for the status bar
        // made transparent here.
        StatusBarUtil.setStatusBarTransparent(this)
        title = ""
        tvRight.text = getString(R.string.determine)
    }

    // Replaces only the top margin of layout_title with the status bar height and keeps start, end
    // and bottom. Without such a view nothing changes, and params without margins count as 0.
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val layout_title = findViewById<View>(R.id.layout_title)
        layout_title?.let {
            DeviceUtil.setMargins(
                layout_title,
                (layout_title.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0,
                statusBarHeight,
                (layout_title.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0,
                (layout_title.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
        }
    }

    fun btnClick(view: View) {
        backWithData()
    }

    // 获取选择的日期
    private fun getChooseDate(): Pair<String, String>? {
        // Type 1 is a single day, returned as the same date twice; type 2 is a range; any other
        // type gives null.
        return when (calendar.chooseType) {
            1 -> Pair(calendar.startDate, calendar.startDate)
            2 -> Pair(calendar.startDate, calendar.endDate)
            else -> null
        }
    }

    // 检测是否选择了日期
    private fun check(): Boolean {
        // 0 means nothing was chosen, so a toast is shown and the screen stays open.
        if (calendar.chooseType == 0) {
            ToastUtil.show(baseContext, resources.getString(R.string.range_date_tip))
            return false
        }
        return true
    }

    // 得到返回的 Intent
    private fun getBackIntent(): Intent {
        val intent = Intent()
        // The cast selects the Serializable overload of putExtra; Kotlin's Pair is Serializable.
        intent.putExtra("data", getChooseDate() as Serializable?)
        return intent
    }

    // 携带结果退出
    private fun backWithData() {
        if (check()) {
            setResult(Activity.RESULT_OK, getBackIntent())
            finish()
        }
    }
}
