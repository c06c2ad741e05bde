/*
 * Runs the entry form in add or edit mode, chosen by the intent's "type" extra. Picking a section
 * resets the chosen material and supplier and reloads both option lists through the presenter, and
 * the pickers index into those lists. Each edit to price or quantity recomputes mTotal, which
 * onConfirm submits with the other fields and the old picture string. Both success callbacks post
 * an EventBus event whose tag depends on isFromDetails, show a success layer and close the screen
 * after two seconds.
 */
package com.zenvevel.material.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerAddIntoComponent
import com.zenvevel.material.di.module.AddIntoModule
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.mvp.presenter.AddIntoPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.material_activity_add_into.*
import org.simple.eventbus.EventBus

/**
 * 物资进场 form: "add" files a new entry, "edit" changes the one given. Section, material (its
 * spec, unit and stock shown), supplier, source, qualified, date, price x quantity = total,
 * photos and remark. On success the list (or, from the detail screen, the detail) is told and the
 * screen closes.
 */
class AddIntoActivity : IBaseActivity<AddIntoPresenter>(), AddIntoContract.View, DialogUtil.ConfirmListener {
    /**
     * Any value other than "add" is treated as edit, and initData then requires the materialIntoE
     * extra.
     */
    private var type = "add"
    /**
     * Chooses the EventBus tag on success: "back_material_into" when true, "refresh_material_into"
     * otherwise.
     */
    private var isFromDetails = false
    /**
     * Id of the edited entry; it stays 0 in add mode.
     */
    private var countId = 0
    /**
     * These ids are sent on submit, and 0 means nothing picked. Choosing a new section resets the
     * material and supplier ids to 0.
     */
    private var sectionId = 0
    private var materialId = 0
    private var supplierId = 0
    /**
     * Picture string of the edited entry, sent back together with the current picture list.
     */
    private var oldPics = ""
    /**
     * Price times quantity at 2 decimals; edit mode starts from the stored total.
     */
    private var mTotal = 0.0
    /**
     * Records which list the open single-pick dialog is choosing from; its callback reads this
     * later.
     */
    private var pickFlag = ""
    /**
     * Options for the current section, replaced on each load; picker positions index into these
     * lists.
     */
    private val listInformation = mutableListOf<QueryMaterialInformationE>()
    private val listSupplier = mutableListOf<QuerySupplyUnitE>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddIntoComponent.builder()
                .appComponent(appComponent)
                .addIntoModule(AddIntoModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.material_activity_add_into

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to "add" when the extra is missing.
        type = intent.getStringExtra("type") ?: "add"
        isFromDetails = intent.getBooleanExtra("isFromDetails", false)
        if (type == "add") {
            setTitle(R.string.material_add_into)
            // A new entry starts dated today with a zero total.
            tvIntoDate.text = TimeUtil.getToday()
            tvTotal.text = getString(R.string.material_zero_yuan)
        } else {
            setTitle(R.string.material_edit_into)
            // The !! throws if edit mode opens without a record.
            setEditData(intent.getParcelableExtra("materialIntoE")!!)
        }
        // One watcher serves both fields, so a change to either recomputes the total.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A blank field gives 0. Otherwise the price is scaled to 2 places, the quantity
                // to 4, and the product to 2. For example, price 3.5 and quantity 2 give 7.0.
                mTotal = if (etPrice.text.isBlank() || etIntoNum.text.isBlank()) 0.0
                else NumberUtil.decimalMultiply(NumberUtil.setDecimalScale(etPrice.double, 2),
                        NumberUtil.setDecimalScale(etIntoNum.double, 4), 2).toDouble()
                tvTotal.text = "${NumberUtil.setDecimalScale(mTotal, 2)}${getString(R.string.yuan)}"
            }
        }
        etPrice.addTextChangedListener(watcher)
        etIntoNum.addTextChangedListener(watcher)
    }

    private fun setEditData(e: MaterialIntoE) {
        countId = e.approach_count_id
        sectionId = e.approach_count_organ_id_union
        materialId = e.approach_count_material_info_id_union
        supplierId = e.approach_count_supply_unit_id_union
        tvSection.text = e.organ
        tvMaterialName.text = e.material_information_name
        tvModel.text = e.material_information_specification
        tvUnit.text = e.material_information_Unit
        tvMaterialAll.text = NumberUtil.setDecimalNoZero(e.inventory_details_quantity, 4)
        tvSupplier.text = e.supply_unit
        etInCome.setText(e.approach_count_serial)
        cbQualified.isChecked = e.approach_count_qualified == 1
        tvIntoDate.text = e.approach_count_time
        etPrice.setText(NumberUtil.setDecimalNoZero(e.approach_count_price, 2))
        // Setting these texts fires the watcher and recomputes mTotal; the next line then restores
        // the stored total.
        etIntoNum.setText(NumberUtil.setDecimalNoZero(e.approach_count_num, 4))
        mTotal = e.approach_count_total
        tvTotal.text = "${NumberUtil.setDecimalNoZero(mTotal, 2)}${getString(R.string.yuan)}"
        etRemark.setText(e.approach_count_remark)
        oldPics = e.approach_count_file_pic
        // pic_list is nullable, so addItem gets either the URLs or null.
        pictureList.addItem(e.pic_list?.map { it.url })
        // The pickers toast "no data" until these lists load, so edit mode fetches them up front.
        mPresenter?.queryMaterialInformation(sectionId)
        mPresenter?.queryMaterialSupplyUnit(sectionId)
    }

    /**
     * Dispatches on view id. tvRight submits only after validation and a confirm dialog, whose
     * confirm calls onConfirm.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> if (!checkEmpty()) DialogUtil.showDialog(this, getString(R.string.material_to_submit), this)
            // A new section makes the chosen material and supplier invalid, so their ids go to 0
            // and their texts clear before both lists reload.
            R.id.cardTop -> SectionUtil.showDialog(this, this, false) { name, id ->
                tvSection.text = name
                sectionId = id
                materialId = 0
                supplierId = 0
                listOf(tvMaterialName, tvModel, tvUnit, tvMaterialAll, tvSupplier).forEach { it.text = "" }
                mPresenter?.queryMaterialInformation(sectionId)
                mPresenter?.queryMaterialSupplyUnit(sectionId)
            }
            // Labels read name(spec - unit), mapped in order, so a picked position is also an
            // index into listInformation.
            R.id.tvMaterialName -> pick("material_name", R.string.material_select_material,
                    listInformation.map { "${it.material_information_name}(${it.material_information_specification} - ${it.material_information_Unit})" })
            R.id.tvSupplier -> pick("material_supplier", R.string.material_select_supplier, listSupplier.map { it.supply_unit })
            // needTime = false asks only for a date, and the chosen string replaces the date text.
            R.id.tvIntoDate -> DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(arr: IntArray?, value: Array<out String>?, date: String?) {
                    tvIntoDate.text = date
                }
            }, needTime = false)
        }
    }

    private fun pick(flag: String, title: Int, names: List<String>) {
        // Refuses with a toast when no section is chosen or when the option list is empty.
        if (tvSection.text.isBlank()) {
            ToastUtil.show(this, getString(R.string.material_please_select_part))
            return
        }
        if (names.isEmpty()) {
            ToastUtil.show(this, getString(R.string.default_no_data))
            return
        }
        // Stored in a field because the dialog callback runs later and checks it to tell a
        // material pick from a supplier pick.
        pickFlag = flag
        DialogUtil.showSinglePickDialog(this, getString(title), names) { selStr, position ->
            if (pickFlag == "material_name") {
                val e = listInformation[position]
                materialId = e.material_information_id
                tvMaterialName.text = e.material_information_name
                tvModel.text = e.material_information_specification
                tvUnit.text = e.material_information_Unit
                tvMaterialAll.text = NumberUtil.setDecimalNoZero(e.inventory_details_quantity, 4)
            } else {
                // The supplier label is just supply_unit, so the selected string itself is shown.
                supplierId = listSupplier[position].supply_unit_id
                tvSupplier.text = selStr
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 2013 and 1013 with RESULT_OK reach pictureList.
        if (resultCode == Activity.RESULT_OK && (requestCode == 2013 || requestCode == 1013)) {
            pictureList.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** True (with a toast) when a required field is empty; supplier, source and remark may be. */
    private fun checkEmpty(): Boolean {
        // Fields are checked in order, so only the first empty one is reported; 0 means none is
        // empty.
        val missing = when {
            tvSection.text.isBlank() -> R.string.material_please_select_part
            tvMaterialName.text.isBlank() -> R.string.material_please_select_material_name
            tvIntoDate.text.isBlank() -> R.string.material_please_select_into_date
            etPrice.text.isBlank() -> R.string.material_please_input_price
            etIntoNum.text.isBlank() -> R.string.material_please_input_into_num
            else -> 0
        }
        if (missing != 0) ToastUtil.show(this, getString(missing))
        return missing != 0
    }

    override fun onConfirm() {
        // Passes type and countId along with every field. Quantity and price go as typed, while
        // mTotal is formatted to 2 places.
        mPresenter?.goUpApproachCount(type, pictureList.data2, countId, sectionId, materialId, supplierId,
                etInCome.text.toString(), if (cbQualified.isChecked) 1 else 0, tvIntoDate.text.toString(),
                etIntoNum.double, etPrice.double, NumberUtil.getFormatDouble(mTotal, 2), oldPics, etRemark.text.toString())
    }

    override fun setQueryMaterialInformationSuc(list: List<QueryMaterialInformationE>) {
        // The list is cleared and refilled in place so the pickers see the latest section's
        // options.
        listInformation.clear()
        listInformation.addAll(list)
    }

    override fun setQueryMaterialSupplyUnitSuc(list: List<QuerySupplyUnitE>) {
        listSupplier.clear()
        listSupplier.addAll(list)
    }

    override fun setUploadMaterialManagementApproachCountSuc() {
        // Posts 1 under the tag chosen by isFromDetails, then shows the success layer and closes
        // the screen after 2000 ms.
        EventBus.getDefault().post(1, if (isFromDetails) "back_material_into" else "refresh_material_into")
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

    override fun setUpdateMaterialManagementApproachCountSuc() {
        // A successful edit ends the same way as a successful add.
        setUploadMaterialManagementApproachCountSuc()
    }

    companion object {
        /**
         * Pass a record with a non-"add" type to edit, or null with "add" to create.
         */
        fun newsIntent(activity: Activity, materialIntoE: MaterialIntoE?, type: String, isFromDetails: Boolean): Intent {
            val intent = Intent(activity, AddIntoActivity::class.java)
            intent.putExtra("materialIntoE", materialIntoE)
            intent.putExtra("type", type)
            intent.putExtra("isFromDetails", isFromDetails)
            return intent
        }
    }
}

/** The number typed in a field; 0 when it is empty or not a number. */
val EditText.double: Double
    get() = text.toString().toDoubleOrNull() ?: 0.0
