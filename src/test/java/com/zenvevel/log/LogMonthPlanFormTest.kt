/*
 * Plans the current month through the month-plan form: a section, then one work item handed back
 * as the chooser's result, with its unit filled in and a count typed. It checks the stored plan's
 * month, organ id and detail, then that this month's list shows only the new plan. It then edits
 * the count from the row's modify button and checks that the record is updated in place rather
 * than added.
 */
package com.zenvevel.log

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.g360.R
import com.zenvevel.log.mvp.ui.activity.LogMonthActivity
import com.zenvevel.log.mvp.ui.adapter.LogMonthAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LogMonthPlanFormTest : ServerTest() {

    private fun Activity.row(id: Int) = findViewById<LinearLayout>(R.id.addLl).getChildAt(0).findViewById<TextView>(id)

    /**
     * The checks expect 3 plans after one new plan, so they rely on two being present before the
     * test.
     */
    private fun plans() = server.records("ProgressRateRateMonthPlan")

    @Test
    fun aMonthIsPlannedWithWorkItemsFromTheChooserThenEdited() {
        val log = openLog()
        val page = log.journal(2)
        val list = page.view!!.findViewById<RefreshRecyclerView>(R.id.myRecycler)
        await("this month's list loads") { list.adappter != null }

        page.view!!.findViewById<View>(R.id.addImg).performClick()
        val (request, form) = log.openForResult(LogMonthActivity::class.java)
        form.choose(R.id.projectName, "第一标段")
        form.row(R.id.childProjectTv).performClick()
        val chooser = shadowOf(form).nextStartedActivityForResult.intent
        val month = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date())
        // The chooser is asked for items of the current month, passed as yyyy-MM in planTime.
        assertEquals(month, chooser.getStringExtra("planTime"))
        val item = Gson().fromJson(server.records("ProjectInfoProjectItem").first { it["project_item_number"].asString == "FX-002" }, PartialChildE::class.java)
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", arrayListOf(item)))
        // The unit field is filled from the chosen item; only the count is typed.
        assertEquals("个", form.row(R.id.countUnitEt).text.toString())
        (form.row(R.id.countNumberEt) as EditText).setText("6")
        form.findViewById<View>(R.id.tvRight).performClick()
        // The save is asynchronous, so this waits for the server to hold a third plan.
        await("the plan is stored") { plans().size == 3 }
        val stored = plans().last()
        assertEquals(month, stored["rate_month_plan_month"].asString)
        // The organ id stored for the plan is 5, as it is for the daily report filed under the
        // same section.
        assertEquals(5, stored["rate_month_plan_organ_id_union"].asInt)
        val detail = stored["details"].asJsonArray[0].asJsonObject
        assertEquals("FX-002", detail["rate_month_plan_detail_project_item_number"].asString)
        assertEquals(6.0, detail["rate_month_plan_detail_num"].asDouble, 0.0)
        log.receive(request, form)
        // This month's list holds exactly one plan, the one just stored, identified by its server
        // id.
        await("this month's list shows it") { (list.adappter as LogMonthAdapter).data.map { it.rate_month_plan_id } == listOf(stored["rate_month_plan_id"].asInt) }

        // Rows exist only after layout, so the list is laid out before row 0's modify button is
        // looked up.
        list.layoutScreenList().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemModifyImg).performClick()
        val (again, edit) = log.openForResult(LogMonthActivity::class.java)
        assertEquals("下部结构-承台-承台浇筑-模板安装", edit.row(R.id.childProjectTv).text.toString())
        (edit.row(R.id.countNumberEt) as EditText).setText("9")
        edit.findViewById<View>(R.id.tvRight).performClick()
        await("the edit is stored") { plans().last()["details"].asJsonArray[0].asJsonObject["rate_month_plan_detail_num"].asDouble == 9.0 }
        // Still 3 plans: the edit replaced the detail count instead of adding a plan.
        assertEquals(3, plans().size)
        log.receive(again, edit)
        await("the list shows the edit") { (list.adappter as LogMonthAdapter).data.firstOrNull()?.details?.firstOrNull()?.rate_month_plan_detail_num == 9.0 }
    }
}
