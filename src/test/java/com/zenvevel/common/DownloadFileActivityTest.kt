/*
 * Drives DownloadFileActivity under Robolectric against the test server from ServerTest. It checks
 * that a finished download is stored in full, changes the file row's icon and posts one status
 * event, and that a failed download leaves nothing counted as downloaded. rowIcon renders a
 * one-item AdapterFileList in its own RecyclerView and reads which resource the row's icon came
 * from, so it can be called before and after a download to compare states.
 */
package com.zenvevel.common

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.g360.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@RunWith(RobolectricTestRunner::class)
class DownloadFileActivityTest : ServerTest() {

    /**
     * Counts events posted with the change_file_status tag, so the first test can check how many
     * arrived during one download.
     */
    class StatusListener {
        var changes = 0

        /**
         * The tag has to match the one the events are posted with, or changes stays 0 and the
         * count assertion fails.
         */
        @Subscriber(tag = "change_file_status")
        private fun onChange(event: EventBusObject<Int>) {
            changes++
        }
    }

    /**
     * setup() runs create, start and resume, so the download is under way when the activity is
     * returned. The cast to Parcelable selects the putExtra overload that parcels the FileE.
     */
    private fun download(file: FileE): DownloadFileActivity = Robolectric.buildActivity(DownloadFileActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DownloadFileActivity::class.java).putExtra("fileInfo", file as android.os.Parcelable)).setup().get()

    /** The icon that a file row shows: read once the file is here, download before. */
    private fun rowIcon(file: FileE): Int {
        val app = RuntimeEnvironment.getApplication()
        // Without a layout manager the RecyclerView lays out no children, and
        // findViewHolderForAdapterPosition would find nothing.
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        list.adapter = AdapterFileList().apply { setNewData(mutableListOf(file)) }
        FrameLayout(app).addView(list)
        // An explicit 480x800 layout makes the adapter bind row 0, so its view holder exists for
        // the lookup below.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        val icon = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ivFileDown)
        // createdFromResId is Robolectric's record of the resource a drawable was loaded from, so
        // icons are compared by R.mipmap id instead of by pixels.
        return shadowOf(icon.drawable).createdFromResId
    }

    @Test
    fun aDownloadedAttachmentIsKeptAndItsRowShowsRead() {
        // Registered before the download starts so the completion event is counted, and
        // unregistered at the end so later tests do not add to it.
        val listener = StatusListener().also { EventBus.getDefault().register(it) }
        // The expected size is read from the server itself, and file_size is given that same
        // value.
        val size = java.net.URL(server.url() + "/files/avatar.png").readBytes().size.toLong()
        val file = FileE(url = server.url() + "/files/avatar.png", file_name = "avatar.png", org_name = "头像.png", file_size = size)
        // Checking the download icon first shows that rowIcon reflects the file's state rather
        // than always returning one icon.
        assertEquals(R.mipmap.btn_safe_filedownload, rowIcon(file))

        val activity = download(file)
        // The test takes the activity finishing as the sign that the download is over.
        await("the download ends") { activity.isFinishing }

        // The local file for the URL must hold every byte the server sent.
        assertEquals(size, FileUtil.getFileFromUrl(activity, file.url!!).length())
        assertEquals(R.mipmap.btn_safe_fileread, rowIcon(file))
        assertEquals(1, listener.changes)
        EventBus.getDefault().unregister(listener)
    }

    @Test
    fun aFailedDownloadLeavesNoFileThatCountsAsDownloaded() {
        val file = FileE(url = server.url() + "/files/missing.pdf", file_name = "missing.pdf", org_name = "missing.pdf", file_size = 10)
        val activity = download(file)
        // The progress text changing to the failure string is the visible sign that the download
        // failed.
        await("the failure shows") {
            activity.findViewById<android.widget.TextView>(R.id.tvProgress).text.toString() == activity.getString(R.string.download_failed)
        }
        // No file may count as present after the failure, and the row check below confirms that it
        // still offers the download icon.
        assertFalse(FileUtil.hasFile(activity, file.url!!))
        assertEquals(R.mipmap.btn_safe_filedownload, rowIcon(file))
    }
}
