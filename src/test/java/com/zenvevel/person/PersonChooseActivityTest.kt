/*
 * Exercises the person chooser in two modes: multi-select (type 2), seeded with a map from unit id
 * to people chosen earlier, and single-select (type 1). count reads the head-count label beside a
 * unit row, and search runs a keyword search. Opening a unit starts PersonActivity for a result.
 * The test passes that result back to the chooser by hand with receiveResult, because Robolectric
 * does not deliver it between the two built activities.
 */
package com.zenvevel.person

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.g360.R
import com.zenvevel.person.mvp.ui.activity.PersonActivity
import com.zenvevel.person.mvp.ui.activity.PersonChooseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonChooseActivityTest : ServerTest() {

    /**
     * The count label sits beside the unit's name, under the same parent.
     */
    private fun PersonChooseActivity.count(unit: String) =
        (shown(unit).parent as View).findViewById<TextView>(R.id.tvCount).text.toString()

    private fun PersonChooseActivity.search(keyword: String) {
        findViewById<EditText>(R.id.tvSearchInput).setText(keyword)
        findViewById<View>(R.id.btnSearch).performClick()
    }

    @Test
    fun severalPerUnitStartingFromTheEarlierChoice() {
        loggedInAs("13800000001", "abc12345")
        val wang = PersonE(account_id = 3, account_name = "王强", account_status = 1, organ_id_union = 4)
        val chooser = open(PersonChooseActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonChooseActivity::class.java)
                .putExtra("type", 2).putExtra("data", hashMapOf(4 to arrayListOf(wang))))
        // With 王强 seeded under unit 4, that unit's label reads one chosen out of one.
        assertEquals("【1人/1人】", chooser.count("安全质量部"))

        // Someone who has left is refused; someone found by keyword is added to their unit.
        chooser.search("孙")
        chooser.tap("孙立")
        // 孙立 has left and cannot be chosen.
        assertEquals("该人员已离职", ShadowToast.getTextOfLatestToast())
        chooser.search("赵")
        chooser.tap("赵师傅")
        // 赵师傅 is counted under 示例劳务 straight from the search result.
        com.zenvevel.await("the labour team counts one chosen") { chooser.count("示例劳务") == "【1人/1人】" }

        // The unit opens with its earlier choice ticked; unticking it clears the unit.
        chooser.tap("安全质量部")
        val (unit, code) = chooser.started()
        assertEquals(PersonActivity::class.java.name, unit.component?.className)
        val people = open(PersonActivity::class.java, unit)
        // The earlier choice arrives ticked, shown by the selected rb beside the name.
        assertTrue(people.shown("王强").let { (it.parent as View).findViewById<View>(R.id.rb).isSelected })
        people.tap("王强")
        people.findViewById<View>(R.id.tvRight).performClick()
        shadowOf(chooser).receiveResult(unit, shadowOf(people).resultCode, shadowOf(people).resultIntent)
        // After unticking the only chosen person, the label switches to the plain form with no
        // chosen count.
        assertEquals("【1人】", chooser.count("安全质量部"))
        // The unit was opened with request code 2003.
        assertEquals(2003, code)

        chooser.findViewById<View>(R.id.tvRight).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        @Suppress("UNCHECKED_CAST")
        val chosen = shadowOf(chooser).resultIntent.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>
        // Unit 4 is dropped from the result rather than left empty. Only 示例劳务 (unit 7) remains,
        // holding 赵师傅 (account 4).
        assertEquals(mapOf(7 to listOf(4)), chosen.mapValues { e -> e.value.map { it.account_id } })
    }

    @Test
    fun oneFromAUnit() {
        loggedInAs("13800000001", "abc12345")
        val chooser = open(PersonChooseActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonChooseActivity::class.java).putExtra("type", 1))
        (chooser.shown("示例快速路项目部").parent as View).findViewById<View>(R.id.icon).performClick()
        // 工程部 shows only after the icon click above expands the project row.
        chooser.tap("工程部")
        val unit = chooser.started().first
        val people = open(PersonActivity::class.java, unit)
        people.tap("李明")
        // In single-select mode, tapping 李明 alone sets the result, and forwarding it finishes the
        // chooser with one PersonE.
        shadowOf(chooser).receiveResult(unit, shadowOf(people).resultCode, shadowOf(people).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        assertEquals(2, shadowOf(chooser).resultIntent.getParcelableExtra<PersonE>("data")!!.account_id)
    }
}
