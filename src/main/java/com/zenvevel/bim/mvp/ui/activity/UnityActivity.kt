/*
 * Embeds a Unity player in this activity and relays commands between the Android overlay and the
 * Unity scene. initData reads a command and id from the intent, attaches the player view and asks
 * the presenter for the unit list for the stored permission node. When Unity reports it is ready,
 * a JSON setup message goes out, and later Unity messages are dispatched in handleCommand. The
 * unit and project pickers and Unity's own selection messages all update the shared pos and
 * houseProjectId and push the choice back to Unity. The progress dialog reads its date labels,
 * queries the presenter for a summary and receives the result in its adapter; tvTimeStart,
 * tvTimeEnd and progressAdapter are set only while that dialog is built.
 */
package com.zenvevel.bim.mvp.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.bim.R
import com.zenvevel.bim.di.component.DaggerUnityComponent
import com.zenvevel.bim.di.module.UnityModule
import com.zenvevel.bim.entity.ProgressE
import com.zenvevel.bim.entity.QueryHouseHouseSummaryE
import com.zenvevel.bim.entity.QueryHouseUnitE
import com.zenvevel.bim.mvp.contract.UnityContract
import com.zenvevel.bim.mvp.presenter.UnityPresenter
import com.zenvevel.bim.mvp.ui.adapter.AdapterLayerProgress
import com.zenvevel.bim.request.RQueryHouseHouseSummary
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import me.jessyan.autosize.AutoSizeCompat
import org.json.JSONObject
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.ToastLayer

class UnityActivity : UnityPlayerActivity<UnityPresenter>(), UnityContract.View {

    /** unity编码 */
    private var unityId: Int = 0
    /** 构件id */
    private var id: String? = null
    /** 指令 */
    private lateinit var sendCommand: String
    /** 项目id */
    private var projectId = 0
    /** bim模型项目id */
    private var houseProjectId = 0
    /** true=睁眼睛,false=闭眼睛 */
    private var eyeSee: Boolean = true
    /** 单位列表 */
    private var listDataUnit: MutableList<QueryHouseUnitE> = mutableListOf()
    /** 当前选择的单位 */
    private var pos: Int = -1
    /** 工程进度适配器 */
    private var progressAdapter: AdapterLayerProgress? = null
    /** 起始时间 */
    private var tvTimeStart: TextView? = null
    /** 结束时间 */
    private var tvTimeEnd: TextView? = null
    /** 权限部门id */
    private var permisionNodeId = -1
    /** 进度列表 */
    private var progresses: MutableList<ProgressE>? = null
    /** 开始时间 */
    private var startDate = ""
    /** 结束时间 */
    private var endDate = ""

    /**
     * Builds the component from the app component and a module bound to this view; inject supplies
     * the presenter that initData, the pickers and the progress queries reach through mPresenter.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerUnityComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .unityModule(UnityModule(this))
            .build()
            .inject(this)
    }

    override fun getResources(): Resources {
        // Each resources lookup reapplies AutoSize density conversion against a 1334 width; this
        // is paired with useAutoSize returning false at the end of the class.
        AutoSizeCompat.autoConvertDensityBaseOnWidth(super.getResources(), 1334F)
        return super.getResources()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.bim_activity_unity
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Falls back to "1000" when the intent has no command; the command and id are not sent
        // here but replayed when Unity sends "6".
        sendCommand = intent.getStringExtra("command")?:"1000"
        id = intent.getStringExtra("id")

        //加载unity画面
        val unityContainer = findViewById<FrameLayout>(R.id.unityContainer)
        unityContainer.addView(mUnityPlayer)
        mUnityPlayer?.requestFocus()

        //获取权限
        permisionNodeId = DataHelper.getIntergerSF(baseContext, "permission_node_id")
        // A stored value of -1 is replaced by 0, so in that case both the unit query and the
        // organ_node sent to Unity use 0.
        if(permisionNodeId==-1) permisionNodeId = 0
        // The result arrives in setQueryHouseUnitSuc; until it fills listDataUnit, the pickers and
        // the count button show their no-data messages.
        mPresenter?.queryHouseUnit(permisionNodeId)
    }

    override fun unityInitSuccessful() {
        super.unityInitSuccessful()
        // info    unity通知Android，初始化成功，可以发送指令
        // 用jsonobject封装其他参数
        val jsonObject = JSONObject()
        jsonObject.put("userid", DataHelper.getStringSF(baseContext, "UserId"))
        jsonObject.put("platform", 4)
        jsonObject.put("config_gis", "config_gis_tianjinshengtaicheng.json")
        //权限所属部门id
        jsonObject.put("organ_node", permisionNodeId)
        sendMsgToUnity("3", jsonObject.toString(0))
    }

    /**
     * Dispatches on the command string; any command not listed below is ignored.
     */
    override fun handleCommand(command: String, params: String?) {
        when (command) {
            "7002" -> {
                PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.ProgressRateRateDailyProgress, PermissionOperateUtil.Action.QUERY) {
                    // Navigation happens only when the permission callback reports true; otherwise
                    // nothing is shown.
                    if (it) {
                        NavigateUtil
                            .newIntent("/log/LogMainActivity")
                            .putExtra("extra","progress")
                            ?.navigation(this)
                    }
                }

            }
            "6" -> {
                AppLog.e("command=$sendCommand, id=$id")
                // Sends the intent's command and id back to Unity, so a launch without a command
                // extra sends "1000".
                sendMsgToUnity(sendCommand, id)
            }
            "1000" -> {//关闭
                // Hides the overlay; this branch and the ones below that touch views run their
                // view work inside runOnUiThread.
                runOnUiThread {
                    val layoutGroup = findViewById<RelativeLayout>(R.id.layoutGroup)
                    layoutGroup.visibility = View.GONE
                }
            }
            "7000" -> {
                //切换当前查询楼栋
                runOnUiThread {
                    val layoutGroup = findViewById<RelativeLayout>(R.id.layoutGroup)
                    // Shows the overlay and selects the unit whose house_unit_id equals params as
                    // an int; e.g. params "12" with unit ids [5, 12] sets pos to 1, sets both
                    // titles, takes the first project's id and sends 7001 with its bim flag. When
                    // no id matches, pos and the titles keep their earlier values. The loop does
                    // not stop at a match, so if ids repeat, the last match is the one left
                    // selected.
                    layoutGroup.visibility = View.VISIBLE
                    if (listDataUnit.size == 0) return@runOnUiThread
                    for (i in 0 until listDataUnit.size) {
                        if (listDataUnit[i].house_unit_id == params!!.toInt()) {
                            pos = i
                            val TitleTv = findViewById<TextView>(R.id.TitleTv)
                            TitleTv.text = listDataUnit[i].house_unit_name
                            // A unit with no projects stops the switch with pos updated but
                            // houseProjectId and the Unity model left unchanged.
                            if (listDataUnit[pos].project_list.isEmpty()) return@runOnUiThread
                            val TitleTv2 = findViewById<TextView>(R.id.TitleTv2)
                            TitleTv2.text = listDataUnit[pos].project_list[0].house_project_name
                            houseProjectId = listDataUnit[pos].project_list.get(0).house_project_id
                            sendMsgToUnity("7001", listDataUnit[pos].project_list.get(0).house_project_bim_flag)
                        }
                    }
                }
            }
            "2000" -> {
                // unity编码
                if (params!=null && TextUtils.isDigitsOnly(params)){
                    unityId = params.toInt()
                }
            }
            "2003" -> {
                // 显示进度表
                runOnUiThread {
                    showProgressLayer()
                }
            }
            "2004" -> {
                // 项目管理编码
                if (params!=null && TextUtils.isDigitsOnly(params)){
                    projectId = params.toInt()
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 2110 with RESULT_OK, the "data" extra is read as a Pair whose first and
        // second become the start and end labels, and the day-range query then reruns with them.
        if (resultCode == RESULT_OK && 2110 == requestCode) {
            val pair: Pair<*, *> = data?.getSerializableExtra("data") as Pair<*, *>
            tvTimeStart?.text = pair.first.toString()
            tvTimeEnd?.text = pair.second.toString()
            getDayProgress()
        }
    }

    fun btnClick(view: View) {
        val i = view.id
        if (i == R.id.TitleLl) {
            if (listDataUnit.size == 0) {
                ToastUtil.show(this, getString(R.string.default_no_data))
                return
            }
            val list = mutableListOf<String>()
            listDataUnit.forEach { list.add(it.house_unit_name) }
            // pos becomes the chosen index; a unit without projects leaves an empty project title
            // and houseProjectId 0. Unity then receives 7000 with the unit's id.
            DialogUtil.showSingleLoopDialog(this, "", list) { selStr, selPos ->
                pos = selPos
                val TitleTv = findViewById<TextView>(R.id.TitleTv)
                TitleTv.text = selStr
                val TitleTv2 = findViewById<TextView>(R.id.TitleTv2)
                TitleTv2.text = listDataUnit[selPos].project_list.firstOrNull()?.house_project_name ?: ""
                houseProjectId = listDataUnit[selPos].project_list.firstOrNull()?.house_project_id ?: 0
                sendMsgToUnity("7000", listDataUnit[selPos].house_unit_id.toString())
            }

        } else if (i == R.id.TitleLl2) {
            // The project picker needs a chosen unit (pos -1 means none yet) that has at least one
            // project.
            if (listDataUnit.size == 0 || pos == -1 || listDataUnit[pos].project_list.isEmpty()) {
                ToastLayer(this)
                        .duration(1000L)
                        .message("暂无数据")
                        .show(true)
                return
            }
            val list = mutableListOf<String>()
            val ids = mutableListOf<Int>()

            // ids is kept parallel to list, so the picked index selects both the name and its
            // project id.
            listDataUnit[pos].project_list.forEach {
                ids.add(it.house_project_id)
                list.add(it.house_project_name)
            }
            DialogUtil.showSingleLoopDialog(this, "", list) { selStr, selPos ->
                val TitleTv2 = findViewById<TextView>(R.id.TitleTv2)
                TitleTv2.text = selStr
                houseProjectId = ids[selPos]
                // pos is read when the callback runs, so the project comes from the unit selected
                // at that moment.
                sendMsgToUnity("7001", listDataUnit[pos].project_list[selPos].house_project_bim_flag)
            }

        } else if (i == R.id.tunnelEyeImg || i == R.id.eyeImg) {
            // Either eye image toggles the same state, but only eyeImg's icon changes. With eyeSee
            // true, the off icon is shown, "0" is sent and eyeSee flips to false; the next press
            // sends "1".
            val left_See = findViewById<View>(R.id.eyeImg) as ImageView
            left_See.setImageResource(if (eyeSee) R.mipmap.bim_view_eyeoff else R.mipmap.bim_view_eyeon)
            sendMsgToUnity("2001", if (eyeSee) "0" else "1")
            eyeSee = !eyeSee
        } else if (i == R.id.countImg) {
            // Uses the same precondition as the project picker before opening the progress dialog.
            if (listDataUnit.size == 0 || pos == -1 || listDataUnit[pos].project_list.isEmpty()) {
                ToastLayer(this)
                        .duration(1000L)
                        .message("暂无数据")
                        .show(true)
            } else {
                showProgressLayer()
            }
        } else if (i == R.id.locationImg) {
            sendMsgToUnity("8", null)
        } else if (i == R.id.btnBack) {
            val layoutGroup = findViewById<RelativeLayout>(R.id.layoutGroup)
            layoutGroup.visibility = View.GONE
            // Hides the overlay locally and also tells Unity 1000, the same code that
            // handleCommand treats as close.
            sendMsgToUnity("1000", null)
        }
    }

    //region 进度表
    private fun showProgressLayer() {
        // Each call builds a new dialog, and bindData repoints tvTimeStart, tvTimeEnd and
        // progressAdapter at that dialog's views.
        AnyLayer.dialog(this)
                .contentView(R.layout.bim_layer_progress)
                .backgroundColorRes(R.color.color_dialog_background)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER)
                .contentAnimator(DialogUtil.unifyAnimator)//show和dismiss时加载的动画
                .bindData(object : Layer.DataBinder {
                    override fun bindData(layer: Layer) {
                        tvTimeStart = layer.getView(R.id.progress_chart_begin_time) as TextView?
                        tvTimeEnd = layer.getView(R.id.progress_chart_end_time) as TextView?
                        tvTimeStart?.text = TimeUtil.getFirstDate()
                        tvTimeEnd?.text = TimeUtil.getCurrentTime()

                        val recyclerView = layer.getView(R.id.listView) as RecyclerView
                        recyclerView.layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
                        progressAdapter = AdapterLayerProgress()
                        recyclerView.adapter = progressAdapter

                        val rg = layer.getView(R.id.progress_chart_rg) as RadioGroup
                        rg.setOnCheckedChangeListener(ProgressCheckedChangeListener(this@UnityActivity, layer))

                        val rgTime = layer.getView<View>(R.id.timeLl)
                        rgTime.setOnClickListener(ProgressTimeClickListener(this@UnityActivity))

                        // The initial query uses the default labels just set; its result is
                        // delivered to setQueryHouseHouseSummarySuc.
                        getDayProgress()
                    }
                })
                .onDismissListener(object : Layer.OnDismissListener {
                    override fun onDismissing(layer: Layer) {
                        // Nulling the adapter on dismiss means any summary result that arrives
                        // later is skipped by the null-safe calls in setQueryHouseHouseSummarySuc.
                        progressAdapter?.data?.clear()
                        progressAdapter = null
                    }

                    override fun onDismissed(layer: Layer) {}
                })
                .show()
    }

    fun getDayProgress() {
        // Reads the current label text as the range and stores it in startDate and endDate before
        // querying with type 2 for the current houseProjectId.
        startDate = tvTimeStart?.text.toString()
        endDate = tvTimeEnd?.text.toString()
        mPresenter?.queryHouseHouseSummary(RQueryHouseHouseSummary(permisionNodeId,houseProjectId,2,startDate , endDate))
    }

    fun getAllProgress() {
        // Type 3 queries without a date range, unlike getDayProgress's type 2.
        mPresenter?.queryHouseHouseSummary(RQueryHouseHouseSummary(permisionNodeId,houseProjectId,3))
    }
    //endregion

    override fun setQueryHouseUnitSuc(data: MutableList<QueryHouseUnitE>) {
        // Clearing first means an empty result leaves no units, and the pickers then report no
        // data.
        listDataUnit.clear()
        if (data.isNullOrEmpty())return
        // Copies the received list, so listDataUnit does not share that list instance.
        listDataUnit = data.toMutableList()
    }

    override fun setQueryHouseHouseSummarySuc(data: MutableList<QueryHouseHouseSummaryE>, type: Int) {
        // The query type is passed to the adapter together with the new rows, so it knows which
        // kind of summary it is showing.
        progressAdapter?.setType(type)
        progressAdapter?.setNewData(data)
    }

    override fun useAutoSize()=false
}
