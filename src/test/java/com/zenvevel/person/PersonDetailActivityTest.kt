/*
 * Manages a worker's certificates from the profile of account 4. cards reads that account's
 * WorkerCredentials rows from the server, and fill types into the certificate form and saves it.
 * The test adds a certificate, edits the new one's number and deletes the original. After each
 * step it checks both the stored rows and the rows on screen.
 */
package com.zenvevel.person

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.viewWithText
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.g360.R
import com.zenvevel.person.mvp.ui.activity.CertificateAddActivity
import com.zenvevel.person.mvp.ui.activity.PersonDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonDetailActivityTest : ServerTest() {

    /**
     * The account starts with one certificate, 架子工操作证.
     */
    private fun cards() = server.records("WorkerCredentials").filter { it["account_id_union"].asInt == 4 }

    private fun CertificateAddActivity.fill(vararg values: Pair<Int, String>) {
        values.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
        findViewById<View>(R.id.tvRight).performClick()
    }

    @Test
    fun aSpecialWorkersCertificatesAreAddedEditedAndDeleted() {
        loggedInAs("13800000001", "abc12345")
        val profile = open(PersonDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity::class.java)
                .putExtra("data", PersonE(account_id = 4) as android.os.Parcelable))
        profile.shown("架子工操作证")

        profile.findViewById<View>(R.id.btnAddCard).performClick()
        // peek leaves the intent in place for the next line to take.
        await("the certificate form opens") { shadowOf(profile).peekNextStartedActivity() != null }
        val add = open(CertificateAddActivity::class.java, shadowOf(profile).nextStartedActivity)
        add.fill(R.id.etCardName to "高处作业证", R.id.etCardNumber to "GC-0001", R.id.etCardDate to "2028-01-31")
        await("the certificate is filed") { cards().size == 2 }
        profile.shown("高处作业证")

        (profile.shown("GC-0001").parent.parent as View).findViewById<View>(R.id.btnManage).performClick()
        // The click above reached the row's manage button, two parents up from the number text,
        // and the edit form opens from it.
        await("the edit form opens") { shadowOf(profile).peekNextStartedActivity() != null }
        val edit = open(CertificateAddActivity::class.java, shadowOf(profile).nextStartedActivity)
        edit.fill(R.id.etCardNumber to "GC-0002")
        await("the certificate is changed") { cards().any { it["worker_credentials_number"].asString == "GC-0002" } }
        // Still two rows, because the edit changed the record in place.
        assertEquals(2, cards().size)
        profile.shown("GC-0002")

        (profile.shown("架子工操作证").parent.parent as View).findViewById<View>(R.id.btnDel).performClick()
        // Deleting 架子工操作证 leaves only the new certificate.
        await("the certificate is deleted") { cards().size == 1 }
        await("its row goes") { profile.layoutScreen().viewWithText("架子工操作证") == null }
        // The deleted certificate was record 1.
        assertNull(cards().firstOrNull { it["worker_credentials_id"].asInt == 1 })
    }
}
