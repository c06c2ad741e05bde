/*
 * Creates a technical briefing record when started without an id, or edits an existing one when
 * given an id, loading it through the presenter. submit gathers the text fields, a section chosen
 * through SectionUtil, a recipient list shown in personFlowLayout and a picture list. It checks
 * them in order and passes them to the presenter as one request, along with the picture data.
 * Recipients come from bjdr, filled by updateDetail from the loaded record, or from
 * checkedPersons, filled by the person chooser; a chooser result clears bjdr. When successful is
 * called, a dialog shows for two seconds, a list-refresh event is posted and the screen closes.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.subString
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.FlowDelLayout
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerTechnicalAddComponent
import com.zenvevel.quality.di.module.TechnicalAddModule
import com.zenvevel.quality.entity.TechAccountE
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalAddContract
import com.zenvevel.quality.mvp.presenter.TechnicalAddPresenter
import com.zenvevel.quality.request.RQuality
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import kotlinx.android.synthetic.main.quality_activity_technical_add.*
import org.simple.eventbus.EventBus
import java.io.Serializable
import java.util.concurrent.TimeUnit

class TechnicalAddActivity : IBaseActivity<TechnicalAddPresenter>(), TechnicalAddContract.View {


    /**
     * 0 means a new record and a positive value means editing; updateDetail overwrites it with the
     * loaded record's id so submit sends it back.
     */
    private var id: Int = 0
    /**
     * Stays -1 until a section is picked or a record loads; submit checks tvOrgan's text, not this
     * value.
     */
    private var organId: Int = -1
    /**
     * Briefing person's id, taken from the stored "accountId" for a new record or from the first
     * account_list entry when editing; submit sends it as a string.
     */
    private var jdrId: Int = 0
    /**
     * Recipients from the loaded record; while non-empty, submit sends their ids instead of those
     * in checkedPersons.
     */
    private var bjdr: List<TechAccountE>? = null
    private var picNames = ""
    /**
     * Chooser result; flattening its lists in map iteration order gives the same order as the
     * names in personFlowLayout, which the delete listener relies on.
     */
    private var checkedPersons = HashMap<Int, ArrayList<PersonE>>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerTechnicalAddComponent
                .builder()
                .appComponent(appComponent)
                .technicalAddModule(TechnicalAddModule(this))
                .build()
                .inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the current recipients and pictures stay as they are.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Results for request codes 1013 and 2013 are handed to the picture list widget.
            1013, 2013 -> {
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            RESULT_SELECT_PERSON -> {
                // The chooser returns the whole selection, so dropping bjdr makes submit use the
                // ids in checkedPersons.
                bjdr = null
                checkedPersons = data?.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>
                val names = arrayListOf<String>()
                checkedPersons.entries.forEach { e ->
                    e.value.forEach {
                        // Names are added in the same order the delete listener walks the map, so
                        // positions line up.
                        names.add(defaultValue(it.account_name, ""))
                    }
                }
                personFlowLayout.setNewData(names)
                updateFlowPerson()
            }
        }
    }

    /**
     * Shows the flow layout when it has items and the hint otherwise; called after new data is set
     * and when the last item is deleted.
     */
    private fun updateFlowPerson() {
        if (personFlowLayout.childCount > 0) {
            personFlowLayout.visibility = View.VISIBLE
            tvTipPerson.visibility = View.GONE
        } else {
            personFlowLayout.visibility = View.GONE
            tvTipPerson.visibility = View.VISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_technical_add
    }

    override fun initData(savedInstanceState: Bundle?) {
        id = intent.getIntExtra("id", 0)
        setTitle(when (id) {
            0 -> "新增技术交底"
            else -> "编辑技术交底"
        })

        personFlowLayout.setOnItemDelListener(object : FlowDelLayout.OnItemDelListener {
            override fun onItemDelClick(position: Int, remainingCount: Int) {
                // A recipient loaded from the record leaves the ids submit sends as well.
                bjdr?.let { loaded -> if (loaded.isNotEmpty()) bjdr = loaded.filterIndexed { i, _ -> i != position } }
                // Map the flat position in the flow layout to the entry that holds it
                var index = 0
                // Example: entries of sizes 2 and 3 with position 3 gives 3 <= 1 false, then index
                // 2 and lastIndex 5, so element 1 of the second entry is removed. The loop breaks
                // right after removing an emptied entry, so iteration never resumes on the changed
                // map.
                for (entry in checkedPersons) {
                    val lastIndex = index + entry.value.size
                    if (position <= lastIndex - 1) {
                        entry.value.removeAt(position - (index))
                        if (entry.value.isEmpty()) {
                            checkedPersons.remove(entry.key)
                        }
                        break
                    }
                    index = lastIndex
                }
                // Visibility is rechecked only when the list becomes empty.
                if (remainingCount == 0) {
                    updateFlowPerson()
                }
            }

        })

        // Editing fills the fields later through updateDetail; a new record takes the briefing
        // person from stored preferences and the date from today.
        if (id > 0) {
            mPresenter?.getDetail(id)
        } else {
            jdrId = DataHelper.getIntergerSF(baseContext, "accountId")
            tvPerson1.text = DataHelper.getStringSF(baseContext, "userName")
            tvDate.text = TimeUtil.getToday()
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            // The lambda's id shadows the activity's id field, so only organId and the label
            // change here.
            R.id.tvOrgan -> SectionUtil.showDialog(this, this, false, false) { name, id ->
                organId = id
                tvOrgan.text = name
            }
            R.id.btnAddPerson -> {
                // Sends the current selection as data; the chooser's answer arrives in
                // onActivityResult under RESULT_SELECT_PERSON.
                NavigateUtil.newIntent("/personnel/PersonChoose")
                        .putExtra("type", 2)
                        .putExtra("data", checkedPersons as Serializable)
                        ?.navigation(this, RESULT_SELECT_PERSON)
            }
        }
    }

    override fun updateDetail(detail: TechnicalE) {
        id = detail.quality_tech_confess_id
        organId = detail.quality_tech_confess_organ_id_un
        tvTheme.setText(detail.quality_tech_confess_theme)
        tvOrgan.text = detail.organ
        tvContent.setText(detail.quality_tech_confess_content)
        tvDate.text = detail.quality_tech_confess_time.subString("", 10)
        val jdrList = detail.account_list
        if (!jdrList.isNullOrEmpty()) {
            // Only the first entry of account_list is used as the briefing person.
            jdrId = jdrList[0].tech_account_id
            tvPerson1.text = defaultValue(jdrList[0].tech_account_name, "")
        }
        val bjdr = detail.to_account_list
        this.bjdr = bjdr
        if (!bjdr.isNullOrEmpty()) {
            // Recipients without a name are shown as "— —".
            personFlowLayout.setNewData(bjdr.map { defaultValue(it.tech_account_name, "— —") })
            updateFlowPerson()
        }
        // The stored picture names go with the submit, so editing keeps the pictures already there.
        picNames = defaultValue(detail.quality_tech_confess_pic, "")
        val picList = detail.pic_list
        if (!picList.isNullOrEmpty()) {
            pictureList.setNewData(picList.map { it.url })
        }
    }

    override fun successful() {
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        // Closing waits 2 seconds; the "update_list_technical" event is posted before killMyself.
        Observable.timer(2, TimeUnit.SECONDS)
                .compose(RxUtils.io_main())
                .subscribe {
                    layer.dismiss()
                    EventBus.getDefault().post(1, "update_list_technical")
                    killMyself()
                }
    }

    fun submit() {
        // Checks stop at the first failure with a toast; the recipient check counts flow layout
        // items, so either source satisfies it.
        if (tvTheme.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, "请输入主题")
            return
        }
        if (tvOrgan.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, "请选择标段")
            return
        }
        if (tvContent.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, "请输入交底内容")
            return
        }
        if (personFlowLayout.childCount <= 0) {
            ToastUtil.show(baseContext, "请选择被交底人")
            return
        }
        val builder = StringBuilder()
        // Example: bjdr ids 5 and 8 build "5,8,", and the trailing comma is then removed to give
        // "5,8".
        if (!bjdr.isNullOrEmpty()) {
            bjdr?.forEach {
                builder.append(it.tech_account_id)
                builder.append(",")
            }
        } else {
            checkedPersons.entries.forEach { e ->
                e.value.forEach {
                    builder.append(it.account_id)
                    builder.append(",")
                }
            }
        }
        // The guard keeps deleteCharAt from running on an empty builder.
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.lastIndex)
        }
        // Arguments are positional, so their order must follow RAddTechnical's parameters; the
        // picture data goes as a separate argument.
        mPresenter?.submit(RQuality.RAddTechnical(
                jdrId.toString(),
                defaultValue(tvContent.text.toString(), ""),
                id,
                organId,
                picNames,
                defaultValue(tvTheme.text.toString(), ""),
                defaultValue(tvDate.text.toString(), ""),
                builder.toString()
        ), pictureList.data2
        )
    }

    companion object {
        /**
         * Request code for the person chooser, matched in onActivityResult.
         */
        private const val RESULT_SELECT_PERSON = 2114

    }
}
