/*
 * Loads the current account's operation permissions and checks module/action pairs against them.
 * requestPermission fetches the list through the CommonApi service wrapped by the CommonCache
 * provider, optionally tying a loading indicator and lifecycle to a BaseView, and hands the list
 * or an error message to callbacks. Both queryPermission overloads read the cached list: one
 * answers yes or no for a single module, the other filters an array of modules. A permission
 * counts when an entry's module_parent_eng equals the enum key and its actions contain the Action
 * key.
 */
package com.zenvevel.common.util

import android.content.Context
import android.widget.Toast
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.CommonCache
import com.zenvevel.common.view.entity.OperatePermissionE
import com.zenvevel.common.view.request.ROperatePermission
import com.jess.arms.mvp.IView
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.Observable
import io.rx_cache2.EvictProvider
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

object PermissionOperateUtil {
    // region *** module_parent_eng ***

    enum class ModuleParentEng(val key: String) {
        /**
         * The server's module_parent_eng is compared with keys rather than constant names, so
         * QualityQualityTechConfess must arrive as "TechnicalClarificaiton" exactly as spelled.
         * NOT_JUDGE short-circuits both queryPermission overloads to allowed, whatever the fetched
         * list holds.
         */
        NOT_JUDGE("not_judge"),//用于标记不用判断权限----使用方法与所有其它权限枚举一致
        BIM_GIS("BIM_GIS"),
        Account("Account"),
        WorkerAppAttend("WorkerAppAttend"),
        WorkerLeave("WorkerLeave"),
        MessageMsg("MessageMsg"),
        WorkerCredentials("WorkerCredentials"),
        SafeEducation("SafeEducation"),
        SafeDailyInspection("SafeDailyInspection"),
        SafeRectify("SafeRectify"),
        SafeTeachQrcode("SafeTeachQrcode"),
        SafeRectifyReply("SafeRectifyReply"),
        SafeEducationAndInspection("SafeEducationAndInspection"),
        SafeExamine("SafeExamine"),
        SafeCommunicate("SafeCommunicate"),
        SafeSmartCapture("SafeSmartCapture"),
        YsyVideo("YsyVideo"),
        PerimeterWarning("PerimeterWarning"),
        QualityDailyInspection("QualityDailyInspection"),
        QualityQualityTechConfess("TechnicalClarificaiton"),
        QualityRectify("QualityRectify"),
        QualityRectifyReply("QualityRectifyReply"),
        QualityProcessInspection("QualityProcessInspection"),
        QualityTechnology("QualityTechnology"),
        WisdomBeamBeamField("WisdomBeamBeamField"),
        WisdomBeamDailyProgress("WisdomBeamDailyProgress"),
        WisdomBeamDailyProgressInfo("WisdomBeamDailyProgressInfo"),
        WisdomBeamMonthlyPlan("WisdomBeamMonthlyPlan"),
        WisdomBeamMonthlyPlanInfo("WisdomBeamMonthlyPlanInfo"),

        EquipmentDevice("EquipmentDevice"),
        EquipmentMaintain("EquipmentMaintain"),
        MaterialManagementApproachCount("MaterialManagementApproachCount"),//计量
        MaterialManagementDosageWarning("MaterialManagementDosageWarning"),//用量预警
        MaterialManagementInventoryCheck("MaterialManagementInventoryCheck"),//库存盘点
        MaterialManagementMaterialInformation("MaterialManagementMaterialInformation"),//材料信息
        MaterialManagementSupplyUnit("MaterialManagementSupplyUnit"),//供应单位
        MaterialManagementUsageStatistics("MaterialManagementUsageStatistics"),//用量统计

        //Article
        ProjectInfoProjectDoc("ProjectInfoProjectDoc"),
        ArticleNews("ArticleNews"),
        // Progress
        ProgressBridgeBuild("ProgressBridgeBuild"),
        ProgressRateRateDailyProgressDetail("ProgressRateRateDailyProgressDetail"),
        ProgressRateRateDailyProgress("ProgressRateRateDailyProgress"),
        ProgressRateRateMonthPlanDetail("ProgressRateRateMonthPlanDetail"),
        ProgressRateRateMonthPlan("ProgressRateRateMonthPlan"),
        RateBridgeProgress("RateBridgeProgress"),
        ProgressRateSummary("ProgressRateSummary"),
        // Problem
        SafeTrouble("SafeTrouble"),
        QualityTrouble("QualityTrouble"),
    }

    //endregion ******************

    // region *** action ***

    enum class Action(val tip: String, val key: String) {
        /**
         * tip is the toast text shown on denial, and key is what is searched for in an entry's
         * actions.
         */
        CHECK("您没有操作权限", "check"),
        DELETE("您没有删除权限", "delete"),
        FINE("您没有操作权限", "fine"),
        REQUEST("您没有操作权限", "request"),
        UPDATE("您没有修改权限", "update"),
        UPLOAD("您没有新增权限", "upload"),
        QUERY("您没有查看权限", "query");
    }

    //endregion ***********

    fun requestPermission(
        context: Context,
        refresh: Boolean,
        view: BaseView? = null,
        onGetPermission: ((m: List<OperatePermissionE>) -> Unit)? = null,
        onError: ((msg: String) -> Unit)? = null,
    ) {
        // Observable.just only wraps the Retrofit call; the cache provider in flatMap either
        // subscribes to it or answers from cache. A failed chain is resubscribed up to two more
        // times, one second apart, and a null inner data list becomes empty. When a view is given,
        // its loading indicator shows on subscribe and hides in doFinally, and the subscription is
        // bound to its lifecycle. The cast requires that BaseView also be an IView.
        val observable = Observable.just(CommonRequestUtils.getRepositoryManager(context)
            .obtainRetrofitService(CommonApi::class.java)
            .queryAuthority(ROperatePermission(DataHelper.getIntergerSF(context, "accountId"))))
            .flatMap { listObservable ->
                // 权限列表走缓存，refresh 为 true 时强制重新请求
                CommonRequestUtils.getRepositoryManager(context)
                    .obtainCacheService(CommonCache::class.java)
                    .queryAuthority(listObservable, EvictProvider(refresh))
            }
            .retryWhen(RetryWithDelay(2, 1))
            .map { it.data }
            .map { it.data ?: emptyList() }
            .compose(RxUtils.io_main())
        (view?.let { baseView ->
            observable.doOnSubscribe { baseView.showLoading() }
            .doFinally { baseView.hideLoading() }
            .compose(RxLifecycleUtils.bindToLifecycle(baseView as IView))
        } ?: observable)
            .subscribe(object : ErrorHandleSubscriber<List<OperatePermissionE>>(CommonRequestUtils.getRxErrorHandler(context)) {
                override fun onNext(t: List<OperatePermissionE>) {
                    onGetPermission?.invoke(t)
                }

                // super.onError lets the RxErrorHandler report the failure first. The callback
                // then gets the message, or an empty string when there is none.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    onError?.invoke(t.message ?: "")
                }
            })
    }

    /**
     * With needJudge false, the callback gets true at once and no request is made. Otherwise the
     * cached list is read (refresh false), and action.tip is toasted on denial when needTip is
     * set. A failed request answers false and toasts the error message only when needTip is set.
     */
    fun queryPermission(
        context: Context,
        module_parent_eng: ModuleParentEng,
        action: Action,
        needJudge: Boolean = true,
        needTip: Boolean = true,
        onActionGet: ((runAction: Boolean) -> Unit)? = null,
    ) {
        if (!needJudge) {
            onActionGet?.invoke(true)
            return
        }
        requestPermission(context,
            false,
            onGetPermission = { permissions ->
                val runAction = module_parent_eng == ModuleParentEng.NOT_JUDGE || permissions.any {
                    it.module_parent_eng == module_parent_eng.key && it.actions?.contains(action.key) == true
                }
                if (!runAction && needTip) Toast.makeText(context, action.tip, Toast.LENGTH_SHORT).show()
                onActionGet?.invoke(runAction)
            },
            onError = { msg ->
                if (needTip) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                onActionGet?.invoke(false)
            })
    }

    /**
     * Returns the subset of module_parent_engs allowed for action, in input order, and needJudge
     * false passes the whole array back without a request. There is no needTip here. action.tip is
     * toasted only when nothing is allowed, and a failed request always toasts its message and
     * yields an empty array.
     */
    fun queryPermission(
        context: Context,
        module_parent_engs: Array<ModuleParentEng>,
        action: Action,
        needJudge: Boolean = true,
        onActionGet: ((run_module_parent_engs: Array<ModuleParentEng>) -> Unit)? = null,
    ) {
        if (!needJudge) {
            onActionGet?.invoke(module_parent_engs)
            return
        }
        requestPermission(context,
            false,
            onGetPermission = { permissions ->
                val runEngs = module_parent_engs.filter { eng ->
                    eng == ModuleParentEng.NOT_JUDGE || permissions.any {
                        it.module_parent_eng == eng.key && it.actions?.contains(action.key) == true
                    }
                }.toTypedArray()
                if (runEngs.isEmpty()) Toast.makeText(context, action.tip, Toast.LENGTH_SHORT).show()
                onActionGet?.invoke(runEngs)
            },
            onError = { msg ->
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                onActionGet?.invoke(emptyArray())
            })
    }

}
