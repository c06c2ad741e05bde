/*
 * Gates entry to the app: a first install must accept the agreement dialog before anything else
 * happens, then storage and location permissions are requested on each resume. A grant checks
 * notifications and either waits two seconds or sends the user to the notification settings
 * (request 1103). Both paths end in toLogin, which routes by the stored UserId. The readAgreement
 * field decides whether onResume requests permissions.
 */
package com.zenvevel.g360.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.Constans
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.NotificationUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.g360.R
import com.zenvevel.g360.di.component.DaggerLaunchComponent
import com.zenvevel.g360.di.module.LaunchModule
import com.zenvevel.g360.mvp.contract.LaunchContract
import com.zenvevel.g360.mvp.presenter.LaunchPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.util.Timer
import java.util.TimerTask

class LaunchActivity : IBaseActivity<LaunchPresenter>(),
    LaunchContract.View,
    PermissionUtil.PermissionCallBack {
    /**
     * Set in initData for an earlier acceptance, or by the dialog's accept callback.
     */
    private var readAgreement: Boolean = false
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLaunchComponent
            .builder()
            .appComponent(appComponent)
            .launchModule(LaunchModule(this))
            .build()
            .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

        SectionUtil.clearCache()

        if (isFirstInstallApk()) {
            showAgreementDialog()
        }else{
            readAgreement = true
        }
    }

    override fun onGranted() {
        if (NotificationUtil.isNotificationEnabled(this)) {
            // The task fires once after 2000 ms, and cancelling inside run ends the Timer's
            // thread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    toLogin()
                }
            }, 2000)
        } else {
            // Coming back from this page runs onGranted again, so notifications are checked a
            // second time.
            NotificationUtil.toSetting(this, 1103) {
                ToastUtil.show(baseContext, "请您打开应用通知接收推送消息")
                toLogin()
            }
        }
    }

    override fun onFail() {
        ToastUtil.show(baseContext, getResources().getString(R.string.need_permission))
        PermissionUtil.toSetPage(this, 1102)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After returning from the permission settings page, onResume asks for the permissions
        // again, and only a grant goes on.
        if (requestCode == 1102) {
            return
        }
        // After notifications are enabled, the rerun takes the two-second path.
        if (requestCode == 1103) {
            onGranted()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        if (readAgreement){
            getPermission()
        }
    }

    private fun getPermission() {
        PermissionUtil.requestStorageLocate(this, this)
    }

    private fun toLogin() {
        // onResume and a settings page's result can both lead here; the screen leaves once.
        if (isFinishing) return
        // A missing UserId makes the safe call yield null, which is not false, so both null and
        // blank go to LoginActivity.
        if (DataHelper.getStringSF(baseContext, "UserId")?.isNullOrBlank() == false)
            NavigateUtil.navigation(this, Constans.homePage)
        else
            startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    // -2 表示已同意用户协议
    private fun isFirstInstallApk(): Boolean {
        // Every value other than -2 counts as a first install, including one never written.
        return DataHelper.getIntergerSF(baseContext, "isFirstInstall") != -2
    }

    private fun showAgreementDialog(){
        DialogUtil.showAgreementDialog(this,{
            // onResume has already passed without requesting permissions, so the callback requests
            // them here directly.
            DataHelper.setIntergerSF(baseContext, "isFirstInstall", -2)
            readAgreement=true
            getPermission()
        },{
            // Declining saves no flag, so the dialog appears again on the next launch.
            finish()
        })
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_launch
    }
}
