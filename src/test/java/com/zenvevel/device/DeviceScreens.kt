package com.zenvevel.device

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.zenvevel.await
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.device.mvp.ui.activity.HomeActivity
import com.zenvevel.g360.R
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.zenvevel.material.clickable
import com.zenvevel.material.confirm
import com.zenvevel.material.layoutScreen
import com.zenvevel.material.started
import com.zenvevel.viewWithText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device module from the app's start: the home device card. */
fun openDevices(): HomeActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.deviceLayout).performClick()
    var intent: Intent? = null
    await("the devices open") { intent = started(HomeActivity::class.java); intent != null }
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
}

/** The page of the tab with this title, once shown. */
inline fun <reified F : Fragment> HomeActivity.tab(title: String): View {
    findViewById<View>(R.id.tabLayout).viewWithText(title)!!.performClick()
    return supportFragmentManager.fragments.filterIsInstance<F>().first().view!!
}

/** Answers the date-range chooser started from host with these days. */
fun Activity.chooseDates(from: String, to: String) {
    val request = shadowOf(this).nextStartedActivityForResult.intent
    check(request.component!!.className == DateChooseActivity::class.java.name)
    shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("data", Pair(from, to)))
}

/** Adds a photo file through the photo grid's "+" tile and the album. */
fun Activity.addPhoto(gridId: Int, name: String) {
    layoutScreen()
    findViewById<View>(gridId).viewWithText("添加图片")!!.clickable().performClick()
    layoutScreen()
    window.decorView.viewWithText("从相册选择")!!.performClick()
    confirm()
    val photo = File(cacheDir, name).apply { writeBytes(ByteArray(8)) }
    shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK,
        Intent().apply { clipData = ClipData.newRawUri("", Uri.fromFile(photo)) })
}

/**
 * The person chooser answers with the chosen people as it does: "data", people by unit.
 */
fun Activity.choosePeople(vararg people: PersonE) {
    val request = shadowOf(this).nextStartedActivityForResult
    check(request != null && request.requestCode == 2006) { "the person chooser opens" }
    shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", hashMapOf(0 to arrayListOf(*people))))
}
