/*
 * Drives the quality screens under Robolectric against the test server, acting as a user would and
 * then checking what the server stored or what the screens show. The helpers open an activity from
 * an intent, follow an ARouter route or the intent an activity started last, read and fill text
 * views, and attach a small generated photo through the picker's result path. Most tests begin
 * with home(), which logs in, grants location and opens HomeActivity; that instance then hosts
 * routing and builds intents. Records are shared through the server, so assertions pick records by
 * id or content rather than by position.
 */
package com.zenvevel.quality

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.g360.R
import com.zenvevel.quality.mvp.ui.activity.HomeActivity
import com.zenvevel.quality.mvp.ui.activity.ProcessAddActivity
import com.zenvevel.quality.mvp.ui.activity.ProcessDetailActivity
import com.zenvevel.quality.mvp.ui.activity.RectificationAddActivity
import com.zenvevel.quality.mvp.ui.activity.RectificationConfirmActivity
import com.zenvevel.quality.mvp.ui.activity.RectificationDetailActivity
import com.zenvevel.quality.mvp.ui.activity.RectificationRejectActivity
import com.zenvevel.quality.mvp.ui.activity.TechnicalAddActivity
import com.zenvevel.quality.mvp.ui.activity.TechnicalDetailActivity
import com.zenvevel.quality.mvp.ui.fragment.ProcessFragment
import com.zenvevel.quality.mvp.ui.fragment.TechnicalFragment
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QualityPartTwoTest : ServerTest() {

    /**
     * setup() takes the activity through create, start and resume, so the returned instance
     * already has its views and has made its first requests; a null intent lets Robolectric build
     * a default one.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * The id always travels as an int extra named "id", 0 when not given; nextStartedActivity
     * consumes the recorded intent, so each routed start can be opened only once.
     */
    private fun <T : Activity> routed(host: Activity, path: String, cls: Class<T>, id: Int = 0): T {
        ARouter.getInstance().build(path).withInt("id", id).navigation(host)
        return open(cls, shadowOf(host).nextStartedActivity)
    }

    /**
     * Peeking first leaves the intent queued, so nextStartedActivity below still returns it;
     * without the wait, a start that follows a server reply would not be recorded yet and the
     * intent would be null.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        await("${cls.simpleName} opens") { shadowOf(from).peekNextStartedActivity() != null }
        return open(cls, shadowOf(from).nextStartedActivity)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun edit(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /**
     * A record lacking the field gives null, and null never equals id, so such records are dropped
     * rather than throwing.
     */
    private fun records(family: String, field: String, id: Int) = server.records(family).filter { it[field]?.asInt == id }

    /**
     * The file holds 16 bytes (0 to 15) and is handed to the picker as if the gallery returned it:
     * request code 2013, RESULT_OK and a ClipData holding the file URI.
     */
    private fun addPhoto(activity: Activity) {
        val photo = File(activity.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(16) { it.toByte() }) }
        activity.findViewById<PhotoPicker>(R.id.pictureList)
            .onActivityResult(2013, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("", Uri.fromFile(photo)) })
    }

    /**
     * Permissions are granted before HomeActivity is built, so it is created with location already
     * allowed.
     */
    private fun home(): HomeActivity {
        loggedInAs("13800000001", "abc12345")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return open(HomeActivity::class.java)
    }

    @Test
    fun aRectificationIsFiledForThePersonWhoMustRectify() {
        // No id is passed, so the route carries id 0 and the form opens empty.
        val form = routed(home(), "/quality/RectificationAddActivity", RectificationAddActivity::class.java)
        // The cast selects the Parcelable overload of putExtra; the form reads the chosen person
        // back from "data".
        form.click(R.id.tvPerson); form.answer(Intent().putExtra("data", PersonE(account_id = 2, account_name = "李明") as android.os.Parcelable))
        form.click(R.id.tvTime); takeDate()
        form.click(R.id.tvAddress1); form.pick("第二标段")
        edit(form, R.id.tvAddress2, "K9+000"); edit(form, R.id.tvContent, "护栏立柱垂直度超差")
        form.click(R.id.tvRight)

        // The await guarantees a match exists, because first below would throw if none did.
        await("the rectification is filed") { server.records("QualityRectify").any { it["rectify_content"].asString == "护栏立柱垂直度超差" } }
        val filed = server.records("QualityRectify").first { it["rectify_content"].asString == "护栏立柱垂直度超差" }
        // Compared as strings: the second section is expected stored as organ 6, the chosen person
        // as account 2, and the position as typed.
        assertEquals(listOf("6", "2", "K9+000"), listOf("organ_id_union", "rectify_account_id_union", "rectify_position").map { filed[it].asString })
    }

    @Test
    fun aRectificationWhoseReplyWasRejectedIsConfirmedAgain() {
        // laidOut() is needed because reply rows only exist once the list is measured and laid
        // out; both texts must show so the record and its replies have loaded.
        val detail = routed(home(), "/quality/RectificationDetailActivity", RectificationDetailActivity::class.java, 1)
        await("the record and its replies show") { detail.laidOut().viewWithText("仍有漏浆") != null && detail.laidOut().viewWithText("承台模板拼缝漏浆") != null }
        // With a rejected reply on record 1, the step offered is a new confirmation, not another
        // rejection.
        assertEquals("整改确认", text(detail, R.id.btnReply))
        detail.click(R.id.btnReply)
        val confirm = next(detail, RectificationConfirmActivity::class.java)
        edit(confirm, R.id.tvContent, "拼缝已用密封条封堵")
        confirm.click(R.id.tvRight)

        // Only replies tied to rectification 1 are searched, so a reply with the same text
        // elsewhere cannot satisfy the wait.
        await("the reply is filed") { records("QualityRectifyReply", "rectify_id_union", 1).any { it["rectify_reply_content"].asString == "拼缝已用密封条封堵" } }
    }

    @Test
    fun aReplyNotYetJudgedIsRejectedWithAReasonAndADate() {
        val detail = routed(home(), "/quality/RectificationDetailActivity", RectificationDetailActivity::class.java, 2)
        // The button reads 驳回 only once the detail has loaded a reply not yet judged, so the click
        // below hits the loaded screen.
        await("the reply can be rejected") { text(detail, R.id.btnReply) == "驳回" }
        detail.click(R.id.btnReply)
        val reject = next(detail, RectificationRejectActivity::class.java)
        reject.click(R.id.tvTime); takeDate()
        edit(reject, R.id.tvContent, "压实度仍不足")
        reject.click(R.id.tvRight)

        // The safe call keeps the wait polling while the reply has no deny content yet; index 0
        // assumes reply 2 exists from the start.
        await("the rejection is stored") { records("QualityRectifyReply", "rectify_reply_id", 2)[0]["rectify_reply_deny_content"]?.asString == "压实度仍不足" }
        // The rejecting account is stored as 1, the account logged in by home().
        assertEquals(1, records("QualityRectifyReply", "rectify_reply_id", 2)[0]["deny_account_id_union"].asInt)
    }

    @Test
    fun processInspectionsAreFilteredAndANewOneIsSubmittedForApproval() {
        val home = home()
        // Switches the home screen to the process tab; the fragment is then found through the
        // fragment manager.
        home.tapRow("工序报验")
        await("the process tab shows") { home.supportFragmentManager.fragments.any { it is ProcessFragment && it.isResumed } }
        val tab = home.supportFragmentManager.fragments.first { it is ProcessFragment } as ProcessFragment
        // Reads the adapter afresh on each call, so every await sees the list as it stands after
        // the latest reply.
        fun parts() = tab.adapter.data.map { it.process_inspection_check_parts }.toSet()
        // containsAll rather than equality, since other tests may add inspections to the same
        // server.
        await("the inspections show") { parts().containsAll(setOf("3号墩柱钢筋", "4号墩柱模板", "预制梁张拉")) }
        tab.requireView().findViewById<View>(R.id.rlSection).performClick(); home.pick("第二标段")
        // Equality here: of the three, only 预制梁张拉 belongs to the second section.
        await("the section's show") { parts() == setOf("预制梁张拉") }
        tab.requireView().findViewById<View>(R.id.rlSection).performClick(); home.pick("全部标段")
        await("every section's again") { parts().containsAll(setOf("3号墩柱钢筋", "4号墩柱模板", "预制梁张拉")) }
        // One filter at a time, each answer awaited, so no earlier answer lands after a later one.
        tab.requireView().findViewById<View>(R.id.rlStatus).performClick(); home.pick("待审批")
        // By id: other tests of the class may have given two pending ones the same parts.
        fun ids() = tab.adapter.data.map { it.process_inspection_id }.toSet()
        // The expected set is taken from the server at this moment, state 1 being the one the 待审批
        // filter is expected to show.
        val pending = server.records("QualityProcessInspection").filter { it["process_inspection_approval_state"].asInt == 1 }.map { it["process_inspection_id"].asInt }.toSet()
        // isNotEmpty keeps an empty expected set from matching an empty list before the answer
        // arrives.
        await("the pending ones show") { pending.isNotEmpty() && ids() == pending }
        // The date chooser answers with a Pair of strings, which travels as a Serializable extra.
        tab.requireView().findViewById<View>(R.id.llRangeDate).performClick(); home.answer(Intent().putExtra("data", Pair("2020-01-01", "2020-12-31")))
        await("none of 2020") { parts().isEmpty() }
        tab.requireView().findViewById<View>(R.id.llRangeDate).performClick(); home.answer(Intent().putExtra("data", Pair("2026-01-01", "2027-12-31")))
        // The same pending set reappears for 2026 to 2027, so their submission dates lie in that
        // range.
        await("the pending ones of those dates show, dated by their submission") { ids() == pending }
        tab.requireView().findViewById<View>(R.id.rlStatus).performClick(); home.pick("审批驳回")
        // all alone would pass on an empty list; requiring 4号墩柱模板 forces the rejected page to have
        // loaded.
        await("the rejected show") { "4号墩柱模板" in parts() && tab.adapter.data.all { it.process_inspection_approval_state == 3 } }

        tab.requireView().findViewById<View>(R.id.btnAdd).performClick()
        val form = next(home, ProcessAddActivity::class.java)
        form.click(R.id.tvOrgan); form.pick("第一标段")
        form.click(R.id.tvProjectName); form.pick("附属用房")
        edit(form, R.id.tvBhLc, "K3+400"); edit(form, R.id.etDescription, "基础钢筋验收")
        addPhoto(form)
        form.click(R.id.tvApprover); form.answer(Intent().putExtra("data", PersonE(account_id = 2, account_name = "李明") as android.os.Parcelable))
        form.click(R.id.tvRight)

        await("it is filed") { server.records("QualityProcessInspection").any { it["process_inspection_content"].asString == "基础钢筋验收" } }
        val filed = server.records("QualityProcessInspection").first { it["process_inspection_content"].asString == "基础钢筋验收" }
        // Expected: section 第一标段 stored as organ 5, approver 2, state 1 (awaiting approval),
        // submitter 1.
        assertEquals(listOf(5, 2, 1, 1), listOf("position_organ_id_union", "approval_account_id_union", "process_inspection_approval_state", "account_id_union").map { filed[it].asInt })
        // The photo must have been uploaded, so the stored picture path points under /files/.
        assert(filed["process_inspection_pic"].asString.contains("/files/"))
    }

    @Test
    fun theApproverApprovesOneAndRejectsAnotherWithAReason() {
        val host = home()
        // Opened directly by intent with id 4, not through the router.
        val approve = open(ProcessDetailActivity::class.java, Intent(host, ProcessDetailActivity::class.java).putExtra("id", 4))
        // Clicking before the approval panel shows would act on a screen whose record has not
        // loaded.
        await("the approval shows") { approve.findViewById<View>(R.id.llApproval).visibility == View.VISIBLE }
        approve.click(R.id.btnApproved)
        // State 2 after approval, against 3 for rejection below.
        await("it is approved") { records("QualityProcessInspection", "process_inspection_id", 4)[0]["process_inspection_approval_state"].asInt == 2 }

        val reject = open(ProcessDetailActivity::class.java, Intent(host, ProcessDetailActivity::class.java).putExtra("id", 1))
        await("the approval shows") { reject.findViewById<View>(R.id.llApproval).visibility == View.VISIBLE }
        reject.click(R.id.btnApprovalFail)
        reject.window.decorView.findViewById<EditText>(R.id.etReason).setText("保护层垫块不足")
        reject.click(R.id.btnDetermine)
        await("it is rejected") { records("QualityProcessInspection", "process_inspection_id", 1)[0]["process_inspection_approval_state"].asInt == 3 }
        // The reason typed in the rejection input is stored as the approval remark.
        assertEquals("保护层垫块不足", records("QualityProcessInspection", "process_inspection_id", 1)[0]["process_inspection_approval_remark"].asString)
    }

    @Test
    fun theSubmitterEditsAPendingOneAndReappliesARejectedOne() {
        val host = home()
        val pending = open(ProcessDetailActivity::class.java, Intent(host, ProcessDetailActivity::class.java).putExtra("id", 5))
        // Inspection 5 is pending, and the edit action appears only after its record has loaded.
        await("edit is offered") { pending.findViewById<View>(R.id.tvRight).visibility == View.VISIBLE }
        pending.click(R.id.tvRight)
        val edit = next(pending, ProcessAddActivity::class.java)
        // The edit title shows the form opened in edit mode rather than as a new inspection.
        assertEquals(edit.getString(R.string.quality_edit_process), text(edit, R.id.toolbar_title))
        edit.click(R.id.tvOrgan); edit.pick("第一标段")
        // Re-picking the record's own section must leave its check part in place.
        assertEquals("its own section again keeps its part", "桥梁-下部结构-墩柱-钢筋", text(edit, R.id.tvCheckParts))
        edit(edit, R.id.etDescription, "模板拼缝已打胶")
        edit.click(R.id.tvRight)
        await("the edit is stored") { records("QualityProcessInspection", "process_inspection_id", 5)[0]["process_inspection_content"].asString == "模板拼缝已打胶" }
        // Whole-string equality, so a duplicated or dropped photo entry would fail.
        assertEquals("its stored photo is kept once", server.url() + "/files/avatar.png", records("QualityProcessInspection", "process_inspection_id", 5)[0]["process_inspection_pic"].asString)

        val rejected = open(ProcessDetailActivity::class.java, Intent(host, ProcessDetailActivity::class.java).putExtra("id", 2))
        await("reapply is offered") { rejected.findViewById<View>(R.id.reapply).visibility == View.VISIBLE }
        rejected.click(R.id.btnReApply)
        val again = next(rejected, ProcessAddActivity::class.java)
        addPhoto(again)
        again.click(R.id.tvRight)
        // The reapplied copy is a new record flagged is_repeat 1 carrying the rejected one's
        // content.
        await("it is filed again") { server.records("QualityProcessInspection").any { it["is_repeat"]?.asInt == 1 && it["process_inspection_content"].asString == "模板垂直度" } }
        // The rejected original is marked as re-approved.
        assertEquals(1, records("QualityProcessInspection", "process_inspection_id", 2)[0]["process_inspection_is_re_approval"].asInt)
    }

    @Test
    fun briefingsAreListedReadAndTheirAttachmentsFetched() {
        val home = home()
        home.tapRow("技术交底")
        await("the briefing tab shows") { home.supportFragmentManager.fragments.any { it is TechnicalFragment && it.isResumed } }
        val tab = home.supportFragmentManager.fragments.first { it is TechnicalFragment } as TechnicalFragment
        await("the briefings show") { tab.adapter.data.any { it.quality_tech_confess_theme == "墩柱钢筋施工交底" } }

        val detail = open(TechnicalDetailActivity::class.java, Intent(home, TechnicalDetailActivity::class.java).putExtra("id", 1))
        // Recipients are joined with 、; waiting on them means the detail has loaded before the
        // other fields are read.
        await("it shows") { text(detail, R.id.tvBjdr) == "李明、王强" }
        assertEquals(listOf("墩柱钢筋施工交底", "张建国"), listOf(text(detail, R.id.tvTheme), text(detail, R.id.tvJdr)))
        detail.tapRow("墩柱施工方案.pdf")
        // Tapping an attachment row starts DownloadFileActivity; the !! fails the test if the
        // intent has no component.
        assertEquals(DownloadFileActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBriefingIsCreatedAndARecipientRemovedOnEdit() {
        val host = home()
        val form = open(TechnicalAddActivity::class.java, Intent(host, TechnicalAddActivity::class.java))
        edit(form, R.id.tvTheme, "预应力张拉交底"); edit(form, R.id.tvContent, "张拉顺序与伸长量控制")
        form.click(R.id.tvOrgan); form.pick("第二标段")
        form.click(R.id.btnAddPerson)
        // Recipients come back as a HashMap from section 6 to the chosen people, both of them
        // Serializable collections.
        form.answer(Intent().putExtra("data", hashMapOf(6 to arrayListOf(PersonE(account_id = 2, account_name = "李明"), PersonE(account_id = 4, account_name = "赵工")))))
        form.click(R.id.tvRight)
        await("it is filed") { server.records("QualityQualityTechConfess").any { it["quality_tech_confess_theme"].asString == "预应力张拉交底" } }
        val filed = server.records("QualityQualityTechConfess").first { it["quality_tech_confess_theme"].asString == "预应力张拉交底" }
        // Recipient ids are stored comma-joined as "2,4"; the creator is account 1.
        assertEquals(listOf("6", "2,4", "1"), listOf("quality_tech_confess_organ_id_un", "quality_tech_confess_to_account_ids", "quality_tech_confess_account_ids").map { filed[it].asString })
        val id = filed["quality_tech_confess_id"].asInt
        // The video is set straight on the server, so the detail has a video but no picture.
        post("UpdateQualityQualityTechConfess", """{"quality_tech_confess_id":$id,"quality_tech_confess_video":"${server.url()}/files/avatar.png"}""")
        val detail = open(TechnicalDetailActivity::class.java, Intent(host, TechnicalDetailActivity::class.java).putExtra("id", id))
        // 赵师傅 differs from the 赵工 passed to the form, so displayed names come from the server, not
        // from the chooser's answer.
        await("its people show") { text(detail, R.id.tvBjdr) == "李明、赵师傅" }
        assertEquals("张建国", text(detail, R.id.tvJdr))
        assertEquals("a video but no picture yet", View.GONE, detail.findViewById<View>(R.id.pictureList).visibility)

        val editForm = open(TechnicalAddActivity::class.java, Intent(host, TechnicalAddActivity::class.java).putExtra("id", id))
        await("the record fills the form") { editForm.window.decorView.viewWithText("李明") != null }
        (editForm.window.decorView.viewWithText("李明")!!.parent as android.view.ViewGroup).getChildAt(1).performClick()
        addPhoto(editForm)
        editForm.click(R.id.tvRight)
        // Only account 4 remains after the edit is submitted.
        await("the recipient is gone") { records("QualityQualityTechConfess", "quality_tech_confess_id", id)[0]["quality_tech_confess_to_account_ids"].asString == "4" }
        // The detail opened earlier must refresh by itself, since no new detail is built.
        await("the open detail reloads and shows the added picture") { detail.findViewById<View>(R.id.pictureList).visibility == View.VISIBLE }
    }
}
