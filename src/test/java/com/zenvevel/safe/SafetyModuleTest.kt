/*
 * Drives the safety module's screens end to end under Robolectric: each test logs in with
 * loggedInAs, builds a screen, taps views, answers pickers and choosers, then checks what the
 * screens show and what the server has stored. Robolectric does not run a started screen by
 * itself, so each test reads the started Intent from the shadow and builds the next activity from
 * it with open, walking a chain of screens one hop at a time. Checks that depend on loading or
 * submitting are first gated by an await condition, and assertions follow once that state is
 * reached.
 */
package com.zenvevel.safe

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.util.MsgUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.view.mvp.ui.activity.PicturePreviewActivity
import com.zenvevel.g360.R
import com.zenvevel.safe.entity.AssessmentE
import com.zenvevel.safe.entity.CommunicationE
import com.zenvevel.safe.mvp.ui.activity.AddDailyInspectionActivity
import com.zenvevel.safe.mvp.ui.activity.AddPreEducationActivity
import com.zenvevel.safe.mvp.ui.activity.AssessmentDetailActivity
import com.zenvevel.safe.mvp.ui.activity.CaptureActivity
import com.zenvevel.safe.mvp.ui.activity.CommunicationDetailActivity
import com.zenvevel.safe.mvp.ui.activity.DailyInspectionActivity
import com.zenvevel.safe.mvp.ui.activity.HomeActivity
import com.zenvevel.safe.mvp.ui.activity.MonitorPlayActivity
import com.zenvevel.safe.mvp.ui.activity.NotReportTipActivityActivity
import com.zenvevel.safe.mvp.ui.activity.PreEducationDetailActivity
import com.zenvevel.safe.mvp.ui.activity.QRCodeDetailActivity
import com.zenvevel.safe.mvp.ui.activity.QRCodeListActivity
import com.zenvevel.safe.mvp.ui.activity.RectificationActivity
import com.zenvevel.safe.mvp.ui.activity.RectificationAddActivity
import com.zenvevel.safe.mvp.ui.activity.RectificationDetailActivity
import com.zenvevel.safe.mvp.ui.activity.RectificationReplyActivity
import com.zenvevel.safe.mvp.ui.activity.SafeEducationActivity
import com.zenvevel.safe.mvp.ui.activity.SurroundingWarnActivity
import com.zenvevel.safe.mvp.ui.activity.SurroundingWarnDetailActivity
import com.zenvevel.safe.mvp.ui.activity.VideoMonitorActivity
import com.zenvevel.safe.mvp.ui.fragment.PreEducationFragment
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SafetyModuleTest : ServerTest() {

    /**
     * A getter, so the current test's application is read on every use rather than captured once.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setClass points the Intent at cls, so either an Intent captured from another screen or a
     * bare Intent that only carries extras can be used; it changes the passed Intent in place, and
     * with null the activity gets a default Intent. setup() runs the activity through create,
     * start, resume and visible before it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent?.setClass(app, cls)).setup().get()

    /**
     * Fails if the id is missing or is not a TextView, which makes a wrong id show up as a test
     * error rather than as an empty string.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * started() drains the shadow's queue of started Intents, so every Intent that is not of cls
     * is dropped and a second call will not see the same Intent again.
     */
    private fun Activity.opened(cls: Class<*>): Intent? = started().firstOrNull { it.component?.className == cls.name }

    /** The screen of this class that this one opens, once it has (a permission check may come first). */
    private fun Activity.awaitOpened(cls: Class<*>): Intent {
        // Kept outside the condition because each call to opened consumes the queue; once the
        // Intent is found, later checks reuse it instead of draining again.
        var found: Intent? = null
        await("${cls.simpleName} opens") { found = found ?: opened(cls); found != null }
        return found!!
    }

    @Test
    fun theMenuOpensEachScreenTheAccountMayUse() {
        loggedInAs("13800000001", "abc12345")
        val menu = open(HomeActivity::class.java)
        // Each menu button and the screen class it is expected to start; the loop checks them one
        // after another on the same menu activity.
        val screens = mapOf(R.id.btnEducation to SafeEducationActivity::class.java, R.id.btnPolling to DailyInspectionActivity::class.java,
            R.id.btnRectify to RectificationActivity::class.java, R.id.btnVideo to VideoMonitorActivity::class.java,
            R.id.btnQRCode to QRCodeListActivity::class.java, R.id.btnWarn to SurroundingWarnActivity::class.java)
        for ((button, screen) in screens) {
            menu.findViewById<View>(button).performClick()
            // peek leaves the Intent in the queue, so the await can look repeatedly without losing
            // it.
            await("${screen.simpleName} opens") { shadowOf(menu).peekNextStartedActivity()?.component?.className == screen.name }
            // Removes the Intent just matched, so the next button's peek sees its own screen and
            // not this one.
            shadowOf(menu).nextStartedActivity
        }
        // The token is read from the app's shared preferences under "ysytoken", so this passes
        // once opening the menu has stored it there.
        await("the camera token is kept") { com.jess.arms.utils.DataHelper.getStringSF(menu, "ysytoken") == "stand-in-token" }

    }

    @Test
    fun rectificationTasksAreListedReadRepliedRejectedAndCreated() {
        loggedInAs("13800000001", "abc12345")
        val list = open(RectificationActivity::class.java)
        // containsAll rather than equality, so the check does not depend on row order or on other
        // tasks being listed.
        await("the tasks show") { list.adapterRectification.data.map { it.rectify_id }.containsAll(listOf(1, 2)) }
        // The row is found by task id and tapped by adapter position; if id 2 were missing,
        // indexOfFirst gives -1 and tapRow fails on the missing view holder.
        list.tapRow(R.id.listView, list.adapterRectification.data.indexOfFirst { it.rectify_id == 2 })
        val withHistory = open(RectificationDetailActivity::class.java, list.awaitOpened(RectificationDetailActivity::class.java))
        // Task 2 is expected to carry exactly one earlier reply, whose rejection text is checked
        // below.
        await("the task and its reply history show") { withHistory.adapter.data.size == 1 && text(withHistory, R.id.tvContent).isNotEmpty() }
        assertEquals("配电箱缺少门锁", text(withHistory, R.id.tvContent))
        assertEquals("锁具型号不符", withHistory.adapter.data[0].rectify_reply_deny_content)

        // Opens task id's detail, waits until it shows its content and the expected number of
        // replies, then submits words through the reply form's right-hand title button.
        fun answer(id: Int, words: String, replies: Int) {
            val detail = open(RectificationDetailActivity::class.java, Intent().putExtra("id", id))
            await("the detail and its replies load") { text(detail, R.id.tvContent).isNotEmpty() && detail.adapter.data.size == replies }
            detail.findViewById<View>(R.id.btnReply).performClick()
            val form = open(RectificationReplyActivity::class.java, detail.awaitOpened(RectificationReplyActivity::class.java))
            form.findViewById<EditText>(R.id.etContent).setText(words)
            form.findViewById<View>(R.id.tvRight).performClick()
        }
        // The first answer is made while task 1 has no replies; afterwards the server is expected
        // to have moved its status to 2.
        answer(1, "防护棚已修复", 0)
        await("the reply is kept") { server.records("SafeRectifyReply").any { it["rectify_reply_content"].asString == "防护棚已修复" } }
        assertEquals(2, server.records("SafeRectify").first { it["rectify_id"].asInt == 1 }["rectify_status"].asInt)
        // Task 1 now has the one reply from the call above, so replies is 1; this answer is
        // expected to be stored as a rejection text and to put the status back to 1.
        answer(1, "顶棚仍漏雨", 1)
        await("the reply is rejected") { server.records("SafeRectifyReply").any { it["rectify_reply_deny_content"]?.asString == "顶棚仍漏雨" } }
        assertEquals(1, server.records("SafeRectify").first { it["rectify_id"].asInt == 1 }["rectify_status"].asInt)

        list.findViewById<View>(R.id.tvRight).performClick()
        await("+ opens the form") { shadowOf(list).peekNextStartedActivity() != null }
        val add = open(RectificationAddActivity::class.java, list.awaitOpened(RectificationAddActivity::class.java))
        add.findViewById<View>(R.id.tvPerson).performClick()
        // The cast picks the Parcelable overload of putExtra, so the person arrives as the
        // chooser's result under "data".
        add.answerChooser(Intent().putExtra("data", PersonE(account_id = 3, account_name = "王强") as android.os.Parcelable))
        // Tapping the time field opens a date picker, and confirmDate accepts its preset date on
        // the latest dialog.
        add.findViewById<View>(R.id.tvTime).performClick(); confirmDate()
        add.findViewById<View>(R.id.tvAddress1).performClick()
        await("the sections are offered") { add.layoutWindow().viewWithText("请选择标段") != null }
        add.pick("第二标段")
        add.findViewById<EditText>(R.id.tvContent).setText("临边护栏缺失")
        add.findViewById<View>(R.id.tvRight).performClick()
        await("the task is filed") { server.records("SafeRectify").any { it["rectify_content"].asString == "临边护栏缺失" } }
        val r = server.records("SafeRectify").first { it["rectify_content"].asString == "临边护栏缺失" }
        assertEquals(6, r["organ_id_union"].asInt)
        // 3 is the account_id of the person handed back through the chooser above.
        assertEquals(3, r["rectify_account_id_union"].asInt)
    }

    @Test
    fun preJobEducationIsFilteredAddedAndRead() {
        loggedInAs("13800000001", "abc12345")
        // Granted before the screen is built, so its location permission checks pass.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        val host = open(SafeEducationActivity::class.java)
        // The container is expected to hold a PreEducationFragment; any other fragment there makes
        // this cast fail.
        val fragment = host.supportFragmentManager.findFragmentById(R.id.container) as PreEducationFragment
        // Re-read on every call, so each await sees the adapter's current rows.
        fun themes() = fragment.adapterPreEducation.data.map { it.education_theme }
        await("the records show") { themes().toSet() == setOf("新进场工人岗前教育", "临时用电岗前教育") }
        host.findViewById<View>(R.id.rlSection).performClick()
        await("the sections are offered") { host.layoutWindow().viewWithText("请选择标段") != null }
        host.pick("第二标段")
        await("only the second section") { themes() == listOf("临时用电岗前教育") }

        host.findViewById<View>(R.id.btnAdd).performClick()
        await("the form opens") { shadowOf(host).peekNextStartedActivity() != null }
        // The peek above only confirmed an Intent exists; this call takes it from the queue and
        // opens the form with it.
        val add = open(AddPreEducationActivity::class.java, shadowOf(host).nextStartedActivity)
        add.findViewById<EditText>(R.id.etTheme).setText("起重吊装岗前教育")
        add.findViewById<View>(R.id.tvSection).performClick()
        await("the sections are offered") { add.layoutWindow().viewWithText("请选择标段") != null }
        add.pick("第一标段")
        add.findViewById<EditText>(R.id.etTarget).setText("吊装班组")
        add.findViewById<View>(R.id.tvTime).performClick(); confirmDate()
        add.findViewById<EditText>(R.id.etContent).setText("吊装作业十不吊")
        add.findViewById<View>(R.id.tvRight).performClick()
        await("the record is filed") { server.records("SafeEducation").any { it["education_theme"].asString == "起重吊装岗前教育" } }
        // After filing, the list must contain the new theme while the section header reads the
        // section chosen in the form.
        await("the list shows the section it was filed under") { "起重吊装岗前教育" in themes() && text(host, R.id.tvSection) == "第一标段" }

        // indexOf returns -1 if the theme is absent, which makes tapRow fail on the missing view
        // holder.
        host.tapRow(R.id.listView, themes().indexOf("新进场工人岗前教育"))
        val detail = open(PreEducationDetailActivity::class.java, host.awaitOpened(PreEducationDetailActivity::class.java))
        assertEquals("新进场工人岗前教育", text(detail, R.id.tvEduTheme))
        assertEquals("钢筋班组", text(detail, R.id.tvEduObject))
    }

    @Test
    fun anAssessmentAndABriefingShowAndTheirFilesDownload() {
        loggedInAs("13800000001", "abc12345")
        // The file URL points at the test server, so a download started from the detail screen has
        // something to fetch.
        val file = FileE("${server.url()}/files/avatar.png", "avatar.png", "考核表.png", 10)
        val assessment = open(AssessmentDetailActivity::class.java, Intent().putExtra("assessmentInfo",
            AssessmentE(examine_name = "三月安全考核", examine_type = "季度", organ = "第一标段", examine_content = "安全知识答题", parters = "钢筋班组", file_list = listOf(file))))
        assertEquals("三月安全考核", text(assessment, R.id.tvName))
        assertEquals("钢筋班组", text(assessment, R.id.tvObject))
        assessment.tapRow(R.id.fileList, 0)
        // No await is needed: tapRow idles the main looper after the click, so the start is
        // already queued.
        assertEquals(DownloadFileActivity::class.java.name, shadowOf(assessment).nextStartedActivity.component?.className)

        val briefing = open(CommunicationDetailActivity::class.java, Intent().putExtra("communicationInfo",
            CommunicationE(communicate_name = "基坑开挖安全交底", communicate_type = "分项", communicate_content = "放坡与支护", file_list = listOf(file))))
        assertEquals("基坑开挖安全交底", text(briefing, R.id.tvName))
        assertEquals("放坡与支护", text(briefing, R.id.tvContent))
        briefing.tapRow(R.id.fileList, 0)
        assertEquals(DownloadFileActivity::class.java.name, shadowOf(briefing).nextStartedActivity.component?.className)
    }

    @Test
    fun qrRecordsAreFilteredReadAndTheirCodeSaved() {
        loggedInAs("13800000001", "abc12345")
        val list = open(QRCodeListActivity::class.java)
        await("the records show") { list.mAdapter.data.size == 3 }
        list.findViewById<View>(R.id.rlStatus).performClick()
        list.pick("安全交底")
        // Of the three records loaded, only id 2 is expected after picking this filter.
        await("only briefings") { list.mAdapter.data.map { it.teach_qrcode_id } == listOf(2) }
        list.tapRow(R.id.listView, 0)
        val detail = open(QRCodeDetailActivity::class.java, list.awaitOpened(QRCodeDetailActivity::class.java))
        await("the record shows") { text(detail, R.id.tvTheme) == "基坑开挖安全交底" }
        detail.findViewById<View>(R.id.imgQr).performClick()
        // Tapping the code shows a view with a save button; laying the window out first makes that
        // button findable.
        detail.layoutWindow().findViewById<View>(R.id.btnSave).performClick()
        await("the code is handed to the gallery") {
            // Passes once a media-scanner broadcast names a file that exists and has content.
            shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && java.io.File(it.data!!.path!!).length() > 0 }
        }
    }

    @Test
    fun camerasArePinnedPlayedAndSteered() {
        loggedInAs("13800000001", "abc12345")
        val list = open(VideoMonitorActivity::class.java)
        fun ids() = list.adapterVideo.data.map { it.video_id }
        await("the cameras show") { ids() == listOf(1, 2, 3) }
        await("the violations are counted") { text(list, R.id.tvCount) == "3" }
        list.findViewById<View>(R.id.btnType).performClick()
        list.pick("室外工程")
        await("only outdoor cameras") { ids() == listOf(3) }
        list.findViewById<View>(R.id.btnType).performClick()
        list.pick("全部")
        await("all again") { ids().size == 3 }
        list.layoutWindow()
        // Tapping the pin button on the third row (camera 3) should move it to the top, giving 3,
        // 1, 2, and make it first in the server's stored order.
        list.tapChild(R.id.listView, 2, R.id.btnTop)
        await("the camera is pinned") { ids() == listOf(3, 1, 2) }
        assertEquals(3, server.records("YsyVideo")[0]["video_id"].asInt)

        // After pinning, position 0 holds camera 3.
        list.tapChild(R.id.listView, 0, R.id.itemContent)
        val play = open(MonitorPlayActivity::class.java, list.awaitOpened(MonitorPlayActivity::class.java))
        await("play starts and the pad shows") { play.findViewById<View>(R.id.layoutControl).visibility == View.VISIBLE }
        val left = play.findViewById<View>(R.id.btnLeft)
        // One timestamp is shared so the up event 100 ms after the down forms a single press of
        // the left button.
        val t = SystemClock.uptimeMillis()
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The last path segment of each recorded request is compared, so the press must send
        // exactly one start and then one stop.
        await("start and stop are sent") { server.records("YsyPtz").map { it["path"].asString.substringAfterLast('/') } == listOf("start", "stop") }
        assertEquals("E20000001", server.records("YsyPtz")[0]["deviceSerial"].asString)
        // The test expects a left press to be sent as direction "2".
        assertEquals("2", server.records("YsyPtz")[0]["direction"].asString)

        // After pinning, position 2 holds camera 2, whose play screen is expected to show no
        // control pad.
        list.tapChild(R.id.listView, 2, R.id.itemContent)
        val fixed = open(MonitorPlayActivity::class.java, list.awaitOpened(MonitorPlayActivity::class.java))
        // Progress hidden is taken as the moment play has started, so the pad's visibility is read
        // only after that.
        await("play starts") { fixed.findViewById<View>(R.id.layout_progress).visibility == View.GONE }
        assertEquals("a camera with control 2 has no pad", View.GONE, fixed.findViewById<View>(R.id.layoutControl).visibility)
    }

    @Test
    fun violationCapturesAreFilteredPreviewedAndTicketed() {
        loggedInAs("13800000001", "abc12345")
        val list = open(CaptureActivity::class.java, Intent().putExtra("organId", 2))
        await("the captures show") { list.adapterCapture.data.map { it.snapshot_id }.toSet() == setOf(1, 2, 3) }
        list.findViewById<View>(R.id.llRangeDate).performClick()
        // A Kotlin Pair is Serializable, so the range goes under "data" through the Serializable
        // overload of putExtra.
        list.answerChooser(Intent().putExtra("data", "2026-03-11" to "2026-03-12"))
        await("only 11 and 12 March") { list.adapterCapture.data.map { it.snapshot_id }.toSet() == setOf(2, 3) }
        list.tapChild(R.id.listView, 0, R.id.imageView)
        // Checked at once: tapChild idles the main looper, so the preview start is already
        // recorded.
        assertTrue(list.opened(PicturePreviewActivity::class.java) != null)
        list.tapChild(R.id.listView, 0, R.id.contentView)
        // Tapping a row's content shows a ticket whose text must equal row 0's snapshot_content;
        // the window is laid out first so that view can be found.
        assertEquals(list.adapterCapture.data[0].snapshot_content, (list.layoutWindow().findViewById<TextView>(R.id.tvViolationTicketContent)).text.toString())
    }

    @Test
    fun perimeterAlarmsAreListedAndRead() {
        loggedInAs("13800000001", "abc12345")
        val list = open(SurroundingWarnActivity::class.java)
        // Only snapshots 4 and 5 are expected here, so other snapshots the server holds must be
        // left out of this list.
        await("only alarms show") { list.mAdapter.data.map { it.snapshot_id }.toSet() == setOf(4, 5) }
        list.tapRow(R.id.listView, list.mAdapter.data.indexOfFirst { it.snapshot_id == 5 })
        val detail = open(SurroundingWarnDetailActivity::class.java, list.awaitOpened(SurroundingWarnDetailActivity::class.java))
        await("the alarm shows") { text(detail, R.id.tvAdr) == "室外管廊入口" }
        assertEquals("周界入侵报警", text(detail, R.id.tvContent))
    }

    @Test
    fun aPushWithoutARecordRemindsAndLeadsToTheForm() {
        loggedInAs("13800000001", "abc12345")
        // The push names the daily inspection module; handling it is expected to start the
        // reminder screen straight away.
        MsgUtil.handle(app, MsgE(module_eng_union = "SafeDailyInspection", msg_ext = ""))
        // Read from the application's shadow, since the screen is started through the application
        // context and not from an activity.
        val tip = shadowOf(app).nextStartedActivity
        assertEquals(NotReportTipActivityActivity::class.java.name, tip.component?.className)
        val reminder = open(NotReportTipActivityActivity::class.java, tip)
        reminder.findViewById<View>(R.id.btnReport).performClick()
        await("the form opens") { reminder.opened(com.zenvevel.safe.mvp.ui.activity.DailyInspectionAddActivity::class.java) != null }
    }
}
