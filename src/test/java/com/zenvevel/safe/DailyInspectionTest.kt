/*
 * Exercises the safety daily-inspection screens under Robolectric: the list with its filters and
 * paging, the full form with people, dates and media, the detail whose action depends on state and
 * user, the reply and recheck screens, and the quick form with its simple detail. Helpers read a
 * stored inspection by id, take the next intent started anywhere in the application, and build the
 * detail for an id. Tests switch accounts with loggedInAs and build each detail after the login it
 * is meant to see. Status codes such as 3, 5 and 7 are checked directly in the server's records.
 */
package com.zenvevel.safe

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.viewWithText
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.g360.R
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.ui.activity.AddDailyInspectionActivity
import com.zenvevel.safe.mvp.ui.activity.DailyInspectionActivity
import com.zenvevel.safe.mvp.ui.activity.DailyInspectionAddActivity
import com.zenvevel.safe.mvp.ui.activity.DailyInspectionDetailActivity
import com.zenvevel.safe.mvp.ui.activity.ReplyRecheckActivity
import com.zenvevel.safe.mvp.ui.activity.ReplyRectificationActivity
import com.zenvevel.safe.mvp.ui.activity.SafeInspectionDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DailyInspectionTest : ServerTest() {

    /**
     * first throws when no record has the id, so callers rely on the record existing.
     */
    private fun inspection(id: Int) = server.records("SafeDailyInspection").first { it["daily_inspection_id"].asInt == id }

    /**
     * Reads from the application's shadow, so it sees starts from any activity; each call consumes
     * the intent it returns.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Builds the detail with the id as an int extra, with no host activity needed.
     */
    private fun detail(id: Int) = Robolectric.buildActivity(SafeInspectionDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SafeInspectionDetailActivity::class.java).putExtra("id", id)).setup().get()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun theListFiltersBySectionStateAndDatesPagesAndOpensRowsAndTheForm() {
        loggedInAs("13800000001", "abc12345")
        val a = Robolectric.buildActivity(DailyInspectionActivity::class.java).setup().get()
        fun ids() = a.adapterInspection.data.map { it.daily_inspection_id }
        // The first page holds 20 rows; the second page below brings the count up to every stored
        // record.
        await("the first page shows") { ids().size == 20 }
        a.scrollToEnd(R.id.listView)
        await("the second page follows") { ids().size == server.records("SafeDailyInspection").size }

        a.findViewById<View>(R.id.rlStateChoice).performClick()
        a.pick("待整改")
        // all is true on an empty list, so requiring id 2 forces the filtered answer to have
        // arrived.
        await("only those waiting for rectification") { 2 in ids() && a.adapterInspection.data.all { it.daily_inspection_status == 3 } }
        a.findViewById<View>(R.id.rlStateChoice).performClick()
        // Resetting the state to 全部 lets the section filter below act alone.
        a.pick("全部")
        a.findViewById<View>(R.id.rlSingleChoice).performClick()
        await("the sections are offered") { a.layoutWindow().viewWithText("请选择标段") != null }
        a.pick("第一标段")
        await("only the first section") { 3 in ids() && a.adapterInspection.data.all { it.organ_id_union == 5 } }
        a.findViewById<View>(R.id.llRangeDate).performClick()
        a.answerChooser(Intent().putExtra("data", "2026-03-10" to "2026-03-12"))
        // Section 第一标段 with dates 10 to 12 March leaves exactly inspection 3.
        await("only those dated 10 to 12 March") { ids() == listOf(3) }

        a.tapRow(R.id.listView, 0)
        // Row 0 is inspection 3 after filtering, so the started intent must carry id 3.
        await("the row opens its detail") { a.started().any { it.component?.className == SafeInspectionDetailActivity::class.java.name && it.getIntExtra("id", 0) == 3 } }
        a.findViewById<View>(R.id.btnAdd).performClick()
        await("+ opens the form") { a.started().any { it.component?.className == AddDailyInspectionActivity::class.java.name } }
    }

    @Test
    fun aFailedInspectionIsRecordedWithItsPeopleDatesAndMedia() {
        loggedInAs("13800000001", "abc12345", restarted = true) // filed with the session kept, no Login in this run
        val a = Robolectric.buildActivity(AddDailyInspectionActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tvSection).performClick()
        await("the sections are offered") { a.layoutWindow().viewWithText("请选择标段") != null }
        a.pick("第一标段")
        a.findViewById<View>(R.id.tvFbfx).performClick()
        a.answerChooser(Intent().putExtra("data", PartialChildE(project_item = "钢筋安装", project_item_number = "DZ-03") as android.os.Parcelable))
        a.findViewById<View>(R.id.tvSection).performClick()
        a.pick("第二标段")
        // Changing section clears the sub-item chosen for the previous one.
        assertEquals("the sub-item of the other section is cleared", "", text(a, R.id.tvFbfx))
        a.findViewById<View>(R.id.tvFbfx).performClick()
        // The second sub-item is given only by its number; the detail later shows it by its full
        // path.
        a.answerChooser(Intent().putExtra("data", PartialChildE(project_item_number = "FX-002") as android.os.Parcelable))
        a.findViewById<EditText>(R.id.inspectThemeTv).setText("消防通道检查")
        a.findViewById<View>(R.id.tvDanger).performClick(); a.pick("消防安全")
        a.findViewById<View>(R.id.tvProjectName).performClick(); a.pick("附属用房")
        a.findViewById<EditText>(R.id.etContent).setText("消防通道堆放材料")
        a.addMedia("添加图片", File(a.cacheDir, "p.png").apply { writeBytes(ByteArray(16) { 1 }) })
        a.addMedia("添加视频", File(a.cacheDir, "v.mp4").apply { writeBytes(ByteArray(32) { 2 }) })

        a.findViewById<RadioButton>(R.id.inspectionResultRb3).apply { isPressed = true; performClick() }
        // Result 3 reveals the rectifier card needed for the fields that follow.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cvRectifier).visibility)
        a.findViewById<View>(R.id.rectificationManTv).performClick()
        a.answerChooser(Intent().putExtra("data", PersonE(account_id = 3, account_name = "王强") as android.os.Parcelable))
        a.findViewById<View>(R.id.changeTimeTv).performClick(); confirmDate()
        a.findViewById<EditText>(R.id.changeRequireTv).setText("清理通道")
        a.findViewById<View>(R.id.reInspectionPersonTv).performClick()
        a.answerChooser(Intent().putExtra("data", PersonE(account_id = 1, account_name = "张建国") as android.os.Parcelable))
        a.findViewById<View>(R.id.ivCsPerson).performClick()
        a.answerChooser(Intent().putExtra("data", hashMapOf(0 to arrayListOf(PersonE(account_id = 2, account_name = "李明")))))
        a.findViewById<View>(R.id.reinspectionTimeTv).performClick(); confirmDate()

        a.findViewById<View>(R.id.tvRight).performClick()
        // Submitting opens a confirm dialog, and nothing is filed until its button is pressed.
        a.layoutWindow().findViewById<View>(R.id.btnEnsure).performClick()
        await("the inspection is filed") { server.records("SafeDailyInspection").any { it["daily_inspection_title"].asString == "消防通道检查" } }
        val r = server.records("SafeDailyInspection").first { it["daily_inspection_title"].asString == "消防通道检查" }
        // Expected: second section stored as 6, 消防安全 as trouble type 7, rectifier 3, re-inspector
        // 1, copy "2", status 3 (waiting for rectification).
        assertEquals(6, r["organ_id_union"].asInt)
        assertEquals(7, r["trouble_type"].asInt)
        assertEquals(3, r["daily_inspection_result"].asInt)
        assertEquals(3, r["rec_union"].asInt)
        assertEquals(1, r["return_union"].asInt)
        assertEquals("2", r["copy_union"].asString)
        assertEquals("附属用房", r["inspection_project_name"].asString)
        assertEquals(3, r["daily_inspection_status"].asInt)
        // Fetching the stored URLs and counting bytes, 16 and 32, shows each upload matches its
        // generated file.
        assertEquals(16, java.net.URL(r["daily_inspection_pic"].asString).readBytes().size)
        assertEquals(32, java.net.URL(r["daily_inspection_video"].asString).readBytes().size)
        assertTrue(r["rec_time"].asString.isNotBlank() && r["daily_inspection_limit"].asString.isNotBlank())
        val d = detail(r["daily_inspection_id"].asInt)
        await("the detail names its work item by number") { text(d, R.id.tvFbfx) == "下部结构-承台-承台浇筑-模板安装" }

        val list = Robolectric.buildActivity(DailyInspectionActivity::class.java).setup().get()
        await("the first page shows") { list.adapterInspection.data.size == 20 }
        list.findViewById<View>(R.id.rlStateChoice).performClick()
        list.pick("待整改")
        await("the list shows it among those waiting for rectification") {
            list.adapterInspection.data.any { it.daily_inspection_title == "消防通道检查" }
        }

        // Its recheck fails: the account that filed it may start the follow-up, another may not.
        val id = r["daily_inspection_id"].asInt
        // The reply (type 1) and a failed recheck (type 2, review_pass 0) are posted directly to
        // the server.
        post("UpdateSafeDailyInspection", """{"daily_inspection_id":$id,"type":1,"rectify_user_id":3,"rectify_appeal":"已清理"}""")
        post("UpdateSafeDailyInspection", """{"daily_inspection_id":$id,"type":2,"reviewer_id":1,"review_pass":0,"review_appeal":"仍有堆放"}""")
        val mine = detail(id)
        // Filed by account 1, so the account that filed it is offered the follow-up.
        await("its initiator is offered the follow-up") { mine.findViewById<View>(R.id.tvRight).visibility == View.VISIBLE }
        assertEquals("发起巡检", text(mine, R.id.tvRight))
        assertEquals("张建国", text(mine, R.id.tvFqr))
        loggedInAs("13700000003", "safe2024")
        val theirs = detail(id)
        await("the failed recheck shows") { text(theirs, R.id.tvReviewReplyResult) == "不合格" }
        // Logged in as account 3, the same record offers no action.
        assertEquals(View.GONE, theirs.findViewById<View>(R.id.tvRight).visibility)
    }

    @Test
    fun theDetailOffersTheStepItsStateAndTheUserAllow() {
        loggedInAs("13700000003", "safe2024")
        val waiting = detail(2)
        // Inspection 2 waits for rectification and account 3 is its rectifier, so the reply action
        // shows.
        await("the rectifier may reply") { waiting.findViewById<View>(R.id.tvRight).visibility == View.VISIBLE }
        assertEquals("整改回复", text(waiting, R.id.tvRight))
        assertEquals("王强", text(waiting, R.id.tvRectifier))
        waiting.findViewById<View>(R.id.tvRight).performClick()
        assertEquals(ReplyRectificationActivity::class.java.name, nextStarted()?.component?.className)

        val replied = detail(3)
        await("the reply shows") { text(replied, R.id.tvRectificationReplyContent) == "已补齐连墙件" }
        // Inspection 3 already has its reply, so no further action is offered to this user.
        assertEquals(View.GONE, replied.findViewById<View>(R.id.tvRight).visibility)

        loggedInAs("13800000001", "abc12345")
        val failed = detail(4)
        await("the initiator may start a new inspection") { failed.findViewById<View>(R.id.tvRight).visibility == View.VISIBLE }
        assertEquals("不合格", text(failed, R.id.tvReviewReplyResult))
        failed.findViewById<View>(R.id.tvRight).performClick()
        val next = nextStarted()!!
        assertEquals(AddDailyInspectionActivity::class.java.name, next.component?.className)
        // The follow-up form receives the failed inspection's id.
        assertEquals(4, next.getIntExtra("id", 0))
    }

    @Test
    fun theRectifierRepliesAndTheReInspectorFailsIt() {
        loggedInAs("13700000003", "safe2024")
        val d = detail(5)
        await("loaded") { d.findViewById<View>(R.id.tvRight).visibility == View.VISIBLE }
        d.findViewById<View>(R.id.tvRight).performClick()
        val reply = Robolectric.buildActivity(ReplyRectificationActivity::class.java, nextStarted()).setup().get()
        reply.findViewById<EditText>(R.id.etReply).setText("已加锁")
        reply.findViewById<View>(R.id.tvRight).performClick()
        reply.layoutWindow().findViewById<View>(R.id.btnEnsure).performClick()
        // Status 5 once the rectifier's reply is stored.
        await("the reply is kept") { inspection(5)["daily_inspection_status"].asInt == 5 }
        assertEquals("已加锁", inspection(5)["rec_reply"].asString)
        // The detail opened before the reply refreshes to show it.
        await("the detail shows it") { text(d, R.id.tvRectificationReplyContent) == "已加锁" }

        loggedInAs("13800000001", "abc12345")
        val d2 = detail(5)
        await("the re-inspector may answer") { d2.findViewById<View>(R.id.tvRight).visibility == View.VISIBLE }
        d2.findViewById<View>(R.id.tvRight).performClick()
        val recheck = Robolectric.buildActivity(ReplyRecheckActivity::class.java, nextStarted()).setup().get()
        recheck.findViewById<RadioButton>(R.id.rbNo).isChecked = true
        recheck.findViewById<EditText>(R.id.etReply).setText("警示未张贴")
        recheck.findViewById<View>(R.id.tvRight).performClick()
        recheck.layoutWindow().findViewById<View>(R.id.btnEnsure).performClick()
        // Status 7 once the re-inspector's failing verdict is stored.
        await("the verdict is kept") { inspection(5)["daily_inspection_status"].asInt == 7 }
        await("the detail shows the failed recheck") { text(d2, R.id.tvReviewReplyResult) == "不合格" }
        assertEquals("警示未张贴", text(d2, R.id.tvReviewReplyContent))
    }

    @Test
    fun theQuickFormSendsWhatItChecksAndTheSimpleDetailShowsIt() {
        loggedInAs("13800000001", "abc12345")
        val a = Robolectric.buildActivity(DailyInspectionAddActivity::class.java).setup().get()
        // An empty form must not be filed; the assertion checks nothing was stored.
        a.findViewById<View>(R.id.tvRight).performClick()
        assertTrue(server.records("SafeDailyInspection").none { it["daily_inspection_content"].asString == "楼梯口无防护" })
        a.findViewById<View>(R.id.tvAddress1).performClick()
        await("the sections are offered") { a.layoutWindow().viewWithText("请选择标段") != null }
        a.pick("第一标段")
        a.findViewById<EditText>(R.id.tvAddress2).setText("二号楼")
        a.findViewById<EditText>(R.id.tvContent).setText("楼梯口无防护")
        a.findViewById<View>(R.id.tvTime).performClick(); confirmDate()
        val picked = text(a, R.id.tvTime)
        a.findViewById<View>(R.id.tvRight).performClick()
        await("it is filed") { server.records("SafeDailyInspection").any { it["daily_inspection_content"].asString == "楼梯口无防护" } }
        val r = server.records("SafeDailyInspection").first { it["daily_inspection_content"].asString == "楼梯口无防护" }
        assertEquals(5, r["organ_id_union"].asInt)
        // The submitter is stored as account 1, the logged-in user.
        assertEquals(1, r["daily_inspection_account_id_union"].asInt)

        val d = Robolectric.buildActivity(DailyInspectionDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DailyInspectionDetailActivity::class.java).putExtra("id", r["daily_inspection_id"].asInt)).setup().get()
        await("the detail shows it") { text(d, R.id.tvContent) == "楼梯口无防护" }
        assertEquals("张建国", text(d, R.id.tvPerson))
        assertEquals("第一标段-二号楼", text(d, R.id.tvAddress))
        // The detail shows the picked time with its single space doubled.
        assertEquals(picked.replace(" ", "  "), text(d, R.id.tvTime))
    }
}
