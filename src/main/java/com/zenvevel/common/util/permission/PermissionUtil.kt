package com.zenvevel.common.util.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions. The request goes through a small fragment without a view that is added to
 * the activity, so the result reaches the callback without the activity overriding
 * onRequestPermissionsResult.
 */
object PermissionUtil {

    interface PermissionCallBack {
        fun onGranted()

        fun onFail()
    }

    private const val FRAGMENT_TAG = "PermissionUtil.PermissionFragment"

    fun requestStorageLocate(activity: FragmentActivity, callBack: PermissionCallBack) {
        requestPermission(activity, callBack,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun requestLocate(activity: FragmentActivity, callBack: PermissionCallBack) {
        requestPermission(activity, callBack,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun requestPermission(fragment: Fragment, callBack: PermissionCallBack, vararg permissions: String) {
        requestPermission(fragment.requireActivity(), callBack, *permissions)
    }

    /**
     * onGranted at once when every permission is already granted; otherwise the system asks for
     * the missing ones and onGranted or onFail follows the answer. While one request is waiting
     * for its answer, further requests on the same activity are ignored.
     */
    fun requestPermission(activity: FragmentActivity, callBack: PermissionCallBack, vararg permissions: String) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callBack.onGranted()
            return
        }
        val manager = activity.supportFragmentManager
        if (manager.findFragmentByTag(FRAGMENT_TAG) != null) return
        val fragment = PermissionFragment()
        fragment.callBack = callBack
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss()
        fragment.requestPermissions(missing.toTypedArray(), PermissionFragment.REQUEST_CODE)
    }

    /**
     * Opens this app's details page in the system settings, where the user can grant permissions.
     */
    fun toSetPage(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Receives the answer and removes itself. Recreated by the system without a callback, it only
     * removes itself.
     */
    class PermissionFragment : Fragment() {
        internal var callBack: PermissionCallBack? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (requestCode != REQUEST_CODE) return
            val callBack = this.callBack
            remove()
            if (callBack == null) return
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                callBack.onGranted()
            else
                callBack.onFail()
        }

        override fun onResume() {
            super.onResume()
            if (callBack == null) remove()
        }

        private fun remove() {
            callBack = null
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }

        companion object {
            const val REQUEST_CODE = 0x1102
        }
    }
}
