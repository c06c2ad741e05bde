/*
 * Acts as the safety module's menu screen. initData sets the title and asks the presenter for a
 * token. btnClick dispatches on the clicked view's id: the education entry opens straight away,
 * while the other five entries first ask PermissionOperateUtil for QUERY permission on their own
 * module. Each of those five opens its screen only from inside the permission callback.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerHomeComponent
import com.zenvevel.safe.di.module.HomeModule
import com.zenvevel.safe.mvp.contract.HomeContract
import com.zenvevel.safe.mvp.presenter.HomePresenter
import com.jess.arms.di.component.AppComponent

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_manager)
        // mPresenter is nullable, so the token query is skipped if no presenter was injected.
        mPresenter?.queryToken()
    }

    /**
     * Ids not listed in the when fall through without any action.
     */
    fun btnClick(view: View) {
        when (view.id) {
            // This is the only entry that opens without a permission check.
            R.id.btnEducation -> launchActivity(SafeEducationActivity::class.java)

            R.id.btnPolling -> {
                // The launch happens inside the callback and only when it receives true; on false
                // the user stays on this screen.
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeDailyInspection, PermissionOperateUtil.Action.QUERY) {
                    if (it)
                        launchActivity(DailyInspectionActivity::class.java)
                }
            }
            R.id.btnRectify -> {
                // Same pattern as the entry above, checked against the rectification module.
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeRectify, PermissionOperateUtil.Action.QUERY) {
                    if (it)
                        launchActivity(RectificationActivity::class.java)
                }

            }
            R.id.btnVideo -> {
                // Video monitoring is gated by its own module permission before the monitor screen
                // opens.
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.YsyVideo, PermissionOperateUtil.Action.QUERY) {
                    if (it) launchActivity(VideoMonitorActivity::class.java)
                }


            }
            R.id.btnQRCode -> {
                // The QR code list is gated the same way, by its module's QUERY permission.
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeTeachQrcode, PermissionOperateUtil.Action.QUERY) {
                    if (it)
                        launchActivity(QRCodeListActivity::class.java)
                }

            }
            R.id.btnWarn -> {
                // The perimeter warning screen opens only when the callback receives true.
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.PerimeterWarning, PermissionOperateUtil.Action.QUERY) {
                    if (it)
                        launchActivity(SurroundingWarnActivity::class.java)
                }

            }
        }
    }
}
