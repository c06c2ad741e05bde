/*
 * Shows one editable row of a beam daily-progress report inside a parent LinearLayout, and turns
 * its inputs into an UploadBeamDailyProgressInfoBody. The row's deleteTv either appends a sibling
 * row or removes this one, depending on imgType. The five date fields (bzTv, lmTv, jzTv, zlTv,
 * yjTv) must be filled in that order, and each picked date is checked against its neighbours
 * before it is shown. Bridge and beam-number lookups go through the hosting BeamDayReportActivity.
 * setAllData, setBridgeInfo and setBridgeNumberInfo load values into the row, including hidden ids
 * that getResult sends back unchanged.
 */
package com.zenvevel.beam.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BridgeProject
import com.zenvevel.beam.entity.Component
import com.zenvevel.beam.entity.DailyInfo
import com.zenvevel.beam.entity.UploadBeamDailyProgressInfoBody
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog

/**
 * The context must be a BeamDayReportActivity that also implements TypeHistoryCallBack, because
 * onClick casts context to both types; any other context throws ClassCastException on those
 * clicks.
 */
class ViewBeamReportDayData @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the fields below are set. initView only inflates and wires listeners, so it must not read
     * any of those fields.
     */
    init {
        initView(context)
    }

    /**
     * Notified when the history icon is tapped; while it is null, that tap does nothing.
     */
    var typeHistoryCallBack: TypeHistoryCallBack? = null
    /**
     * 0 means no bridge is chosen yet. beamNoEt clicks are refused until setBridgeInfo or the
     * DailyInfo overload of setAllData sets it.
     */
    var bridgeProjectId: Int = 0 // 选中的bridge_project_id
    var bridge_component_num: String = "" // 选中的bridge_component_num


    /**
     * These ids and keys are never shown on screen. They come only from setAllData and are copied
     * unchanged into getResult, so they stay 0 or empty for rows added through deleteTv.
     */
    private var daily_progress_id_union: Int = 0
    private var wisdom_beam_daily_progress_info_id: Int = 0
    private var daily_progress_info_beam_field_union: Int = 0
    private var daily_progress_info_construction_unit: String = ""
    private var daily_progress_info_qrcode: String = ""
    private var daily_progress_info_self_key: String = ""

    /**
     * Set from the chosen bridge or from DailyInfo; item_number comes from the picked component or
     * from DailyInfo, and both go into getResult.
     */
    private var unit_id_union = 0
    private var item_number: String = ""

    /**
     * 1 styles deleteTv as an add button (blue, "+") and 2 as a remove button (gray, "-"). The
     * initializer writes the backing field directly, so the setter's restyling runs only on later
     * assignments such as newView1.imgType = 2.
     */
    var imgType = 1//1：加号 2：减号
        set(value) {
            // The null check keeps the setter from failing when deleteTv is not in the inflated
            // layout.
            field = value;if (findViewById<TextView?>(R.id.deleteTv) != null) {
                if (imgType == 1) {
                    findViewById<TextView>(R.id.deleteTv).text = "+"
                    findViewById<TextView>(R.id.deleteTv).background =
                        resources.getDrawable(R.drawable.beam_shape_blue_bottom_radius)
                } else {
                    findViewById<TextView>(R.id.deleteTv).text = "-"
                    findViewById<TextView>(R.id.deleteTv).background =
                        resources.getDrawable(R.drawable.beam_shape_gray_bottom_radius)
                }
            }
        }
    /**
     * The container that holds all rows. It is lateinit, so setParentLayout must run before
     * deleteTv is tapped, or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var mParentLayout: LinearLayout

    fun setParentLayout(mParentLayout: LinearLayout) {
        this.mParentLayout = mParentLayout
    }

    private fun initView(context: Context) {
        // inflate attaches the layout to this row, so every findViewById in this class searches
        // only this row and never its siblings in the same parent.
        inflate(context, R.layout.beam_view_report_day_data, this)
        findViewById<TextView>(R.id.deleteTv).setOnClickListener(this)
        findViewById<TextView>(R.id.beamTypeTv).setOnClickListener(this)
        findViewById<TextView>(R.id.bzTv).setOnClickListener(this)
        findViewById<TextView>(R.id.lmTv).setOnClickListener(this)
        findViewById<TextView>(R.id.jzTv).setOnClickListener(this)
        findViewById<TextView>(R.id.zlTv).setOnClickListener(this)
        findViewById<TextView>(R.id.yjTv).setOnClickListener(this)
        findViewById<ImageView>(R.id.beamTypeHistoryImg).setOnClickListener(this)

        findViewById<TextView>(R.id.bridgeEt).setOnClickListener(this)
        findViewById<TextView>(R.id.beamNoEt).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.deleteTv) {
            if (imgType != 1) {
                mParentLayout.removeView(this)
            } else {
                // Add path: the new row gets the same parent and callback, and imgType 2, so
                // tapping its own deleteTv removes it instead of adding another row.
                val newView1 = ViewBeamReportDayData(context)
                (context as BeamDayReportActivity)
                newView1.typeHistoryCallBack = context as ViewBeamReportDayData.TypeHistoryCallBack
                newView1.setParentLayout(mParentLayout)
                newView1.imgType = 2
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // LayoutParams margins are in pixels, so this gap is 35 px whatever the screen
                // density.
                params.topMargin = 35
                newView1.layoutParams = params
                mParentLayout.addView(newView1)
            }
        } else if (v.id == R.id.beamTypeTv) {
            // The picked entry from beam_type_array replaces the beamTypeTv text; the position is
            // ignored.
            DialogUtil.showSinglePickDialog(
                context,
                "请选择梁片类型",
                resources.getStringArray(R.array.beam_type_array).toList(),
                object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        findViewById<TextView>(R.id.beamTypeTv).text = selStr
                    }

                }
            )
        } else if (v.id == R.id.bzTv) {
            // No lower bound. The upper bound is the lm date when set, else the current time.
            showDateDialog(
                findViewById<TextView>(R.id.bzTv),
                findViewById(R.id.bzImg),
                "",
                findViewById<TextView>(R.id.lmTv).text.toString().ifEmpty { TimeUtil.getCurrentTime() }
            )

        } else if (v.id == R.id.lmTv) {
            // Each date after bzTv needs the previous one. Its lower bound is the previous date
            // and its upper bound is the next date when already set. The next date's text is
            // passed even when empty, which turns the upper bound off, so lm, jz and zl are not
            // capped at the current time the way bzTv and yjTv are.
            if (findViewById<TextView>(R.id.bzTv).text.isEmpty()) {
                ToastUtil.show(context, "请先选择绑扎日期")
                return
            }
            showDateDialog(
                findViewById<TextView>(R.id.lmTv),
                findViewById(R.id.lmImg),
                findViewById<TextView>(R.id.bzTv).text.toString(),
                findViewById<TextView>(R.id.jzTv).text.toString()
            )

        } else if (v.id == R.id.jzTv) {
            if (findViewById<TextView>(R.id.lmTv).text.isEmpty()) {
                ToastUtil.show(context, "请先选择立模日期")
                return
            }
            showDateDialog(
                findViewById<TextView>(R.id.jzTv),
                findViewById(R.id.jzImg),
                findViewById<TextView>(R.id.lmTv).text.toString(),
                findViewById<TextView>(R.id.zlTv).text.toString()
            )

        } else if (v.id == R.id.zlTv) {
            if (findViewById<TextView>(R.id.jzTv).text.isEmpty()) {
                ToastUtil.show(context, "请先选择浇筑日期")
                return
            }
            showDateDialog(
                findViewById<TextView>(R.id.zlTv),
                findViewById(R.id.zlImg),
                findViewById<TextView>(R.id.jzTv).text.toString(),
                findViewById<TextView>(R.id.yjTv).text.toString()
            )

        } else if (v.id == R.id.yjTv) {
            if (findViewById<TextView>(R.id.zlTv).text.isEmpty()) {
                ToastUtil.show(context, "请先选择张拉日期")
                return
            }
            // yjTv is last in the chain, so it takes the endTime default and is capped at the
            // current time.
            showDateDialog(
                findViewById<TextView>(R.id.yjTv),
                findViewById(R.id.yjImg),
                findViewById<TextView>(R.id.zlTv).text.toString()
            )

        } else if (v.id == R.id.beamTypeHistoryImg) {
            // Passes the icon and this row, so the callback knows which row asked.
            typeHistoryCallBack?.onTypeHistoryCallBack(findViewById(R.id.beamTypeHistoryImg), this)
        } else if (v.id == R.id.bridgeEt) {
            (context as BeamDayReportActivity).queryBridge(this) // 请求数据
        } else if (v.id == R.id.beamNoEt) {
            // Beam numbers are looked up per bridge, so a bridge must be chosen first.
            if (bridgeProjectId == 0) {
                ToastUtil.show(context, "请选择桥梁")
                return
            }

            (context as BeamDayReportActivity).queryBridgeNumber(this, bridgeProjectId)
        }
    }

    private fun setImageSelect(img: ImageView) {
        img.setImageResource(R.mipmap.icon_step_selected)
        img.setBackgroundResource(R.drawable.beam_vertical_dotted_line)
    }

    /**
     * Validation runs in the listener after the pick. A date before startTime or after endTime, as
     * judged by TimeUtil.bigger, shows a toast and returns without touching tv or img, and an
     * empty bound skips that side's check. Example: on lmTv with bzTv holding A and jzTv holding
     * B, a pick earlier than A gets beam_time_bigger and one later than B gets beam_time_smaller.
     */
    private fun showDateDialog(
        tv: TextView,
        img: ImageView,
        startTime: String = "",
        endTime: String = TimeUtil.getCurrentTime()
    ) {

        DialogUtil.showDatePickerDialog(context,
            object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(ints: IntArray, strings: Array<String>, date: String) {
                    if (startTime.isNotEmpty()) {
                        if (TimeUtil.bigger(startTime, date)) {
                            ToastUtil.show(context, context.getString(R.string.beam_time_bigger))
                            return
                        }
                    }
                    if (endTime.isNotEmpty()) {
                        if (TimeUtil.bigger(date, endTime)) {
                            ToastUtil.show(context, context.getString(R.string.beam_time_smaller))
                            return
                        }
                    }
                    tv.text = date
                    // Marks the step icon the same way setImageSelect does once a date is
                    // accepted.
                    img.setImageResource(R.mipmap.icon_step_selected)
                    img.setBackgroundResource(R.drawable.beam_vertical_dotted_line)
                }

            }
        )
    }

    /**
     * Builds the body from positional arguments, so their order must match the
     * UploadBeamDailyProgressInfoBody constructor. A beam length that does not parse as a number,
     * such as "12.5m", is sent as 0.0.
     */
    fun getResult(): UploadBeamDailyProgressInfoBody? {

        // Only bridge, beam number, beam type, length, concrete strength and bzTv are required;
        // the lm, jz, zl and yj dates may go out as empty strings.
        if (findViewById<TextView>(R.id.bridgeEt).text.isEmpty() ||
            findViewById<TextView>(R.id.beamNoEt).text.isEmpty() ||
            findViewById<TextView>(R.id.beamTypeTv).text.isEmpty() ||
            findViewById<EditText>(R.id.beamLengthEt).text.isEmpty() ||
            findViewById<EditText>(R.id.concreteStrengthEt).text.isEmpty() ||
            findViewById<TextView>(R.id.bzTv).text.isEmpty()
        )
            // null marks this row as incomplete; no partial body is built.
            return null
        else
            return UploadBeamDailyProgressInfoBody(
                daily_progress_id_union,
                daily_progress_info_beam_field_union,
                findViewById<TextView>(R.id.bzTv).text.toString(),
                daily_progress_info_construction_unit,
                findViewById<TextView>(R.id.jzTv).text.toString(),
                findViewById<EditText>(R.id.beamLengthEt).text.toString().toDoubleOrNull()
                    ?: 0.0,
                findViewById<TextView>(R.id.lmTv).text.toString(),
                findViewById<TextView>(R.id.bridgeEt).text.toString(),
                daily_progress_info_qrcode,
                daily_progress_info_self_key,
                findViewById<TextView>(R.id.beamNoEt).text.toString(),
                findViewById<EditText>(R.id.concreteStrengthEt).text.toString(),
                findViewById<TextView>(R.id.beamTypeTv).text.toString(),
                findViewById<TextView>(R.id.yjTv).text.toString(),
                findViewById<TextView>(R.id.zlTv).text.toString(),
                wisdom_beam_daily_progress_info_id,
                unit_id_union,
                bridgeProjectId,
                item_number
            )
    }

    /**
     * Loads a saved record for editing: hidden ids, all five dates, bridge fields, and the ids
     * that beamNoEt lookups and getResult need. yjTv is filled from daily_progress_info_yf.
     */
    fun setAllData(dailyInfo: DailyInfo) {
        daily_progress_id_union = dailyInfo.daily_progress_id_union
        wisdom_beam_daily_progress_info_id = dailyInfo.wisdom_beam_daily_progress_info_id
        daily_progress_info_beam_field_union = dailyInfo.daily_progress_info_beam_field_union
        daily_progress_info_construction_unit = dailyInfo.daily_progress_info_construction_unit
        daily_progress_info_qrcode = dailyInfo.daily_progress_info_qrcode
        daily_progress_info_self_key = dailyInfo.daily_progress_info_self_key

        findViewById<TextView>(R.id.bzTv).text = dailyInfo.daily_progress_info_bz
        findViewById<TextView>(R.id.lmTv).text = dailyInfo.daily_progress_info_lm
        findViewById<TextView>(R.id.jzTv).text = dailyInfo.daily_progress_info_jz
        findViewById<TextView>(R.id.yjTv).text = dailyInfo.daily_progress_info_yf
        findViewById<TextView>(R.id.zlTv).text = dailyInfo.daily_progress_info_zl

        // Only non-blank dates get the selected step icon; blank ones keep the layout's default
        // look.
        if (dailyInfo.daily_progress_info_bz.isNotBlank())
            setImageSelect(findViewById(R.id.bzImg))
        if (dailyInfo.daily_progress_info_lm.isNotBlank())
            setImageSelect(findViewById(R.id.lmImg))
        if (dailyInfo.daily_progress_info_jz.isNotBlank())
            setImageSelect(findViewById(R.id.jzImg))
        if (dailyInfo.daily_progress_info_yf.isNotBlank())
            setImageSelect(findViewById(R.id.yjImg))
        if (dailyInfo.daily_progress_info_zl.isNotBlank())
            setImageSelect(findViewById(R.id.zlImg))

        findViewById<TextView>(R.id.bridgeEt).text = dailyInfo.daily_progress_info_name
        findViewById<TextView>(R.id.beamNoEt).text = dailyInfo.daily_progress_info_serial
        findViewById<EditText>(R.id.concreteStrengthEt).setText(dailyInfo.daily_progress_info_tong)
        findViewById<TextView>(R.id.beamTypeTv).text = dailyInfo.daily_progress_info_type
        findViewById<EditText>(R.id.beamLengthEt).setText(dailyInfo.daily_progress_info_length.toString())

        unit_id_union = dailyInfo.daily_progress_unit_id_union
        bridgeProjectId = dailyInfo.daily_progress_project_id_union
        // Kept equal to the beamNoEt text, as in setBridgeNumberInfo.
        bridge_component_num = dailyInfo.daily_progress_info_serial
        item_number = dailyInfo.daily_progress_item_number
    }

    /**
     * Choosing a bridge clears beamNoEt, since a beam number belongs to one bridge.
     * bridge_component_num and item_number keep their previous values until setBridgeNumberInfo
     * runs.
     */
    fun setBridgeInfo(bridgeProject: BridgeProject) {
        findViewById<TextView>(R.id.bridgeEt).text = bridgeProject.bridge_project_name
        findViewById<TextView>(R.id.beamNoEt).text = ""
        bridgeProjectId = bridgeProject.bridge_project_id
        unit_id_union = bridgeProject.bridge_project_bridge_unit_id_union
    }

    /**
     * Shows the picked component's number and stores its item number for getResult.
     */
    fun setBridgeNumberInfo(component: Component) {
        findViewById<TextView>(R.id.beamNoEt).text = component.bridge_component_num
        bridge_component_num = component.bridge_component_num
        item_number = component.bridge_item_number
    }

    /**
     * Fills the same hidden ids and visible fields as the DailyInfo overload. It leaves the step
     * icons, unit_id_union, bridgeProjectId, bridge_component_num and item_number as earlier calls
     * set them. While bridgeProjectId is still 0, a beamNoEt tap asks for a bridge first.
     */
    fun setAllData(dailyInfo: BeamDailyProgressInfo) {
        daily_progress_id_union = dailyInfo.daily_progress_id_union
        wisdom_beam_daily_progress_info_id = dailyInfo.wisdom_beam_daily_progress_info_id
        daily_progress_info_beam_field_union = dailyInfo.daily_progress_info_beam_field_union
        daily_progress_info_construction_unit = dailyInfo.daily_progress_info_construction_unit
        daily_progress_info_qrcode = dailyInfo.daily_progress_info_qrcode
        daily_progress_info_self_key = dailyInfo.daily_progress_info_self_key

        findViewById<TextView>(R.id.bzTv).text = dailyInfo.daily_progress_info_bz
        findViewById<TextView>(R.id.lmTv).text = dailyInfo.daily_progress_info_lm
        findViewById<TextView>(R.id.jzTv).text = dailyInfo.daily_progress_info_jz
        findViewById<TextView>(R.id.yjTv).text = dailyInfo.daily_progress_info_yf
        findViewById<TextView>(R.id.zlTv).text = dailyInfo.daily_progress_info_zl

        findViewById<TextView>(R.id.bridgeEt).text = dailyInfo.daily_progress_info_name
        findViewById<TextView>(R.id.beamNoEt).text = dailyInfo.daily_progress_info_serial
        findViewById<EditText>(R.id.concreteStrengthEt).setText(dailyInfo.daily_progress_info_tong)
        findViewById<TextView>(R.id.beamTypeTv).text = dailyInfo.daily_progress_info_type
        findViewById<EditText>(R.id.beamLengthEt).setText(dailyInfo.daily_progress_info_length.toString())

    }

    /**
     * Implemented by the host activity; targetView is the history icon and view is the row that
     * was tapped.
     */
    interface TypeHistoryCallBack {
        fun onTypeHistoryCallBack(targetView: View?, view: ViewBeamReportDayData?)
    }
}
