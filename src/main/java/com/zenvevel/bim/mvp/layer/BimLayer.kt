/*
 * Shows a centred, cancelable summary dialog. bindData calls load, which starts two independent
 * requests through the app's Retrofit BimApi. Each answer is turned into rows appended to its own
 * LinearLayout. Both subscriptions share one CompositeDisposable, which is cleared as the dialog
 * starts to dismiss. A failed request is only logged, so its section stays empty.
 */
package com.zenvevel.bim.mvp.layer

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.bim.BimApi
import com.zenvevel.bim.R
import com.zenvevel.bim.entity.OrganNodeBody
import com.zenvevel.bim.request.RQueryProgress
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.base.NetResponseFunc
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.bim.entity.ProgressParentE
import com.zenvevel.bim.entity.RoadBaseStat
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import io.reactivex.disposables.CompositeDisposable
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 * The project summary over the bridge-unit map: each work site's progress by component
 * (QueryProgressRateSummary, all time) and each unit's roadbed work (QueryRoadBaseBuildStat under
 * the user's organisation node).
 */
class BimLayer(private val activity: Activity) {

    /**
     * Holds the subscriptions of the dialog now showing. clear() disposes them but leaves the
     * container usable, so a later showBimLayer can add new ones.
     */
    private val disposables = CompositeDisposable()

    fun showBimLayer() {
        AnyLayer.dialog(activity)
            .contentView(R.layout.bim_layer_summary)
            .backgroundColorRes(R.color.color_dialog_background)
            .cancelableOnTouchOutside(true)
            .cancelableOnClickKeyBack(true)
            .gravity(Gravity.CENTER)
            .contentAnimator(DialogUtil.unifyAnimator)
            .bindData(object : Layer.DataBinder {
                override fun bindData(layer: Layer) {
                    load(layer)
                }
            })
            .onDismissListener(object : Layer.OnDismissListener {
                override fun onDismissing(layer: Layer) {
                    // Runs when dismissing starts, so an answer still in flight cannot add rows to
                    // a dialog that is going away.
                    disposables.clear()
                }

                override fun onDismissed(layer: Layer) {}
            })
            .show()
    }

    private fun load(layer: Layer) {
        val api = ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager()
            .obtainRetrofitService(BimApi::class.java)
        // A stored -1 is sent as node 0. Any other stored value is sent unchanged, e.g. 57 stays
        // 57.
        val node = DataHelper.getIntergerSF(activity, "permission_node_id").let { if (it == -1) 0 else it }
        // The !! throws if the summary layout lacks this view.
        val progress = layer.getView<LinearLayout>(R.id.layoutProgress)!!
        val roadBase = layer.getView<LinearLayout>(R.id.layoutRoadBase)!!
        // The two requests are not ordered, so either may land first. Each one fills only its own
        // layout.
        disposables.add(api.queryProgressRateSummary(RQueryProgress())
            .compose(RxUtils.io_main())
            .map(NetResponseFunc<NetListExt<ProgressParentE>>())
            .map(NetListExtFunc<ProgressParentE>())
            .subscribe({ list ->
                list.forEach { build ->
                    addRow(progress, build.project_build_name ?: "", "", true)
                    // A site whose details are null gets its bold header row only. A detail row
                    // reads e.g. total_num2 12, unit "m" and 50 as "12m  50%", and a null unit
                    // adds nothing.
                    build.details?.forEach {
                        addRow(progress, it.bridge_component_type_string ?: "",
                            "${it.total_num2}${it.rate_daily_progress_detail_unit ?: ""}  ${it.total_finished_percent}%", false)
                    }
                }
            }, { AppLog.e("summary: $it") }))
        // The road-base statistics are requested for the user's organisation node resolved above.
        disposables.add(api.queryRoadBaseBuildStat(OrganNodeBody(node))
            .compose(RxUtils.io_main())
            .map(NetResponseFunc<NetListExt<RoadBaseStat>>())
            .map(NetListExtFunc<RoadBaseStat>())
            .subscribe({ list ->
                list.forEach { unit ->
                    addRow(roadBase, unit.organ, "${unit.rate_month_plan_detail_percent}%", true)
                    // Each detail row shows finished over total, e.g. 3, 10, "km" and 30 as
                    // "3/10km  30%". The unit's own row shows its monthly plan percent.
                    unit.details.forEach {
                        addRow(roadBase, it.road_base_type_string,
                            "${it.finished_num}/${it.total_num}${it.road_base_unit}  ${it.finished_percent}%", false)
                    }
                }
            }, { AppLog.e("road base: $it") }))
    }

    /**
     * Inflates the row against parent without attaching it, so it gets the parent's layout params.
     * The row is then appended at the end. head makes the name fake-bold for header rows.
     */
    private fun addRow(parent: LinearLayout, name: String, value: String, head: Boolean) {
        val row = LayoutInflater.from(activity).inflate(R.layout.bim_item_summary, parent, false)
        row.findViewById<TextView>(R.id.tvName).apply {
            text = name
            paint.isFakeBoldText = head
        }
        row.findViewById<TextView>(R.id.tvValue).text = value
        parent.addView(row)
    }
}
