/*
 * Covers the person form in its new and edit modes. form passes type 0 with no data for a new
 * person, or type 1 with the person to edit. The first test answers the unit chooser and the photo
 * picker with results directly and picks a labour company from the server's list. It then saves
 * and checks the stored Account record, reading the uploaded photo back over HTTP. The second test
 * changes only the job and checks that the photo and password stay as stored.
 */
package com.zenvevel.person

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.g360.R
import com.zenvevel.person.mvp.ui.activity.PersonAddActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersonAddActivityTest : ServerTest() {

    /**
     * The cast selects the Parcelable overload of putExtra, so a null person can be passed for a
     * new-person form.
     */
    private fun form(person: PersonE? = null) = open(PersonAddActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PersonAddActivity::class.java).putExtra("type", if (person == null) 0 else 1).putExtra("data", person as android.os.Parcelable?))

    @Test
    fun aNewPersonWithPhotoUnitAndLabourCompany() {
        loggedInAs("13800000001", "abc12345")
        val form = form()
        form.findViewById<EditText>(R.id.etName).setText("周工")
        form.findViewById<EditText>(R.id.etAccount).setText("13600000006")
        form.findViewById<EditText>(R.id.etJob).setText("钢筋工")

        form.findViewById<View>(R.id.tvOrgan).performClick()
        val (unit, _) = form.started()
        // Answers with the shape the unit chooser returns: a list holding unit 6.
        shadowOf(form).receiveResult(unit, Activity.RESULT_OK, Intent().putExtra("data", arrayListOf(OrgEntity(Node(6, "第二标段")))))
        form.findViewById<View>(R.id.imageHead).performClick()
        val (picker, _) = form.started()
        // 32 distinct bytes, 0 to 31, so the length read back below shows that the whole file was
        // uploaded.
        val photo = File(form.cacheDir, "zhou.png").apply { writeBytes(ByteArray(32) { it.toByte() }) }
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The labour companies come from the server.
        form.findViewById<View>(R.id.tvCompany).performClick()
        form.tap("示例建筑劳务分包公司")
        // The company list opens in the form's window and is confirmed with its ensure button.
        form.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()

        form.findViewById<View>(R.id.tvRight).performClick()
        await("the person is filed") { server.records("Account").any { it["account"].asString == "13600000006" } }
        val stored = account("13600000006")
        assertEquals(listOf("周工", "钢筋工", "示例建筑劳务分包公司"), listOf("account_name", "account_job", "account_labour").map { stored[it].asString })
        assertEquals(6, stored["organ_id_union"].asInt)
        // The stored photo address is fetched and must return all 32 bytes.
        assertEquals(32, java.net.URL(stored["account_pic"].asString).readBytes().size)
        await("the form closes") { form.isFinishing }
    }

    @Test
    fun anEditKeepsTheStoredPhotos() {
        loggedInAs("13800000001", "abc12345")
        val before = account("13800000001")
        // The photo address is the stored one, so an unchanged photo should be kept on save.
        val form = form(PersonE(account_id = 1, account = "13800000001", account_name = "张建国", account_job = "项目经理",
                account_status = 1, organ_id_union = 2, url = before["account_pic"].asString))
        form.findViewById<EditText>(R.id.etJob).setText("项目总工")
        form.findViewById<View>(R.id.tvRight).performClick()
        await("the change is stored") { account("13800000001")["account_job"].asString == "项目总工" }
        assertEquals(before["account_pic"].asString, account("13800000001")["account_pic"].asString)
        // Saving the edit must leave the stored password unchanged, even though the person passed
        // in carries no password.
        assertEquals("abc12345", account("13800000001")["account_password"].asString)
    }
}
