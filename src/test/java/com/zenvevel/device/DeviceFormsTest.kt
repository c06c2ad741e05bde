/*
 * Drives the device module's write screens under Robolectric against the test server, then checks
 * both the stored rows and the refreshed lists. Each test logs in and reaches a form through the
 * UI. It fills the form with the shared helpers, saves with tvRight, then polls with await until
 * server.records shows the row, because saving completes asynchronously. The private helpers read
 * the list page's adapter, look rows up by serial or device id, and open whichever activity the
 * previous tap started. The edit half of each test reuses the row stored by its registration half,
 * so the two halves must run in that order.
 */
package com.zenvevel.device

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.ui.activity.CommonDeviceAddActivity
import com.zenvevel.device.mvp.ui.activity.IncubationRecordsActivity
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceAddActivity
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceDetailActivity
import com.zenvevel.device.mvp.ui.adapter.AdapterMaintain
import com.zenvevel.device.mvp.ui.fragment.CommonDeviceFragment
import com.zenvevel.device.mvp.ui.fragment.SpecialDeviceFragment
import com.zenvevel.g360.R
import com.zenvevel.material.pick
import com.zenvevel.material.recycler
import com.zenvevel.material.shown
import com.zenvevel.material.started
import com.zenvevel.material.tap
import com.zenvevel.material.tapRow
import com.zenvevel.material.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The jobs that write: register and edit both kinds of device, log a maintenance entry. */
@RunWith(RobolectricTestRunner::class)
class DeviceFormsTest : ServerTest() {

    /**
     * Casts the page's adapter to BaseAdapter and each item to DeviceE, so a page showing another
     * adapter or item type fails with a cast error instead of giving an empty list.
     */
    private fun devices(page: View) = (page.recycler().adapter as com.zenvevel.common.base.BaseAdapter<*>).data.map { it as DeviceE }
    /**
     * Returns null until a device row with this serial exists, which lets await poll on it.
     */
    private fun device(serial: String) = server.records("EquipmentDevice").firstOrNull { it["device_serial"].asString == serial }
    private fun maintenance(id: Int) = server.records("EquipmentMaintain").filter { it["maintain_device_id"].asInt == id }
    /**
     * Polls until started reports an intent for cls, then builds and sets up that activity with
     * the same intent so its extras reach it; if nothing opens, await ends the test.
     */
    private fun <T> open(cls: Class<T>): T where T : android.app.Activity {
        var intent: Intent? = null
        await("${cls.simpleName} opens") { intent = started(cls); intent != null }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
    /**
     * Writes the text straight into the view, skipping the date picker the field would normally
     * open.
     */
    private fun android.app.Activity.set(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    /**
     * Account id 3 is what the stored device_operator column must read back as text.
     */
    private val wang = PersonE(account_id = 3, account = "13700000003", account_name = "王强")

    @Test
    fun aCommonDeviceIsRegisteredWithPhotoOperatorAndFirstMaintenanceThenEdited() {
        loggedInAs("13800000001", "abc12345")
        val home = openDevices()
        val page = home.tab<CommonDeviceFragment>("普通设备")
        // The seeded list has three common devices, and waiting for them first means later row
        // lookups see the loaded list.
        await("the list") { devices(page).size == 3 }
        page.findViewById<View>(R.id.ivAdd).performClick()
        val form = open(CommonDeviceAddActivity::class.java)
        form.tap(R.id.rlOrgan)
        form.pick("第二标段")
        form.type(R.id.etDeviceID, "WJ-006")
        form.type(R.id.etName, "挖掘机")
        form.type(R.id.etFactory, "柳工")
        form.type(R.id.etModel, "CLG922")
        form.set(R.id.tvInDate, "2024-06-20")
        // The first save leaves out the photo on purpose, so the form must refuse and show the
        // toast checked next.
        form.tap(R.id.tvRight)
        await("a photo is asked for") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "请添加铭牌照片" }
        form.addPhoto(R.id.pictureList, "plate.png")
        // Tapping the operator cell of the first operator row starts the person chooser that
        // choosePeople answers.
        form.findViewById<View>(R.id.listOperator).tapRow(0, R.id.tvOperator)
        form.choosePeople(wang)
        form.set(R.id.tvNursingTime, "2024-06-21")
        form.type(R.id.etCaretaker, "孙师傅")
        form.set(R.id.tvNextNursingTime, "2099-07-21")
        form.type(R.id.etNursingContent, "首次保养")
        form.tap(R.id.tvRight)
        await("the device is stored") { device("WJ-006") != null }
        val stored = device("WJ-006")!!
        // Common devices are stored with device_type 1; the special test expects 2.
        assertEquals(1, stored["device_type"].asInt)
        assertEquals("3", stored["device_operator"].asString)
        assertTrue(stored["device_pic"].asString.endsWith(".png"))
        val id = stored["device_id"].asInt
        // Exactly one maintenance entry, the one typed into the form, is filed for the new device
        // id.
        assertEquals(listOf("首次保养"), maintenance(id).map { it["maintain_check_content"].asString })
        await("the list shows it") { devices(page).any { it.device_serial == "WJ-006" && it.general_device_state == "正常" && it.firstOperator == "王强" } }

        // indexOfFirst gives the new device's adapter position, and the edit cell of that row
        // reopens the same add activity in edit mode.
        page.tapRow(devices(page).indexOfFirst { it.device_serial == "WJ-006" }, R.id.rlEdit)
        val edit = open(CommonDeviceAddActivity::class.java)
        // The caretaker field is filled from the latest maintenance, so waiting for it shows the
        // form has loaded before the model is changed.
        await("its latest maintenance shows") { edit.shown(R.id.etCaretaker) == "孙师傅" }
        edit.type(R.id.etModel, "CLG922E")
        edit.tap(R.id.tvRight)
        await("the edit is stored") { device("WJ-006")!!["device_model"].asString == "CLG922E" }
        // Saving without touching the photo keeps the stored picture path unchanged.
        assertEquals(stored["device_pic"].asString, device("WJ-006")!!["device_pic"].asString)
        assertEquals("an unchanged maintenance is not filed again", 1, maintenance(id).size)
    }

    @Test
    fun aSpecialDeviceIsRegisteredWithItsCertificateDatesThenEditedFromItsDetail() {
        loggedInAs("13800000001", "abc12345")
        val home = openDevices()
        val page = home.tab<SpecialDeviceFragment>("特种设备")
        // Two seeded special devices make up the list before the new one is added.
        await("the list") { devices(page).size == 2 }
        page.findViewById<View>(R.id.ivAdd).performClick()
        val form = open(SpecialDeviceAddActivity::class.java)
        // The special form hides the maintenance section, so no maintenance fields are filled in
        // this test.
        assertEquals(View.GONE, form.findViewById<View>(R.id.nursingInfo).visibility)
        form.tap(R.id.rlOrgan)
        form.pick("第一标段")
        form.type(R.id.etDeviceID, "SJ-007")
        form.type(R.id.etName, "施工升降机")
        form.type(R.id.etFactory, "中联重科")
        form.type(R.id.etModel, "SC200")
        form.set(R.id.tvInDate, "2024-06-20")
        form.set(R.id.tvCalibrationTime, "2024-06-18")
        form.set(R.id.tvExpireTime, "2099-06-18")
        form.addPhoto(R.id.pictureList, "cert.png")
        form.findViewById<View>(R.id.listOperator).tapRow(0, R.id.tvOperator)
        form.choosePeople(wang)
        form.tap(R.id.tvRight)
        await("the device is stored") { device("SJ-007") != null }
        assertEquals(2, device("SJ-007")!!["device_type"].asInt)
        assertEquals("2099-06-18", device("SJ-007")!!["device_expired_date"].asString)
        // With an expiry far in the future, the list reports the certificate state as normal.
        await("the list shows it valid") { devices(page).any { it.device_serial == "SJ-007" && it.spec_device_state == "正常" } }

        // A tap on the row body opens the detail screen, whose edit icon then opens the add form
        // in edit mode.
        page.tapRow(devices(page).indexOfFirst { it.device_serial == "SJ-007" }, R.id.rlContent)
        val detail = open(SpecialDeviceDetailActivity::class.java)
        detail.tap(R.id.ivEdit)
        val edit = open(SpecialDeviceAddActivity::class.java)
        edit.set(R.id.tvExpireTime, "2098-01-01")
        edit.tap(R.id.tvRight)
        await("the edit is stored") { device("SJ-007")!!["device_expired_date"].asString == "2098-01-01" }
        // After a successful edit, the detail screen finishes instead of going on showing the old
        // values.
        await("the outdated detail closes") { detail.isFinishing }
    }

    @Test
    fun aMaintenanceEntryIsLoggedFromTheHistory() {
        loggedInAs("13800000001", "abc12345")
        // The history screen is started directly with extra id 1, the device whose two seeded
        // entries load first.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), IncubationRecordsActivity::class.java).putExtra("id", 1)
        val history = Robolectric.buildActivity(IncubationRecordsActivity::class.java, intent).setup().get()
        fun entries() = (history.findViewById<View>(R.id.listMaintain).recycler().adapter as AdapterMaintain).data.map { it.maintain_check_content }
        await("the history") { entries().size == 2 }
        // tvRight reveals the inline entry panel on the same screen instead of starting another
        // one.
        history.tap(R.id.tvRight)
        await("the entry form opens") { history.findViewById<View>(R.id.addNursing).visibility == View.VISIBLE }
        history.set(R.id.tvNursingTime1, "2024-07-01")
        history.type(R.id.etCaretaker1, "周师傅")
        history.set(R.id.tvNextNursingTime1, "2099-08-01")
        history.type(R.id.etNursingContent1, "润滑保养")
        history.tap(R.id.btnSubmit)
        // The new entry must come first, with the two seeded entries keeping their order behind
        // it.
        await("the entry is stored and heads the history") { entries() == listOf("润滑保养", "检查钻杆与履带", "更换液压油") }
        assertEquals("周师傅", maintenance(1).first { it["maintain_check_content"].asString == "润滑保养" }["maintain_checker"].asString)
    }
}
