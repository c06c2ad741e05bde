/*
 * Robolectric tests that drive the leave screens against the test server and check both what the
 * screens show and what the server stored. openLeaves logs in, opens the list through the settings
 * screen and waits for its first page. Each test then taps rows, fills forms and dialogs, and
 * hands activity results back by hand, because activities built one by one in Robolectric do not
 * pass results to each other. tap and row lay a list out on a tall canvas so its view holders
 * exist, and pick finds a dialog's list by climbing up from its confirm button. leave and mine
 * read server state to compare with the screen.
 */
package com.zenvevel.attendance

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.ServerTest
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.ui.activity.HomeActivity
import com.zenvevel.attendance.mvp.ui.activity.LeaveAddActivity
import com.zenvevel.attendance.mvp.ui.activity.LeaveDetailActivity
import com.zenvevel.await
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.g360.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.simple.eventbus.EventBus

@RunWith(RobolectricTestRunner::class)
class LeaveTest : ServerTest() {

    private fun tap(list: RecyclerView, position: Int) {
        // Measuring with unspecified specs and laying out 1000 by 8000 pixels makes the
        // RecyclerView bind holders for the rows that fit. A position outside them has no holder,
        // so the !! fails.
        list.measure(0, 0); list.layout(0, 0, 1000, 8000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun row(list: RefreshRecyclerView, position: Int, id: Int): String {
        // Uses the same layout as tap, applied to the list inside the RefreshRecyclerView. The
        // text is read from the view with the given id inside that row.
        list.recyclerView.measure(0, 0); list.recyclerView.layout(0, 0, 1000, 8000)
        return list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    /** Picks a row of the single-pick dialog shown over the activity and confirms it. */
    private fun pick(activity: Activity, position: Int) {
        val ensure = activity.window.decorView.findViewById<View>(R.id.btnEnsure)
        var root = ensure.parent as View
        // Climbs from the confirm button to the nearest ancestor whose listView is a RecyclerView.
        // A missing listView is null, which also fails the is-check, so the climb goes on. With no
        // match at all it ends in a failed cast above the top view.
        while (root.findViewById<View>(R.id.listView) !is RecyclerView) root = root.parent as View
        tap(root.findViewById(R.id.listView), position)
        // The row is chosen before confirming, so the dialog reports that row.
        ensure.performClick()
    }

    /** The screen this one starts for a result (once a permission check has answered). */
    private fun started(from: Activity, screen: Class<*>): Intent {
        var found: Intent? = null
        await("${screen.simpleName} opens") {
            // Drains every intent started for a result and drops those for other screens. The
            // elvis keeps a match from an earlier poll, so later polls discard nothing further.
            found = found ?: generateSequence { shadowOf(from).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    /**
     * Throws if the server holds no leave with this id.
     */
    private fun leave(id: Int) = server.records("WorkerLeave").first { it["leave_id"].asInt == id }

    /**
     * The server's total for account_id_union 1 is the expected row count, so the list is checked
     * against live data rather than a fixed number.
     */
    private fun mine() = post("QueryWorkerLeave", """{"account_id_union":1}""")["data"].asJsonObject["total_count"].asInt

    /** The leave list, as the settings' "sign" row opens it. */
    private fun openLeaves(): Pair<HomeActivity, RefreshRecyclerView> {
        loggedInAs("13800000001", "abc12345")
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.btnSign).performClick()
        // The settings screen only starts HomeActivity. It is built here from that intent so it
        // gets the same extras.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        val list = home.findViewById<RefreshRecyclerView>(R.id.listView)
        // The first page holds at most 20 rows. With 23 leaves on the server the list must show
        // 20; with 5 it must show 5.
        await("the leaves show") { list.recyclerView.adapter!!.itemCount == minOf(20, mine()) }
        return home to list
    }

    private fun rows(list: RefreshRecyclerView) = list.recyclerView.adapter!!.itemCount

    @Test
    fun reviewMyLeaveRequests() {
        val (home, list) = openLeaves()
        // An exact 300-pixel height shows only a few rows, so the large scroll below reaches the
        // end of the list and asks for the next page.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.recyclerView.layout(0, 0, 1000, 300)
        list.recyclerView.scrollBy(0, 100000)
        await("the next page follows") { rows(list) == mine() }

        // Sick leave (病假) between 5 and 12 November.
        home.findViewById<View>(R.id.rlSection).performClick()
        pick(home, 2)
        // Position 2 of the section dialog is the sick-leave type named above, and 6 is how many
        // of those the server holds.
        await("only sick leave shows") { rows(list) == 6 }
        home.findViewById<View>(R.id.llRangeDate).performClick()
        // The range chooser is started for a result. Its answer, a Pair of day strings in the data
        // extra, is handed straight back to the home screen.
        val chooser = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, Intent().putExtra("data", Pair("2026-11-05", "2026-11-12")))
        await("only those show") { rows(list) == 2 && row(list, 0, R.id.tvDate) == "2026-11-10 ~ 2026-11-10" }

        // A request is added on the server behind the list's back, inside the current type and
        // range filter. The list does not see it until told.
        post("UploadWorkerLeave", """{"leave_id":0,"account_id_union":1,"account_name":"张建国","leave_type":2,"leave_start":"2026-11-08 00:00:00","leave_end":"2026-11-08 23:59:59","leave_reason":"复诊","leave_status":0}""")
        EventBus.getDefault().post(Any(), "update_leave")
        // The reload keeps the filters: the two rows shown plus the new one make 3.
        await("a change elsewhere reloads the list") { rows(list) == 3 }
    }

    @Test
    fun applyForLeaveAndEditIt() {
        val (home, list) = openLeaves()
        home.findViewById<View>(R.id.btnAdd).performClick()
        val apply = started(home, LeaveAddActivity::class.java)
        // The form tells adding from editing by its type extra.
        assertEquals("add", apply.getStringExtra("type"))
        val form = Robolectric.buildActivity(LeaveAddActivity::class.java, apply).setup().get()
        form.findViewById<View>(R.id.rlType).performClick()
        // Dialog positions map one up onto stored types: position 0 is stored as type 1 here, and
        // position 2 as type 3 in the edit below.
        pick(form, 0)
        form.findViewById<View>(R.id.llDate).performClick()
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Pair("2026-12-20", "2026-12-21")))
        form.findViewById<EditText>(R.id.etReason).setText("回家探亲")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        await("the request is filed") { form.isFinishing }
        val filed = server.records("WorkerLeave").last()
        // The form widens the chosen days to whole days, from 00:00:00 on the first to 23:59:59 on
        // the last, and a new request has status 0.
        assertEquals("2026-12-20 00:00:00|2026-12-21 23:59:59|1|0", listOf("leave_start", "leave_end", "leave_type", "leave_status").joinToString("|") { filed[it].asString })
        // The form's result is handed to the home screen under the intent that started it. Only
        // after that is the list expected to show the new request.
        shadowOf(home).receiveResult(apply, shadowOf(form).resultCode, null)
        await("the list shows it") { row(list, 0, R.id.tvDate) == "2026-12-20 ~ 2026-12-21" }

        // Its applicant changes it to annual leave (年假).
        tap(list.recyclerView, 0)
        // A row tap opens the detail with a plain start, not for a result.
        val detail = Robolectric.buildActivity(LeaveDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.btnEdit).performClick()
        val edit = started(detail, LeaveAddActivity::class.java)
        val again = Robolectric.buildActivity(LeaveAddActivity::class.java, edit).setup().get()
        // The edit form comes back filled from the stored request.
        assertEquals("回家探亲", again.findViewById<EditText>(R.id.etReason).text.toString())
        again.findViewById<View>(R.id.rlType).performClick()
        pick(again, 2)
        again.findViewById<View>(R.id.btnSubmit).performClick()
        await("the list shows the change") { row(list, 0, R.id.tvType) == "年假" }
        // The edit changed the same record the form filed rather than adding a new one.
        assertEquals(3, leave(filed["leave_id"].asInt)["leave_type"].asInt)
    }

    @Test
    fun approveOrRefuseALeave() {
        val (home, list) = openLeaves()
        tap(list.recyclerView, 0)
        val first = shadowOf(home).nextStartedActivity
        // The detail gets the whole leave as a serializable extra, and its id is what the server
        // checks below look up.
        val id = (first.getSerializableExtra("leaveInfo") as LeaveE).leave_id
        val detail = Robolectric.buildActivity(LeaveDetailActivity::class.java, first).setup().get()
        detail.findViewById<View>(R.id.btnAgree).performClick()
        await("it is approved") { leave(id)["leave_status"].asInt == 1 }
        await("the detail shows it") { detail.findViewById<TextView>(R.id.tvStatus).text == "已同意" }
        // Once the request is decided, the detail hides layoutExam.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.layoutExam).visibility)
        // The list picks up the decision made on the detail screen without the test reloading it.
        await("the list shows it") { row(list, 0, R.id.tvStatus) == "已同意" }

        tap(list.recyclerView, 1)
        val second = shadowOf(home).nextStartedActivity
        val other = (second.getSerializableExtra("leaveInfo") as LeaveE).leave_id
        val refuse = Robolectric.buildActivity(LeaveDetailActivity::class.java, second).setup().get()
        refuse.findViewById<View>(R.id.btnRefuse).performClick()
        // Refusing first asks for a reason in a dialog on the detail's window. The status changes
        // only after that dialog is confirmed.
        await("the reason is asked") { refuse.window.decorView.findViewById<View>(R.id.etReason) != null }
        refuse.window.decorView.findViewById<EditText>(R.id.etReason).setText("工期紧张")
        refuse.window.decorView.findViewById<View>(R.id.btnDetermine).performClick()
        await("it is refused") { leave(other)["leave_status"].asInt == 2 }
        // The typed reason is stored as exam_reason, alongside status 2.
        assertEquals("工期紧张", leave(other)["exam_reason"].asString)
    }
}
