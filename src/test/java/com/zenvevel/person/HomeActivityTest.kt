/*
 * Follows the staff tile from the main screen. The staff home lists units with their head counts,
 * a unit opens its people list, and a person opens a profile filled from the server. Each screen
 * is built from the intent the previous one started.
 */
package com.zenvevel.person

import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.zenvevel.person.mvp.ui.activity.HomeActivity
import com.zenvevel.person.mvp.ui.activity.PersonActivity
import com.zenvevel.person.mvp.ui.activity.PersonDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : ServerTest() {

    @Test
    fun theStaffTileShowsUnitsTheirPeopleAndAProfile() {
        loggedInAs("13800000001", "abc12345")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.personLayout).performClick()
        // Starts are read from the application's shadow. The sequence drains them until it reaches
        // the staff home's intent, because other screens may start first and this start may land
        // only after the click.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var home: android.content.Intent? = null
        await("the staff home opens") {
            home = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }

        val staff = open(HomeActivity::class.java, home!!)
        // 第一标段 holds 孙立 and, in its labour team, 赵师傅.
        assertEquals("【2人】", ((staff.shown("第一标段").parent as android.view.View).findViewById<TextView>(R.id.tvParentCount)).text.toString())
        staff.tap("第一标段")
        val unit = shadowOf(staff).nextStartedActivity
        // A unit's people open in PersonActivity.
        assertEquals(PersonActivity::class.java.name, unit.component?.className)

        val people = open(PersonActivity::class.java, unit)
        people.shown("孙立")
        people.tap("赵师傅")
        val profile = open(PersonDetailActivity::class.java, shadowOf(people).nextStartedActivity)
        // The profile loads after opening, so its name is awaited before the other fields are
        // read.
        await("the profile shows") { profile.findViewById<TextView>(R.id.tvName).text.toString() == "赵师傅" }
        assertEquals("示例劳务有限公司", profile.findViewById<TextView>(R.id.tvCompany).text.toString())
        assertEquals("15800000004", profile.findViewById<TextView>(R.id.tvAccount).text.toString())
    }
}
