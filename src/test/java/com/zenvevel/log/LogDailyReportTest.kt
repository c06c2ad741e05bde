/*
 * Files a daily progress report through the form: a section, a searched weather overridden to 雨,
 * and one work item handed back as the chooser's result, with a description, a count and a
 * problem. It checks the stored record's fields, then that the day's list shows it. It then edits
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
import com.zenvevel.log.mvp.ui.activity.LogDayActivity
import com.zenvevel.log.mvp.ui.adapter.LogDayAdapter
import com.zenvevel.log.mvp.ui.widget.ViewWeather
import com.zenvevel.person.mvp.ui.activity.PartialChooseActivity
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LogDailyReportTest : ServerTest() {

    /**
     * Reads a field of the first child of addLl, the form's first work-item row.
     */
    private fun Activity.row(id: Int) = findViewById<LinearLayout>(R.id.addLl).getChildAt(0).findViewById<TextView>(id)

    /**
     * Later checks expect 4 records after one new report, so they rely on three being present
     * before the test.
     */
    private fun reports() = server.records("ProgressRateRateDailyProgress")

    @Test
    fun aReportIsFiledWithWorkItemsFromTheChooserThenEditedAndListedForItsDay() {
        val log = openLog()
        log.findViewById<View>(R.id.mTabLayout).viewWithText("日进度")!!.clickable().performClick()
        val days = log.journal(1)
        val list = days.view!!.findViewById<RefreshRecyclerView>(R.id.myRecycler)
        // The add button is tapped only after the day's list has an adapter.
        await("today's list loads") { list.adappter != null }

        days.view!!.findViewById<View>(R.id.addImg).performClick()
        val (request, form) = log.openForResult(LogDayActivity::class.java)
        form.choose(R.id.projectName, "第一标段")
        form.findViewById<View>(R.id.view_weather_update).performClick()
        // The refresh tap starts a weather search. Its four values arrive later and are stored as
        // temperature, wind and humidity, as the check of the stored record below shows.
        await("the weather search answers") { form.findViewById<ViewWeather>(R.id.myViewWeather).getDataReport().size == 4 }
        form.findViewById<View>(R.id.weatherLl).performClick()
        // Only the weather is picked by hand, so the stored record holds 雨 while the other three
        // values come from the search.
        form.pick("雨")
        assertEquals("雨", form.findViewById<TextView>(R.id.view_weather_tv).text.toString())

        form.row(R.id.childProjectTv).performClick()
        // The chooser is never built. Its start intent is read and answered directly with
        // receiveResult.
        val chooser = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(PartialChooseActivity::class.java.name, chooser.component!!.className)
        // The chooser gets 5 as its "id" extra, the same value later stored as the report's organ
        // id.
        assertEquals(5, chooser.getIntExtra("id", 0))
        // A server record is turned into PartialChildE with Gson, giving the same type the chooser
        // returns in its "data" list.
        val item = Gson().fromJson(server.records("ProjectInfoProjectItem").first { it["project_item_number"].asString == "FX-001" }, PartialChildE::class.java)
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", arrayListOf(item)))
        (form.row(R.id.workPeopleTv) as EditText).setText("钢筋笼绑扎")
        (form.row(R.id.supervisorPeopleTv) as EditText).setText("监理在场")
        (form.row(R.id.countNumberEt) as EditText).setText("5")
        (form.row(R.id.workQuestionTv) as EditText).setText("钢筋进场延误")
        form.findViewById<View>(R.id.tvRight).performClick()
        await("the report is stored") { reports().size == 4 }
        // A new report is dated with today's date, formatted as yyyy-MM-dd, as the stored day
        // field is.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        val stored = reports().last()
        assertEquals(today, stored["rate_daily_progress_day"].asString)
        // The stored keys are built as rate_daily_progress_ followed by each name, giving for
        // example rate_daily_progress_weather.
        assertEquals(listOf("雨", "20度", "3级", "50%"), listOf("weather", "temperature", "wind", "humidity").map { stored["rate_daily_progress_$it"].asString })
        assertEquals(5, stored["rate_daily_progress_organ_id_union"].asInt)
        val detail = stored["details"].asJsonArray[0].asJsonObject
        assertEquals("FX-001", detail["rate_daily_progress_detail_project_item_number"].asString)
        // The count typed as the text "5" is stored as the number 5.0.
        assertEquals(5.0, detail["rate_daily_progress_detail_num"].asDouble, 0.0)
        assertEquals("钢筋进场延误", detail["rate_daily_progress_problem"].asString)
        log.receive(request, form)
        // Today's list holds exactly one report, the one just stored, identified by its server id.
        await("today's list shows it") { (list.adappter as LogDayAdapter).data.map { it.rate_daily_progress_id } == listOf(stored["rate_daily_progress_id"].asInt) }

        // Rows exist only after layout, so the list is laid out before row 0's modify button is
        // looked up.
        list.layoutScreenList().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemModifyImg).performClick()
        val (again, edit) = log.openForResult(LogDayActivity::class.java)
        assertEquals("第一标段", edit.findViewById<TextView>(R.id.projectName).text.toString())
        // The edit form rebuilds the work item's full path from the stored report.
        assertEquals("下部结构-桩基础-钻孔灌注桩-钢筋笼制作", edit.row(R.id.childProjectTv).text.toString())
        (edit.row(R.id.countNumberEt) as EditText).setText("8")
        edit.findViewById<View>(R.id.tvRight).performClick()
        await("the edit is stored") { reports().last()["details"].asJsonArray[0].asJsonObject["rate_daily_progress_detail_num"].asDouble == 8.0 }
        // Still 4 records: saving an edit changes the existing record instead of adding one.
        assertEquals(4, reports().size)
        log.receive(again, edit)
        await("the list shows the edit") { (list.adappter as LogDayAdapter).data.firstOrNull()?.details?.firstOrNull()?.rate_daily_progress_detail_num == 8.0 }
    }
}
