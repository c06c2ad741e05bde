/*
 * Robolectric tests that file a daily report and a month plan through the beam yard's forms, check
 * the records the server stored, and then edit each one from the journal. Each form row takes a
 * bridge from a chooser screen, a number and a type from pick dialogs, and typed sizes.
 * chooseBridge runs the chooser and hands its result back to the form. The edit checks show that
 * editing keeps both the record count and the inner row's id.
 */
package com.zenvevel.beam

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.beam.mvp.ui.activity.BeamBridgeSelectActivity
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import com.zenvevel.beam.mvp.ui.widget.ViewBeamReportDayData
import com.zenvevel.beam.widget.ViewWeather
import com.zenvevel.g360.R
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class BeamReportTest : ServerTest() {

    private fun reports() = server.records("WisdomBeamDailyProgress")
    private fun plans() = server.records("WisdomBeamMonthlyPlan")

    /** Chooses a bridge of the yard in the chooser a row opened and hands it back to the form. */
    private fun chooseBridge(form: android.app.Activity, name: String) {
        // The chooser was started by the row tap just before this call, and started does not wait
        // for it.
        val ask = started(BeamBridgeSelectActivity::class.java)!!
        val chooser = open<BeamBridgeSelectActivity>(ask)
        val list = chooser.findViewById<View>(R.id.myRecycler)
        await("the yard's bridges show") { list.rows() == 1 }
        // The bridge name is text inside a nested list, so the inner list is laid out first. The
        // tap then goes to the nearest ancestor that has a click listener.
        list.row(0).findViewById<View>(R.id.innerRecycler).layoutAll().viewWithText(name)!!.clickable().performClick()
        chooser.findViewById<View>(R.id.confirmTv).performClick()
        // The chooser's result reaches the form under the intent that started it.
        shadowOf(form).receiveResult(ask, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    @Test
    fun aDailyReportIsFiledWithItsBeamsThenEdited() {
        loggedInAs("13800000001", "abc12345")
        val home = beamHome()
        val journal = journal(home, 2)
        home.findViewById<View>(R.id.btnAdd).performClick()
        val form = open<BeamDayReportActivity>(null)
        // A new report starts on the account's first yard, with its staff already filled in.
        await("the first yard is chosen with its people") { form.findViewById<TextView>(R.id.projectName).text.toString() == "一号梁场" }
        assertEquals("陈志强", form.findViewById<EditText>(R.id.leadingCadreEt).text.toString())
        // The weather search answers; the user then corrects it to rain.
        form.findViewById<View>(R.id.view_weather_update).performClick()
        // The search returns four weather values before the weather is overridden by hand.
        await("the weather search answers") { form.findViewById<ViewWeather>(R.id.myViewWeather).getDataReport().size == 4 }
        form.findViewById<View>(R.id.weatherLl).performClick()
        // Only the hand-picked weather is stored, as the check below shows.
        form.pick("雨")

        val row = form.findViewById<android.view.ViewGroup>(R.id.addLl).getChildAt(0) as ViewBeamReportDayData
        row.findViewById<View>(R.id.bridgeEt).performClick()
        chooseBridge(form, "左幅第2跨")
        row.findViewById<View>(R.id.beamNoEt).performClick()
        form.pick("2-2")
        row.findViewById<View>(R.id.beamTypeTv).performClick()
        form.pick("T梁")
        row.findViewById<EditText>(R.id.beamLengthEt).setText("30")
        row.findViewById<EditText>(R.id.concreteStrengthEt).setText("C50")
        // The stage dates go in order.
        row.findViewById<View>(R.id.lmTv).performClick()
        // The later stage date is refused with a toast until the earlier one is set.
        assertEquals("请先选择绑扎日期", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.bzTv).performClick()
        // confirmDate takes the offered day, today, for both stages, so the two stored dates match
        // below.
        confirmDate()
        row.findViewById<View>(R.id.lmTv).performClick()
        confirmDate()
        form.findViewById<View>(R.id.tvRight).performClick()

        // The report count is awaited here, and the edit below must leave it unchanged.
        await("the report is stored") { reports().size == 4 }
        val stored = reports().last()
        assertEquals("雨", stored["daily_progress_weather"].asString)
        assertEquals(LocalDate.now().toString(), stored["daily_progress_daily"].asString)
        val beam = stored["daily_info"].asJsonArray[0].asJsonObject
        assertEquals("2-2", beam["daily_progress_info_serial"].asString)
        assertEquals("ZF2-2", beam["daily_progress_item_number"].asString)
        assertEquals(2, beam["daily_progress_project_id_union"].asInt)
        assertEquals(beam["daily_progress_info_bz"].asString, beam["daily_progress_info_lm"].asString)
        val reportsPage = journal.progressFragment.view!!
        // The journal's daily page picks up the stored report.
        await("the journal shows it") { reportsPage.rows() == 1 }

        reportsPage.row(0).findViewById<View>(R.id.itemModifyImg).performClick()
        val edit = open<BeamDayReportActivity>(null)
        // The edit form reloads the beam row with the number picked earlier.
        assertEquals("2-2", edit.findViewById<View>(R.id.addLl).viewWithText("2-2").let { (it as TextView).text.toString() })
        edit.findViewById<EditText>(R.id.productionTv).setText("张拉完成")
        edit.findViewById<View>(R.id.tvRight).performClick()
        await("the edit is stored") { reports().last()["daily_progress_production_records"].asString == "张拉完成" }
        assertEquals(4, reports().size)
        // The edit keeps the record count and the beam row's id, so it changes the stored report
        // in place.
        assertEquals(beam["wisdom_beam_daily_progress_info_id"], reports().last()["daily_info"].asJsonArray[0].asJsonObject["wisdom_beam_daily_progress_info_id"])
    }

    @Test
    fun aMonthIsPlannedThenEdited() {
        loggedInAs("13800000001", "abc12345")
        val home = beamHome()
        val journal = journal(home, 1)
        home.findViewById<View>(R.id.btnAdd).performClick()
        val form = open<BeamMonthReportActivity>(null)
        // The plan form also starts on the first yard.
        await("the first yard is chosen") { form.findViewById<TextView>(R.id.projectName).text.toString() == "一号梁场" }
        form.findViewById<EditText>(R.id.roadReportRemark).setText("下月计划")
        val row = (form.findViewById<View>(R.id.addLl) as android.view.ViewGroup).getChildAt(0)
        row.findViewById<View>(R.id.bridgeEt).performClick()
        chooseBridge(form, "左幅第1跨")
        row.findViewById<View>(R.id.beamNoEt).performClick()
        form.pick("1-3")
        row.findViewById<View>(R.id.typeTv).performClick()
        form.pick("箱梁")
        row.findViewById<EditText>(R.id.lengthEt).setText("25")
        form.findViewById<View>(R.id.tvRight).performClick()

        await("the plan is stored") { plans().size == 2 }
        val stored = plans().last()
        // A new plan is stored for the current month, with monthly_plan_organ_id_union 5.
        assertEquals(YearMonth.now().toString(), stored["monthly_plan_month"].asString)
        assertEquals(5, stored["monthly_plan_organ_id_union"].asInt)
        val planned = stored["plan_info"].asJsonArray[0].asJsonObject
        assertEquals("1-3", planned["monthly_plan_info_serial"].asString)
        // A freshly planned row carries flag 1; after the edit below it carries flag 2.
        assertEquals(1, planned["flag"].asInt)
        val plansPage = journal.planFragment.view!!
        await("the journal shows it") { plansPage.rows() == 1 }

        plansPage.row(0).findViewById<View>(R.id.itemModifyImg).performClick()
        val edit = open<BeamMonthReportActivity>(null)
        assertEquals("下月计划", edit.findViewById<EditText>(R.id.roadReportRemark).text.toString())
        edit.findViewById<EditText>(R.id.roadReportRemark).setText("计划调整")
        edit.findViewById<View>(R.id.tvRight).performClick()
        await("the edit is stored") { plans().last()["monthly_plan_remark"].asString == "计划调整" }
        // Editing keeps the plan count at 2, so it changes the stored plan rather than adding one.
        assertEquals(2, plans().size)
        assertEquals(2, plans().last()["plan_info"].asJsonArray[0].asJsonObject["flag"].asInt)
    }
}
