/*
 * Runs the quality inspection module against the test server. It covers browsing the list with
 * stacked section, date and state filters, filing inspections through the full and quick forms,
 * reading details, and replying to a rectification or a recheck. Forms are filled by picking from
 * lists or by handing a result Intent back to the chooser they started, then saved and confirmed.
 * Each outcome is checked on the stored QualityDailyInspection record, with detail screens opened
 * by id. The logged-in account is account 1, which is why the reply and filing checks expect 1 in
 * account fields.
 */
package com.zenvevel.quality

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.g360.R
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvevel.quality.mvp.ui.activity.AddQualityDailyInspectionActivity
import com.zenvevel.quality.mvp.ui.activity.DailyInspectionAddActivity
import com.zenvevel.quality.mvp.ui.activity.DailyInspectionDetailActivity
import com.zenvevel.quality.mvp.ui.activity.HomeActivity
import com.zenvevel.quality.mvp.ui.activity.QualityInspectionDetailActivity
import com.zenvevel.quality.mvp.ui.activity.ReplyQualityRecheckActivity
import com.zenvevel.quality.mvp.ui.activity.ReplyQualityRectificationActivity
import com.zenvevel.quality.mvp.ui.fragment.QualityInspectionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QualityInspectionTest : ServerTest() {

    /**
     * A local open with an optional intent. Passing null builds the screen without extras, which
     * is how the home and the full form are opened.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

    private fun detail(id: Int) = open(QualityInspectionDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), QualityInspectionDetailActivity::class.java).putExtra("id", id))

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * first throws when no record has that id, so the test fails at once.
     */
    private fun record(id: Int) = server.records("QualityDailyInspection").first { it["daily_inspection_id"].asInt == id }

    @Test
    fun inspectionsAreBrowsedBySectionDateAndState() {
        loggedInAs("13800000001", "abc12345")
        val home = open(HomeActivity::class.java)
        // The inspection tab is a fragment added after start, so it is awaited before being
        // fetched.
        await("the inspection tab shows") { home.supportFragmentManager.fragments.any { it is QualityInspectionFragment } }
        val tab = home.supportFragmentManager.fragments.first { it is QualityInspectionFragment } as QualityInspectionFragment
        // A set ignores list order and repeats, so only which titles appear matters.
        fun titles() = tab.adapterInspection.data.map { it.daily_inspection_title }.toSet()
        await("every inspection of the project shows") {
            // mapNotNull skips stored records that have no title.
            titles() == server.records("QualityDailyInspection").mapNotNull { it["daily_inspection_title"]?.asString }.toSet()
        }

        // Each filter narrows the previous one: section first, then dates, then state.
        home.click(R.id.rlSingleChoice); home.pick("第一标段")
        await("the section's inspections show") { titles() == setOf("墩柱钢筋保护层不足", "模板支撑检查", "混凝土试块强度不足") }
        home.click(R.id.llRangeDate)
        // The date chooser's result is a Pair of start and end, handed back as if the user had
        // chosen it.
        home.answer(Intent().putExtra("data", Pair("2026-11-01", "2026-12-31")))
        await("those of the dates show") { titles() == setOf("墩柱钢筋保护层不足", "模板支撑检查") }
        home.click(R.id.rlStateChoice); home.pick("待整改")
        await("those to rectify show") { titles() == setOf("墩柱钢筋保护层不足") }
    }

    @Test
    fun anInspectionThatNeedsRectificationIsRecorded() {
        loggedInAs("13800000001", "abc12345")
        val form = open(AddQualityDailyInspectionActivity::class.java)
        form.click(R.id.tvSection); form.pick("第二标段")
        // Only a number is passed for the work item, and the detail later shows its full name.
        form.click(R.id.tvFbfx); form.answer(Intent().putExtra("data", PartialChildE(project_item_number = "FX-002") as android.os.Parcelable))
        form.findViewById<EditText>(R.id.inspectThemeTv).setText("承台裂缝")
        form.click(R.id.tvDanger); form.pick("施工质量")
        form.click(R.id.tvProjectName); form.pick("附属用房")
        form.findViewById<EditText>(R.id.etContent).setText("承台侧面出现裂缝")
        // The button is marked pressed before the click, as a finger tap would leave it.
        form.findViewById<RadioButton>(R.id.inspectionResultRb3).apply { isPressed = true; performClick() }
        // Choosing the third result reveals the rectifier card and its fields.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.cvRectifier).visibility)

        form.click(R.id.rectificationManTv); form.answer(Intent().putExtra("data", PersonE(account_id = 2, account_name = "李明") as android.os.Parcelable))
        form.click(R.id.changeTimeTv); takeDate()
        form.findViewById<EditText>(R.id.changeRequireTv).setText("灌浆封闭")
        form.click(R.id.reInspectionPersonTv); form.answer(Intent().putExtra("data", PersonE(account_id = 3, account_name = "王强") as android.os.Parcelable))
        form.click(R.id.ivCsPerson)
        // Copy recipients come as a map of unit to people. Accounts 4 and then 1 are stored as
        // "1,4".
        form.answer(Intent().putExtra("data", hashMapOf(1 to arrayListOf(PersonE(account_id = 4), PersonE(account_id = 1)))))
        form.click(R.id.reinspectionTimeTv); takeDate()
        form.click(R.id.tvRight); form.confirm()

        await("the inspection is filed") { server.records("QualityDailyInspection").any { it["daily_inspection_title"]?.asString == "承台裂缝" } }
        val filed = server.records("QualityDailyInspection").first { it["daily_inspection_title"]?.asString == "承台裂缝" }
        // 第二标段 is stored as unit 6, 李明 as rectifier 2 and 王强 as re-inspector 3.
        assertEquals(listOf(6, 9, 3, 2, 3), listOf("organ_id_union", "trouble_type", "daily_inspection_result", "rec_union", "return_union").map { filed[it].asInt })
        assertEquals(listOf("附属用房", "1,4", "灌浆封闭", "3"), listOf("inspection_project_name", "copy_union", "rec_require", "daily_inspection_status").map { filed[it].asString })
        val shown = detail(filed["daily_inspection_id"].asInt)
        // FX-002 was passed without a name, so the full path shown here is resolved from its
        // number.
        await("the detail names its work item by number") { text(shown, R.id.tvFbfx) == "下部结构-承台-承台浇筑-模板安装" }
    }

    @Test
    fun aPassedInspectionIsDoneAndNotListedUnderAStepOfRectification() {
        loggedInAs("13800000001", "abc12345")
        val form = open(AddQualityDailyInspectionActivity::class.java)
        form.click(R.id.tvSection); form.pick("第二标段")
        form.click(R.id.tvFbfx); form.answer(Intent().putExtra("data", PartialChildE(project_item = "模板安装", project_item_number = "FX-002") as android.os.Parcelable))
        form.click(R.id.tvSection); form.pick("第一标段")
        // Changing the section clears a work item that was chosen under the other section.
        assertEquals("the sub-item of the other section is cleared", "", text(form, R.id.tvFbfx))
        form.findViewById<EditText>(R.id.inspectThemeTv).setText("支架验收")
        form.click(R.id.tvDanger); form.pick("施工质量")
        form.click(R.id.tvProjectName); form.pick("附属用房")
        form.findViewById<EditText>(R.id.etContent).setText("支架搭设符合方案")
        form.findViewById<RadioButton>(R.id.inspectionResultRb1).apply { isPressed = true; performClick() }
        form.click(R.id.tvRight); form.confirm()
        await("the inspection is filed") { server.records("QualityDailyInspection").any { it["daily_inspection_title"]?.asString == "支架验收" } }
        // The cleared work item is stored with an empty number.
        assertEquals("", server.records("QualityDailyInspection").first { it["daily_inspection_title"]?.asString == "支架验收" }["inspection_item_number"].asString)

        val home = open(HomeActivity::class.java)
        await("the inspection tab shows") { home.supportFragmentManager.fragments.any { it is QualityInspectionFragment } }
        val tab = home.supportFragmentManager.fragments.first { it is QualityInspectionFragment } as QualityInspectionFragment
        await("it is listed") { tab.adapterInspection.data.any { it.daily_inspection_title == "支架验收" } }
        home.click(R.id.rlStateChoice); home.pick("复查合格")
        // A record that passed at first inspection is not listed under 复查合格.
        await("no inspection has passed a recheck") { tab.adapterInspection.data.isEmpty() }
    }

    @Test
    fun theDetailOffersWhatTheStatusAsksOfThisAccount() {
        loggedInAs("13800000001", "abc12345")
        // Each record id maps to the button label the detail should show for this account and to
        // the screen that button opens.
        val expected = mapOf(1 to ("整改回复" to ReplyQualityRectificationActivity::class.java),
            2 to ("复查回复" to ReplyQualityRecheckActivity::class.java), 4 to ("发起巡检" to AddQualityDailyInspectionActivity::class.java))
        for ((id, action) in expected) {
            val screen = detail(id)
            // Waits for the record to load, so the button is checked only after the record's data
            // is shown.
            await("record $id shows") { text(screen, R.id.tvInspectionTheme) == record(id)["daily_inspection_title"].asString }
            assertEquals(action.first, text(screen, R.id.tvRight))
            screen.click(R.id.tvRight)
            assertEquals(action.second.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
        val passed = detail(3)
        await("a passed record shows") { text(passed, R.id.tvInspectionResult) == "合格" }
        // A passed record offers no action.
        assertEquals(View.GONE, passed.findViewById<View>(R.id.tvRight).visibility)
    }

    @Test
    fun theRectifierRepliesAndTheRecordAwaitsTheRecheck() {
        loggedInAs("13800000001", "abc12345")
        val screen = detail(5)
        await("record 5 shows") { text(screen, R.id.tvRight) == "整改回复" }
        screen.click(R.id.tvRight)
        val reply = open(ReplyQualityRectificationActivity::class.java, shadowOf(screen).nextStartedActivity)
        reply.findViewById<EditText>(R.id.etReply).setText("垫块已调整，复测合格")
        reply.click(R.id.tvRight); reply.confirm()

        await("the reply is stored") { record(5)["rec_reply"]?.asString == "垫块已调整，复测合格" }
        // rec_union becomes the replying account, 1, and the status moves to 5.
        assertEquals(listOf(1, 5), listOf("rec_union", "daily_inspection_status").map { record(5)[it].asInt })
    }

    @Test
    fun theReInspectorFailsTheRectification() {
        loggedInAs("13800000001", "abc12345")
        val screen = detail(6)
        await("record 6 shows") { text(screen, R.id.tvRight) == "复查回复" }
        screen.click(R.id.tvRight)
        val recheck = open(ReplyQualityRecheckActivity::class.java, shadowOf(screen).nextStartedActivity)
        recheck.findViewById<RadioButton>(R.id.rbNo).performClick()
        recheck.findViewById<EditText>(R.id.etReply).setText("麻面仍在")
        recheck.click(R.id.tvRight); recheck.confirm()

        await("the verdict is stored") { record(6)["return_reply"]?.asString == "麻面仍在" }
        // Choosing rbNo stores result 2, the status becomes 7, and the re-inspector is account 1.
        assertEquals(listOf(1, 2, 7), listOf("return_union", "return_result", "daily_inspection_status").map { record(6)[it].asInt })
    }

    @Test
    fun theQuickFormFilesAnInspectionAndTheSimpleDetailReadsOne() {
        loggedInAs("13800000001", "abc12345")
        val home = open(HomeActivity::class.java)
        ARouter.getInstance().build("/quality/DailyInspectionAddActivity").navigation(home)
        val form = open(DailyInspectionAddActivity::class.java, shadowOf(home).nextStartedActivity)
        form.click(R.id.tvAddress1); form.pick("第二标段")
        form.findViewById<EditText>(R.id.tvAddress2).setText("K5+100 承台")
        form.findViewById<EditText>(R.id.tvContent).setText("承台钢筋绑扎检查")
        form.click(R.id.tvRight)
        await("the inspection is filed") { server.records("QualityDailyInspection").any { it["daily_inspection_content"]?.asString == "承台钢筋绑扎检查" } }
        val filed = server.records("QualityDailyInspection").first { it["daily_inspection_content"]?.asString == "承台钢筋绑扎检查" }
        // The fields are compared as strings, and the filer is the logged-in account, 1.
        assertEquals(listOf("6", "1", "K5+100 承台"), listOf("organ_id_union", "daily_inspection_account_id_union", "daily_inspection_position").map { filed[it].asString })

        // The simple detail takes its id as an int extra through the route.
        ARouter.getInstance().build("/quality/DailyInspectionDetailActivity").withInt("id", 3).navigation(home)
        val detail = open(DailyInspectionDetailActivity::class.java, shadowOf(home).nextStartedActivity)
        await("the record shows") { text(detail, R.id.tvContent) == "模板支撑体系符合方案" }
        // The address joins the section name and the position with a hyphen.
        assertEquals("第一标段-K3+200 墩柱", text(detail, R.id.tvAddress))
    }
}
