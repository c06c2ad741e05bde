/*
 * Runs the add/edit person form. initData fills the views from an optional PersonE and asks the
 * presenter for labour companies. btnClick opens the unit chooser, the company dialog or the
 * avatar picker, and onActivityResult writes each pick back into organId, avatar or the ID-card
 * PhotoPicker. submit checks the required fields, builds one RPersonAddEdit from the views and
 * that shared state, and passes it to the presenter with the photo lists; submitSuccessful then
 * broadcasts and closes.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPersonAddComponent
import com.zenvevel.person.di.module.PersonAddModule
import com.zenvevel.person.mvp.contract.PersonAddContract
import com.zenvevel.person.mvp.presenter.PersonAddPresenter
import com.zenvevel.person.request.RPersonAddEdit
import com.jess.arms.di.component.AppComponent
import org.simple.eventbus.EventBus

/**
 * Adds a person (type 0) or edits one (type 1, "data" = PersonE): name, phone (the account),
 * password, duty, unit, labour company, special worker, punching in, avatar and ID-card photos.
 * The new photos are uploaded first; then the account is filed or changed, and the staff pages
 * hear "update_person_info" (1 added, 2 changed).
 */
class PersonAddActivity : IBaseActivity<PersonAddPresenter>(), PersonAddContract.View {

    /**
     * Request codes that onActivityResult uses to tell the two results apart; they must differ
     * from each other and from PicSelUtil's picture codes, or the first matching branch would take
     * the result.
     */
    companion object {
        private const val REQUEST_ORG = 4001
        private const val REQUEST_AVATAR = 4002
    }

    /**
     * Non-null only in edit mode; it picks the title and the event code, and gives submit the
     * account_id, status and existing photos.
     */
    private var person: PersonE? = null
    /**
     * Id of the chosen unit; 0 means none and makes submit refuse.
     */
    private var organId = 0
    private var labour = ""
    /**
     * Path of a newly picked avatar; while null, account_pic keeps the person's current url.
     */
    private var avatar: String? = null
    /**
     * Filled by updateCompanyStr; while empty, the company tap is ignored.
     */
    private var companies: List<String> = emptyList()

    /**
     * Builds the Dagger component with this activity as the contract view, then injects it.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPersonAddComponent.builder()
                .appComponent(appComponent)
                .personAddModule(PersonAddModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.person_activity_person_add

    override fun initData(savedInstanceState: Bundle?) {
        // If type is 1 but no PersonE is attached, person stays null and the screen acts as an add
        // form.
        if (intent.getIntExtra("type", 0) == 1) person = intent.getParcelableExtra("data")
        findViewById<TextView>(R.id.tvTitle).setText(if (person == null) R.string.person_add else R.string.person_edit)
        // The password field is not filled. organId and labour are copied so that an edit which
        // leaves the unit and company untouched still sends them.
        person?.run {
            findViewById<EditText>(R.id.etName).setText(account_name)
            findViewById<EditText>(R.id.etAccount).setText(account)
            findViewById<EditText>(R.id.etJob).setText(account_job)
            findViewById<TextView>(R.id.tvOrgan).text = organ
            findViewById<TextView>(R.id.tvCompany).text = account_labour
            findViewById<CompoundButton>(R.id.cbSpecial).isChecked = account_special == 1
            findViewById<CompoundButton>(R.id.cbPunch).isChecked = account_attend_method == 1
            GlideUtil.display(baseContext, url, findViewById<ImageView>(R.id.imageHead), R.mipmap.img_personal_mine)
            findViewById<PhotoPicker>(R.id.idCard).setNewData(id_pic_list?.map { it.url })
            organId = organ_id_union
            labour = account_labour.orEmpty()
        }
        mPresenter?.getServiceCompany()
    }

    override fun updateCompanyStr(list: List<String>) {
        companies = list
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvOrgan -> startActivityForResult(Intent(this, OrgChooseActivity::class.java).putExtra("type", 0), REQUEST_ORG)
            R.id.tvCompany -> {
                if (companies.isEmpty()) return
                // The pick sets both labour, which submit sends, and the shown text.
                DialogUtil.showSinglePickDialog(this, getString(R.string.person_company2_m), companies) { s, _ ->
                    labour = s
                    findViewById<TextView>(R.id.tvCompany).text = s
                }
            }
            R.id.imageHead -> PicSelUtil.selPicture(this, max = 1, resultCode = REQUEST_AVATAR)
            R.id.tvRight -> submit()
        }
    }

    /**
     * Trimmed, so a field of only spaces counts as empty.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun submit() {
        // Name, phone and a unit are required. For example, an edit whose person has
        // organ_id_union 0 is refused until a unit is picked.
        if (text(R.id.etName).isEmpty() || text(R.id.etAccount).isEmpty() || organId == 0) {
            ToastUtil.show(baseContext, R.string.person_please_input_full)
            return
        }
        val p = person
        // A new record gets account_id 0 and status 1. account_pic carries the old url only when
        // no avatar was picked; otherwise it is empty and the path goes in the file list. Existing
        // ID-card urls a and b become "a,b", and none give "".
        val r = RPersonAddEdit(
                account = text(R.id.etAccount),
                account_job = text(R.id.etJob),
                account_name = text(R.id.etName),
                account_password = text(R.id.etPassword),
                account_pic = if (avatar == null) p?.url.orEmpty() else "",
                account_special = if (findViewById<CompoundButton>(R.id.cbSpecial).isChecked) 1 else 0,
                account_status = p?.account_status ?: 1,
                organ_id_union = organId,
                account_id = p?.account_id ?: 0,
                account_attend_method = if (findViewById<CompoundButton>(R.id.cbPunch).isChecked) 1 else 0,
                account_id_pic = p?.id_pic_list.orEmpty().joinToString(",") { it.url },
                account_labour = labour)
        // listOfNotNull yields an empty list or the one avatar path.
        mPresenter?.submit(r, listOfNotNull(avatar), findViewById<PhotoPicker>(R.id.idCard).data2)
    }

    override fun submitSuccessful() {
        ToastUtil.show(baseContext, R.string.operate_success)
        // The code follows person, not the form, so a type-1 start without data reports 1.
        EventBus.getDefault().post(if (person == null) 1 else 2, "update_person_info")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // ID-card picks belong to the PhotoPicker, so the picker gets these results as they
            // are.
            PicSelUtil.RESULT_PICTURE_CODE, PicSelUtil.RESULT_PICTURE_PRINTER_CODE ->
                findViewById<PhotoPicker>(R.id.idCard).onActivityResult(requestCode, resultCode, data)
            // Only the first path is used; an empty or missing result keeps the previous avatar.
            REQUEST_AVATAR -> PicSelUtil.parseIntent(requestCode, resultCode, data, REQUEST_AVATAR)?.firstOrNull()?.let {
                avatar = it
                GlideUtil.display(baseContext, it, findViewById<ImageView>(R.id.imageHead), R.mipmap.img_personal_mine)
            }
            REQUEST_ORG -> {
                @Suppress("UNCHECKED_CAST")
                (data?.getSerializableExtra("data") as ArrayList<OrgEntity>?)?.firstOrNull()?.let {
                    organId = it.node.organ_id
                    findViewById<TextView>(R.id.tvOrgan).text = it.node.organ
                }
            }
        }
    }
}
