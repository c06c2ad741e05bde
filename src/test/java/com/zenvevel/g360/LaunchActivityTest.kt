/*
 * Checks the launch screen's first-start agreement dialog. Agreeing opens the login screen and
 * stores isFirstInstall as -2; refusing finishes the screen with -1 stored and starts nothing. The
 * permissions are granted before every start so that no permission request interrupts the dialog.
 * Each start builds a new activity while the stored flag stays within the test, which is why the
 * second start sees no dialog.
 */
package com.zenvevel.g360

import android.Manifest
import android.os.Looper
import android.view.View
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.g360.mvp.ui.activity.LaunchActivity
import com.jess.arms.utils.DataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    private fun start(): LaunchActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    }

    private fun LaunchActivity.click(id: Int) {
        // The buttons live in a dialog, so they are looked up from the window's decor view and not
        // from the content view.
        val button = window.decorView.findViewById<View>(id)
        assertTrue("the agreement dialog shows", button != null && button.isShown)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun LaunchActivity.awaitStarted(): android.content.Intent? {
        // Polls for up to five seconds, idling the main looper every 100 ms so posted work runs;
        // peek leaves the intent in the queue.
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(this).peekNextStartedActivity()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun agreeingOpensTheLoginScreenAndIsRemembered() {
        val activity = start()
        activity.click(R.id.btnEnsure)

        assertEquals(-2, DataHelper.getIntergerSF(activity, "isFirstInstall"))
        assertEquals(LoginActivity::class.java.name, activity.awaitStarted()?.component?.className)
        assertTrue(activity.isFinishing)

        // A second start shows no agreement.
        val again = start()
        // Once the flag is stored, the dialog is not shown and btnEnsure is absent.
        assertNull(again.window.decorView.findViewById<View>(R.id.btnEnsure))
    }

    @Test
    fun refusingTheAgreementClosesTheApp() {
        val activity = start()
        activity.click(R.id.btnCancel)

        assertTrue(activity.isFinishing)
        assertEquals(-1, DataHelper.getIntergerSF(activity, "isFirstInstall"))
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
