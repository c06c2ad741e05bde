/*
 * Runs a form for adding or editing one material usage record. The user picks a section, then a
 * material, a using unit and a supplier from lists the presenter loads for that section, and
 * enters a price and a quantity. Text watchers keep a two-decimal total, and quantity changes ask
 * the presenter for a warning level, whose reply sets the coloured level label. Presenter replies
 * fill parallel lists of entities and display names; the pick dialog shows a name list and
 * onItemSelected maps the chosen position back to the entity list, so each pair must stay
 * index-aligned. Submitting runs validation, a confirm dialog and the presenter upload, then posts
 * an event-bus message and closes the screen on a timer.
 */
package com.zenvevel.material.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerAddWarnComponent
import com.zenvevel.material.di.module.AddWarnModule
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QueryMaterialWarningE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.mvp.presenter.AddWarnPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

import java.math.BigDecimal

import kotlinx.android.synthetic.main.material_activity_add_warn.*

import org.simple.eventbus.EventBus

/**
 * Implements the presenter's view contract and both DialogUtil listeners, so confirm and pick
 * dialogs call back into this activity.
 */
class AddWarnActivity : IBaseActivity<AddWarnPresenter>(), AddWarnContract.View,
        DialogUtil.ConfirmListener, DialogUtil.OnItemSelectedListener {
    /**
     * Any value other than "add" is treated as edit in initData; onConfirm passes it to the
     * presenter with a non-null assertion.
     */
    private var type: String? = null   //add:新增；edit:编辑
    /**
     * Decides which event-bus tag is posted after a successful save.
     */
    private var isFromDetails = false
    /**
     * Stays 0 when adding; edit mode takes it from the passed record.
     */
    private var statisticsId = 0  //id
    private var sectionId = 0  //部位id
    private var inventoryId = 0  //库存id
    /**
     * 0 means no material chosen; choosing a new section resets it to 0 along with the using unit
     * and supplier ids.
     */
    private var materialId = 0  //物料id
    private var teamId = 0  //使用单位id
    private var supplierId = 0  //供应商id
    /**
     * Picture field of the record being edited, sent back with the current pictures on submit;
     * empty when adding.
     */
    private var oldPics = ""
    /**
     * Level name shown in tvWarnLevel and submitted; the placeholder string "暂无" stands for no
     * level.
     */
    private var warningLevel = ""
    private var mTotal = 0.0  //总金额
    /**
     * Stock of the selected material; a zero value stops the warning query in getWarningLevel.
     */
    private var inventory = 0.0  //该物料库存
    private var factPercent: Double = 0.0  //实际使用百分比
    /**
     * These three flags turn true once the matching list query has returned, so a later empty list
     * gives a no-data toast instead of another query; a section change clears them.
     */
    private var isClickMaterialName: Boolean = false
    private var isClickUnitUse: Boolean = false
    private var isClickSupplier: Boolean = false
    /**
     * Tells onItemSelected which entity list the picked position belongs to.
     */
    private var typeFlag: String? = null   //1、material_name:物料名称；2、material_use_unit:使用单位；3、material_supplier:供应商
    /**
     * listInformation and listMaterial are filled together in the same order, and so are
     * listTeam/listTeamName and listSupplier/listSupplierName.
     */
    private var listInformation: MutableList<QueryMaterialInformationE> = mutableListOf()
    private var listMaterial: MutableList<String> = mutableListOf()
    private var listTeam: MutableList<QueryOrganE> = mutableListOf()
    private var listTeamName: MutableList<String> = mutableListOf()
    private var listSupplier: MutableList<QuerySupplyUnitE> = mutableListOf()
    private var listSupplierName: MutableList<String> = mutableListOf()
    /**
     * Filled together from the warning reply, so the same index gives a level and its percent.
     */
    private var listWarningLevel: MutableList<String> = mutableListOf()
    private var listWarningPercent: MutableList<Double> = mutableListOf()

    /**
     * Builds the generated Dagger component from the app component and a module that holds this
     * view, then injects into this activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddWarnComponent.builder()
                .appComponent(appComponent)
                .addWarnModule(AddWarnModule(this))
                .build()
                .inject(this)
    }

    /**
     * Returns the layout resource for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.material_activity_add_warn
    }

    /**
     * The watchers are added after setEditWarnData, so the setText calls during edit prefill start
     * no recalculation and no warning query; the stored amount and level are shown as they are.
     */
    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        type = intent.getStringExtra("type")
        isFromDetails = intent.getBooleanExtra("isFromDetails", false)
        if (type == "add") {
            setTitle(R.string.material_add_fact_use)
            tvTotal.text = getString(R.string.material_zero_yuan)
            tvUseDate.text = TimeUtil.getToday()
            tvWarnLevel.text = "暂无"
        } else {
            setTitle(R.string.material_edit_fact_use)
            setEditWarnData()
        }

        // Total is price times quantity, each parsed and scaled to two decimals; e.g. price 12.5
        // and quantity 3 give 37.5, shown with two decimals and the currency suffix.
        etPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A blank field shows the zero-amount label; if the other field is blank the label
                // is left unchanged.
                if (s.toString().isBlank()) {
                    tvTotal.text = getString(R.string.material_zero_yuan)
                } else {
                    if (!etFact.text.toString().isBlank()) {
                        mTotal = NumberUtil.decimalMultiply(NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etPrice.text.toString(), 2), 2),
                                NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etFact.text.toString(), 2), 2), 2).toDouble()
                        tvTotal.text = "${NumberUtil.setDecimalScale(mTotal, 2)}${getString(R.string.yuan)}"
                    }
                }
            }
        })

        // Same total logic as the price watcher, and every quantity edit also asks for a new
        // warning level.
        etFact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank()) {
                    tvTotal.text = getString(R.string.material_zero_yuan)
                } else {
                    if (!etPrice.text.toString().isBlank()) {
                        mTotal = NumberUtil.decimalMultiply(NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etPrice.text.toString(), 2), 2),
                                NumberUtil.setDecimalScale(NumberUtil.getFormatDouble(etFact.text.toString(), 2), 2), 2).toDouble()
                        tvTotal.text = "${NumberUtil.setDecimalScale(mTotal, 2)}${getString(R.string.yuan)}"
                    }
                }
                // Runs even for blank input; getWarningLevel itself skips incomplete values.
                getWarningLevel()
            }
        })
    }

    /**
     * Prefills every field from the record passed in through newsIntent; the stored amount and
     * warning level are shown directly instead of being recomputed.
     */
    private fun setEditWarnData() {
        val materialStatisticE = intent.getParcelableExtra<Parcelable>("materialStatisticE") as MaterialStatisticE
        statisticsId = materialStatisticE.usage_statistics_id
        tvSection.text = materialStatisticE.organ
        sectionId = materialStatisticE.usage_statistics_organ_id_union
        tvMaterialName.text = materialStatisticE.material_information_name
        materialId = materialStatisticE.usage_statistics_material_info_id_union
        inventoryId = materialStatisticE.usage_statistics_inventory_details_id_union
        tvModel.text = materialStatisticE.material_information_specification
        tvUnit.text = materialStatisticE.material_information_Unit
        // Stock is shown with up to four decimals, while price and quantity use two.
        tvMaterialAll.text = NumberUtil.setDecimalNoZero(materialStatisticE.inventory_details_quantity, 4)
        inventory = materialStatisticE.inventory_details_quantity
        tvUnitUse.text = materialStatisticE.use_organ
        teamId = materialStatisticE.usage_statistics_use_organ_id_union
        tvSupplier.text = materialStatisticE.supply_unit
        supplierId = materialStatisticE.usage_statistics_supply_unit_id_union
        tvUseDate.text = materialStatisticE.usage_statistics_time
        etPrice.setText(NumberUtil.setDecimalNoZero(materialStatisticE.usage_statistics_price, 2))
        etFact.setText(NumberUtil.setDecimalNoZero(materialStatisticE.usage_statistics_quantity, 2))
        mTotal = materialStatisticE.usage_statistics_amount
        tvTotal.text = "${NumberUtil.setDecimalNoZero(mTotal, 2)}${getString(R.string.yuan)}"
        // A null level becomes the placeholder so the label and the submitted value are never
        // null.
        warningLevel = materialStatisticE.usage_statistics_waring_level ?: "暂无"
        getWarnLevelColor(warningLevel)
        etRemark.setText(materialStatisticE.usage_statistics_remark)
        oldPics = materialStatisticE.usage_statistics_pic ?: ""
        val pics = mutableListOf<String>()
        // Gathers each picture URL so the picture widget starts with the existing images.
        for (i in materialStatisticE.pic_list!!.indices) {
            pics.add(materialStatisticE.pic_list!![i].url)
        }
        if (pics.isNotEmpty() || pics.size > 0) {
            pictureList.addItem(pics)
        }
    }

    /**
     * Sets the label text, then picks its colour by comparing it with the three level strings; any
     * other text, the placeholder included, gets the main text colour.
     */
    private fun getWarnLevelColor(str: String) {
        tvWarnLevel.text = str
        when {
            str == getString(R.string.material_warn_1evel_1) -> {
                tvWarnLevel.setTextColor(ContextCompat.getColor(this, R.color.material_warn_1evel_color1))
            }
            str == getString(R.string.material_warn_1evel_2) -> {
                tvWarnLevel.setTextColor(ContextCompat.getColor(this, R.color.material_warn_1evel_color2))
            }
            str == getString(R.string.material_warn_1evel_3) -> {
                tvWarnLevel.setTextColor(ContextCompat.getColor(this, R.color.material_warn_1evel_color3))
            }
            else -> {
                tvWarnLevel.setTextColor(ContextCompat.getColor(this, R.color.color_tv_main))
            }
        }
    }

    /**
     * Dispatches clicks by view id to submit, the section picker, the three list pickers or the
     * date picker.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {   //提交
                submit()
            }
            R.id.cardTop -> { //选择部位
                // Material, using unit and supplier all depend on the section, so a new section
                // clears them and their ids, resets the flags and reloads all three lists.
                SectionUtil.showDialog(this, this, false) { sName, id ->
                    tvSection.text = sName
                    sectionId = id
                    tvMaterialName.text = ""
                    materialId = 0
                    tvModel.text = ""
                    tvUnit.text = ""
                    tvMaterialAll.text = ""
                    tvUnitUse.text = ""
                    teamId = 0
                    tvSupplier.text = ""
                    supplierId = 0
                    isClickMaterialName = false
                    isClickUnitUse = false
                    isClickSupplier = false
                    mPresenter?.queryOrgan(sectionId)
                    mPresenter?.queryMaterialInformation(sectionId)
                    mPresenter?.queryMaterialSupplyUnit(sectionId)
                }
            }
            R.id.tvMaterialName -> { //物料名称
                // All three pickers work the same way: a section is required, a loaded list opens
                // the dialog, otherwise the list is queried again unless a query already came back
                // empty; the success callbacks only fill lists, so the user taps again to see the
                // dialog.
                if (tvSection.text.toString().isBlank()) {
                    ToastUtil.show(this, getString(R.string.material_please_select_part))
                    return
                } else if (listMaterial.isNotEmpty() && listMaterial.size != 0) {
                    showSinglePickDialog("material_name")
                } else {
                    if (isClickMaterialName) {
                        ToastUtil.show(this, getString(R.string.default_no_data))
                        return
                    }
                    mPresenter?.queryMaterialInformation(sectionId)
                }
            }
            R.id.tvUnitUse -> { //选择使用单位
                if (tvSection.text.toString().isBlank()) {
                    ToastUtil.show(this, getString(R.string.material_please_select_part))
                    return
                } else if (listTeam.isNotEmpty() && listTeam.size != 0) {
                    showSinglePickDialog("material_use_unit")
                } else {
                    if (isClickUnitUse) {
                        ToastUtil.show(this, getString(R.string.default_no_data))
                        return
                    }
                    mPresenter?.queryOrgan(sectionId)
                }
            }
            R.id.tvSupplier -> { //选择供应商
                if (tvSection.text.toString().isBlank()) {
                    ToastUtil.show(this, getString(R.string.material_please_select_part))
                    return
                } else if (listSupplier.isNotEmpty() && listSupplier.size != 0) {
                    showSinglePickDialog("material_supplier")
                } else {
                    if (isClickSupplier) {
                        ToastUtil.show(this, getString(R.string.default_no_data))
                        return
                    }
                    mPresenter?.queryMaterialSupplyUnit(sectionId)
                }
            }
            R.id.tvUseDate -> {
                //选择日期
                showDatePickerDialog()
            }
        }
    }

    /**
     * Results are handled only for RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2004 -> {   //选择部位
                    if (data != null) {
                        // A missing extra ends handling; the first element of the list is taken as
                        // the chosen OrgEntity.
                        val list = data.getSerializableExtra("data") as ArrayList<*>? ?: return
                        val node = list[0] as OrgEntity
                        // From here the same clearing and reloading as the section dialog callback
                        // in btnClick is done.
                        tvSection.text = node.node.organ
                        sectionId = node.node.organ_id
                        tvMaterialName.text = ""
                        materialId = 0
                        tvModel.text = ""
                        tvUnit.text = ""
                        tvMaterialAll.text = ""
                        tvUnitUse.text = ""
                        teamId = 0
                        tvSupplier.text = ""
                        supplierId = 0
                        isClickMaterialName = false
                        isClickUnitUse = false
                        isClickSupplier = false
                        mPresenter?.queryOrgan(sectionId)
                        mPresenter?.queryMaterialInformation(sectionId)
                        mPresenter?.queryMaterialSupplyUnit(sectionId)
                        return
                    }
                }
                2013, 1013 -> {
                    // Results with these request codes are handed to the picture widget.
                    pictureList.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * 选择日期
     */
    private fun showDatePickerDialog() {
        // The picker's date string replaces the use date as given, with no format check.
        DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(arr: IntArray?, value: Array<out String>?, date: String?) {
                tvUseDate.text = date
            }
        })
    }

    /**
     * 单选选择框
     */
    private fun showSinglePickDialog(flag: String) {
        // Stored before the dialog opens so the shared onItemSelected callback knows which list
        // the position indexes.
        typeFlag = flag
        DeviceUtils.hideSoftKeyboard(this, etPrice)
        when (flag) {
            "material_name" -> {
                val msg = getString(R.string.material_select_material)
                DialogUtil.showSinglePickDialog(this, msg, listMaterial, this)
            }
            "material_use_unit" -> {
                val msg = getString(R.string.material_select_use_unit)
                DialogUtil.showSinglePickDialog(this, msg, listTeamName, this)
            }
            "material_supplier" -> {
                val msg = getString(R.string.material_select_supplier)
                DialogUtil.showSinglePickDialog(this, msg, listSupplierName, this)
            }
        }
    }

    /**
     * 选择物料名称/使用单位/供应商回调
     */
    override fun onItemSelected(selStr: String, position: Int) {
        // The position indexes the entity list that matches the name list shown; choosing a
        // material also changes stock, so the warning level is asked for again.
        when (typeFlag) {
            "material_name" -> {
                tvMaterialName.text = listInformation[position].material_information_name
                materialId = listInformation[position].material_information_id
                tvModel.text = listInformation[position].material_information_specification
                tvUnit.text = listInformation[position].material_information_Unit
                tvMaterialAll.text = NumberUtil.setDecimalNoZero(listInformation[position].inventory_details_quantity, 4)
                inventory = listInformation[position].inventory_details_quantity
                inventoryId = listInformation[position].inventory_details_id
                getWarningLevel()
            }
            "material_use_unit" -> {
                tvUnitUse.text = selStr
                teamId = listTeam[position].organ_id
            }
            "material_supplier" -> {
                tvSupplier.text = selStr
                supplierId = listSupplier[position].supply_unit_id
            }
        }
    }


    /**
     * Returns true at the first empty required field after a toast naming it; supplier is not
     * checked, and raw length is used, so whitespace counts as input.
     */
    private fun checkEmpty(): Boolean {
        if (tvSection.text.length == 0) {
            ToastUtil.show(this, getString(R.string.please_select_belong_organ))
            return true
        } else if (tvMaterialName.text.length == 0) {
            ToastUtil.show(this, getString(R.string.material_please_select_material_name))
            return true
        } else if (tvUnitUse.text.length == 0) {
            ToastUtil.show(this, getString(R.string.material_please_select_unit_use))
            return true
        } else if (tvUseDate.text.length == 0) {
            ToastUtil.show(this, getString(R.string.material_please_select_use_date))
            return true
        } else if (etPrice.text.length == 0) {
            ToastUtil.show(this, getString(R.string.material_please_input_price))
            return true
        } else if (etFact.text.length == 0) {
            ToastUtil.show(this, getString(R.string.material_please_input_fact_use))
            return true
        }
        return false
    }

    /**
     * 提交数据
     */
    private fun submit() {
        // Nothing is sent here; onConfirm runs only when the dialog is confirmed.
        if (!checkEmpty()) {
            val message = getString(R.string.material_to_submit)
            DialogUtil.showDialog(this, message, this)
        }
    }

    /**
     * Sends every form value plus the ids held in fields; the total is rounded to two decimals and
     * the add or edit choice comes from type.
     */
    override fun onConfirm() {
        mPresenter?.goUpUsageStatistics(type!!,
                pictureList.data2,
                statisticsId,
                sectionId,
                inventoryId,
                materialId,
                teamId,
                supplierId,
                tvUseDate.text.toString(),
                etFact.double,
                tvMaterialAll.text.toString(),
                etPrice.double,
                NumberUtil.getFormatDouble(mTotal, 2),
                warningLevel,
                oldPics,
                etRemark.text.toString())
    }

    /**
     * 获取使用单位列表成功
     */
    override fun setQueryOrganSuc(list: List<QueryOrganE>) {
        // The list is replaced by a copy of the reply and the name list is rebuilt in the same
        // order, keeping positions aligned.
        isClickUnitUse = true
        listTeam.clear()
        listTeam = list.toMutableList()
        listTeamName.clear()
        for (i in listTeam.indices) {
            listTeamName.add(listTeam[i].organ)
        }
    }

    /**
     * 获取物料名称列表成功
     */
    override fun setQueryMaterialInformationSuc(list: List<QueryMaterialInformationE>) {
        isClickMaterialName = true
        listInformation.clear()
        listInformation = list.toMutableList()
        listMaterial.clear()
        for (i in listInformation.indices) {
            // Labels read name(spec - unit), e.g. name A, spec B and unit C give "A(B - C)", so
            // materials with the same name can be told apart.
            listMaterial.add(listInformation[i].material_information_name + "(" + listInformation[i].material_information_specification
                    + " - " + listInformation[i].material_information_Unit + ")")
        }
    }

    /**
     * 获取供应商列表成功
     */
    override fun setQueryMaterialSupplyUnitSuc(list: List<QuerySupplyUnitE>) {
        isClickSupplier = true
        listSupplier.clear()
        listSupplier = list.toMutableList()
        listSupplierName.clear()
        for (i in listSupplier.indices) {
            listSupplierName.add(listSupplier[i].supply_unit)
        }
    }

    /**
     * 获取预警等级成功（单独接口）
     */
    override fun setQueryMaterialWarningSuc(list: List<QueryMaterialWarningE>) {
        // Both lists are rebuilt from the reply; the first level returned becomes the current one,
        // and an empty reply gives the placeholder.
        listWarningLevel.clear()
        listWarningPercent.clear()
        for (i in list.indices) {
            listWarningLevel.add(list[i].dosage_warning_level)
            listWarningPercent.add(list[i].dosage_warning_percent)
        }
        warningLevel = if (listWarningLevel.isNotEmpty() && listWarningLevel.size != 0) {
            listWarningLevel[0]
        } else {
            "暂无"
        }
        getWarnLevelColor(warningLevel)
    }

    /**
     * 根据返回结果直接获取预警等级
     */
    private fun getWarningLevel() {
        // Skips the query while no material is chosen, the quantity is blank or it ends with a dot
        // as in "3." typed halfway.
        if (!tvMaterialName.text.toString().isBlank() && !etFact.text.toString().isBlank() && !etFact.text.toString().endsWith(".")) {
            // Zero quantity or zero stock sets the placeholder level without a query.
            if (etFact.double != 0.0 && inventory != 0.0) {
                mPresenter?.queryMaterialWarning(sectionId,
                        etFact.double,
                        inventory)
            } else {
                warningLevel = "暂无"
                getWarnLevelColor(warningLevel)
            }
        }
    }

    /**
     * 手动计算预警等级 (弃)
     */
    private fun getAutoWarningLevel() {
        //实际使用百分比=实际使用数量/该物料库存量
        if (!tvMaterialName.text.toString().isBlank() && !etFact.text.toString().isBlank()) {
            // With zero stock there is no percent to compute, so the placeholder is used.
            if (inventory == 0.0) {
                warningLevel = "暂无"
            } else {
                val fact = NumberUtil.getFormatDouble(etFact.text.toString(), 2)
                // Percent is quantity over stock at four decimals, times 100; e.g. quantity 5 and
                // stock 20 give 0.25 and then 25.0.
                val a = NumberUtil.decimalDivide(NumberUtil.setDecimalScale(fact, 4), NumberUtil.setDecimalScale(inventory, 4), 4).toDouble()
                factPercent = NumberUtil.decimalMultiply(BigDecimal(a), BigDecimal(100), 4).toDouble()
                val warn = NumberUtil.getWarnLevel(factPercent, listWarningPercent)
                // getWarnLevel returns a pair whose second value indexes listWarningLevel, with -1
                // meaning no level fits.
                if (warn.second == -1) {
                    warningLevel = "暂无"
                } else {
                    warningLevel = listWarningLevel[warn.second]
                }
            }
            getWarnLevelColor(warningLevel)
        }
    }

    /**
     * 提交表单数据成功
     */
    override fun setUploadMaterialManagementUsageStatisticsSuc() {
        // The tag tells listeners whether this screen was opened from a details screen or from
        // elsewhere.
        if (isFromDetails) {
            EventBus.getDefault().post(1, "back_material_warn")
        } else {
            EventBus.getDefault().post(1, "refresh_material_warn")
        }
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        // After 2000 ms the success layer is dismissed and the activity closes.
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

    /**
     * 修改数据成功
     */
    override fun setUpdateMaterialManagementUsageStatisticsSuc() {
        // An edit success is handled exactly like an add success.
        setUploadMaterialManagementUsageStatisticsSuc()
    }

    companion object {
        /**
         * The record may be null when adding; edit mode reads it back in setEditWarnData and casts
         * it to a non-null record.
         */
        fun newsIntent(activity: Activity, materialStatisticE: MaterialStatisticE?, type: String, isFromDetails: Boolean): Intent {
            val intent = Intent(activity, AddWarnActivity::class.java)
            intent.putExtra("materialStatisticE", materialStatisticE)
            intent.putExtra("type", type)
            intent.putExtra("isFromDetails", isFromDetails)
            return intent
        }
    }
}
