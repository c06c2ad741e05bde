/*
 * Walks the read-only device screens for the logged-in account: both device lists with their
 * state, section and arrival-date filters, a common device's detail with its latest maintenance
 * and history, and the per-section summary. Each test opens the devices home, takes a fragment by
 * its tab title, taps a filter row, chooses an option through pick or chooseDates, and waits on
 * the adapter's data. names keeps list order, so the checks compare order as well as membership.
 */
package com.zenvevel.device

import android.view.View
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.mvp.ui.activity.CommonDeviceDetailActivity
import com.zenvevel.device.mvp.ui.activity.IncubationRecordsActivity
import com.zenvevel.device.mvp.ui.adapter.AdapterCommon
import com.zenvevel.device.mvp.ui.adapter.AdapterMaintain
import com.zenvevel.device.mvp.ui.adapter.AdapterSpecial
import com.zenvevel.device.mvp.ui.adapter.AdapterSummary
import com.zenvevel.device.mvp.ui.fragment.CommonDeviceFragment
import com.zenvevel.device.mvp.ui.fragment.DeviceSummaryFragment
import com.zenvevel.device.mvp.ui.fragment.SpecialDeviceFragment
import com.zenvevel.g360.R
import com.zenvevel.material.pick
import com.zenvevel.material.recycler
import com.zenvevel.material.shown
import com.zenvevel.material.started
import com.zenvevel.material.tap
import com.zenvevel.material.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The jobs that read: the two lists with their filters, a device with its maintenance, the summary. */
@RunWith(RobolectricTestRunner::class)
class DeviceBrowseTest : ServerTest() {

    /**
     * Reads device_name from every item of the adapter behind the page's RecyclerView. It works
     * for any page whose adapter holds DeviceE items.
     */
    private fun names(page: View) = (page.recycler().adapter as com.zenvevel.common.base.BaseAdapter<*>).data
        .map { (it as com.zenvevel.device.entity.DeviceE).device_name }

    @Test
    fun commonAndSpecialDevicesAreFilteredBySectionStateAndArrival() {
        loggedInAs("13800000001", "abc12345")
        val home = openDevices()
        val common = home.tab<CommonDeviceFragment>("普通设备")
        await("the common devices") { names(common) == listOf("旋挖钻机", "混凝土泵车", "压路机") }
        common.findViewById<View>(R.id.rlState).performClick()
        home.pick("未保养")
        await("the never maintained one") { names(common) == listOf("混凝土泵车") }
        common.findViewById<View>(R.id.rlState).performClick()
        home.pick("保养预警")
        await("the one due") { names(common) == listOf("压路机") }
        common.findViewById<View>(R.id.rlState).performClick()
        // Choosing the first state option clears the state filter, so the section filter alone
        // gives two devices here.
        home.pick("全部状态")
        common.findViewById<View>(R.id.rlOrgan).performClick()
        home.pick("第一标段")
        await("the first section's") { names(common) == listOf("旋挖钻机", "混凝土泵车") }
        common.findViewById<View>(R.id.rlDate).performClick()
        home.chooseDates("2023-05-01", "2023-12-31")
        // Filters combine: the arrival range narrows the first section's two devices down to one.
        await("arrived in the range") { names(common) == listOf("混凝土泵车") }

        val special = home.tab<SpecialDeviceFragment>("特种设备")
        await("the special devices") { names(special) == listOf("履带起重机", "塔式起重机") }
        special.findViewById<View>(R.id.rlState).performClick()
        home.pick("正常")
        // With this data neither state option leaves a mix. The first gives no special device and
        // the second gives both.
        await("no valid certificate") { names(special).isEmpty() }
        special.findViewById<View>(R.id.rlState).performClick()
        home.pick("证书已到期")
        await("both expired") { names(special).size == 2 }
        special.findViewById<View>(R.id.rlDate).performClick()
        // A range whose start and end fall on the same day still matches a device that arrived on
        // that day.
        home.chooseDates("2023-07-08", "2023-07-08")
        await("arrived that day") { names(special) == listOf("塔式起重机") }
    }

    @Test
    fun aDeviceShowsItsLatestMaintenanceAndItsHistory() {
        loggedInAs("13800000001", "abc12345")
        val home = openDevices()
        val common = home.tab<CommonDeviceFragment>("普通设备")
        await("the common devices") { names(common).size == 3 }
        common.tapRow(0, R.id.rlContent)
        // started(...) supplies the intent the tap launched for that class, so the detail screen
        // gets the same extras.
        val detail = Robolectric.buildActivity(CommonDeviceDetailActivity::class.java, started(CommonDeviceDetailActivity::class.java)).setup().get()
        await("the latest maintenance") { detail.shown(R.id.tvNursingContent) == "检查钻杆与履带" }
        assertEquals("旋挖钻机", detail.shown(R.id.tvDeviceName))
        assertEquals("赵师傅", detail.shown(R.id.tvCaretaker))
        assertEquals("2099-12-31", detail.shown(R.id.tvNextTime))

        detail.tap(R.id.tvNursingHistory)
        var intent: android.content.Intent? = null
        // intent is assigned inside the wait block so the launched intent is available once the
        // wait ends.
        await("the history opens") { intent = started(IncubationRecordsActivity::class.java); intent != null }
        val history = Robolectric.buildActivity(IncubationRecordsActivity::class.java, intent).setup().get()
        await("both entries, the latest first") {
            (history.findViewById<View>(R.id.listMaintain).recycler().adapter as AdapterMaintain).data.map { it.maintain_check_time } == listOf("2024-06-01", "2024-05-02")
        }
    }

    @Test
    fun theSummaryCountsEachSectionsDevicesByType() {
        loggedInAs("13800000001", "abc12345")
        val home = openDevices()
        val summary = home.tab<DeviceSummaryFragment>("设备汇总")
        // Each row becomes "organ total/normal" so a whole row compares as one string. For
        // example, 3/1 means three devices, one of them normal.
        fun rows() = (summary.recycler().adapter as AdapterSummary).data.map { "${it.organ} ${it.device_total}/${it.device_normal}" }
        // With no type chosen both kinds are counted. The first section's two common devices plus
        // one special make 3, and the second section's one common plus one special make 2.
        await("every section's devices") { rows() == listOf("第一标段 3/1", "第二标段 2/0") }
        summary.findViewById<View>(R.id.rlType).performClick()
        home.pick("特种设备")
        await("the special ones") { rows() == listOf("第一标段 1/0", "第二标段 1/0") }
        summary.findViewById<View>(R.id.rlOrgan).performClick()
        home.pick("第二标段")
        // The type choice stays in force, so picking the second section leaves only its one
        // special device.
        await("one section") { rows() == listOf("第二标段 1/0") }
    }
}
