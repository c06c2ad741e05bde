/*
 * Shows one person's details and their cards. The person passed in the launching intent under
 * "data" is sent to the presenter, which calls back into updatePerson and updateCards to fill the
 * views and the card list. Each non-null updatePerson result also asks the presenter for that
 * person's cards, so a person refresh is followed by a card refresh. Event-bus posts tagged
 * "update_person_info" and "update_person_card" repeat these queries after changes made elsewhere.
 * Buttons and card-row buttons first check a permission through PermissionOperateUtil, then open
 * the edit or certificate screens or ask the presenter to delete a card; a successful delete
 * removes that row.
 */
package com.zenvevel.person.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.widget.RoundImageView
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPersonDetailComponent
import com.zenvevel.person.di.module.PersonDetailModule
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.mvp.contract.PersonDetailContract
import com.zenvevel.person.mvp.presenter.PersonDetailPresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterCard
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils
import javax.inject.Inject
import org.simple.eventbus.Subscriber

class PersonDetailActivity : IBaseActivity<PersonDetailPresenter>(), PersonDetailContract.View
    , BaseQuickAdapter.OnItemChildClickListener {

    // Filled by the Dagger component in setupActivityComponent; updatePerson and the card handlers
    // all rely on this one adapter instance.
    @Inject
    lateinit var cardAdapter: AdapterCard

    // Last known person: set from the intent, then replaced by each non-null presenter result.
    // Event handlers and buttons read account_id from it, and do nothing while it is null.
    private var person: PersonE? = null

    override fun useEventBus(): Boolean {
        return true
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        // The module is built with this activity as its argument; inject fills the @Inject fields
        // such as cardAdapter.
        DaggerPersonDetailComponent
                .builder()
                .appComponent(appComponent)
                .personDetailModule(PersonDetailModule(this))
                .build()
                .inject(this)

    }

    // Returns the layout resource id for the base class to use, rather than inflating it here.
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.person_activity_person_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.person_detail)
        // If the extra is missing, person stays null, no query is made and the views keep their
        // layout defaults.
        person = intent.getParcelableExtra("data")
        if (person != null)
            mPresenter?.queryPerson(person!!.account_id)
    }

    // A null argument keeps the stored person and leaves every view unchanged, because the run
    // block below uses the parameter, not the field.
    override fun updatePerson(person: PersonE?) {
        if (person != null) this.person = person

        person?.run {
            findViewById<TextView>(R.id.tvName).text = account_name
            findViewById<TextView>(R.id.tvPart).text = organ
            findViewById<TextView>(R.id.tvDuty).text = account_job
            findViewById<TextView>(R.id.tvAccount).text = account
            // Only account_status 1 shows the on-duty text; 0, 2 or any other value shows
            // non-duty.
            findViewById<TextView>(R.id.tvStatus).setText(if (account_status == 1) R.string.person_at_duty else R.string.person_non_duty)
            findViewById<TextView>(R.id.tvIsSpecial).setText(if (account_special != 0) R.string.`is` else R.string.not)
            findViewById<TextView>(R.id.tvIsPunch).setText(if (account_attend_method != 0) R.string.`is` else R.string.not)

            // organ_type 70 swaps the labels, takes the company from account_labour and shows
            // rtSpecial; every other value uses organ_company and hides it.
            if (organ_type == 70) {
                findViewById<TextView>(R.id.tvPersonDuty).setText(R.string.person_worker_type_m)
                findViewById<TextView>(R.id.tvCompanyName).setText(R.string.person_company2_m)
                findViewById<TextView>(R.id.tvCompany).text = account_labour
                findViewById<RelativeLayout>(R.id.rtSpecial).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvPersonDuty).setText(R.string.person_duty_m)
                findViewById<TextView>(R.id.tvCompanyName).setText(R.string.person_company_m)
                findViewById<TextView>(R.id.tvCompany).text = organ_company
                findViewById<RelativeLayout>(R.id.rtSpecial).visibility = View.GONE
            }

            GlideUtil.display(baseContext, url.defaultValue(""), findViewById<RoundImageView>(R.id.imageHead), R.mipmap.img_personal_mine)

            // A null or empty list hides the ID-card block; otherwise the url of each picture goes
            // to the PhotoPicker in list order.
            if (id_pic_list == null || id_pic_list!!.isEmpty()) {
                findViewById<CardView>(R.id.idCardView).visibility = View.GONE
            } else {
                findViewById<CardView>(R.id.idCardView).visibility = View.VISIBLE
                val picker = findViewById<PhotoPicker>(R.id.idCard)
                picker.setNewData(id_pic_list!!.map { it.url })
            }

            // Cards are queried even when the list is hidden below, so updateCards still fills the
            // adapter.
            mPresenter?.queryCard(account_id)

            // Only the value 1 shows the card list and add button, while the line above shows "is"
            // for any nonzero value; for example, account_special 2 reads "is" but hides the
            // cards.
            if (account_special == 1) {
                findViewById<ImageView>(R.id.btnAddCard).visibility = View.VISIBLE
                with(findViewById<RecyclerView>(R.id.cardList)) {
                    visibility = View.VISIBLE
                    layoutManager = LinearLayoutManager(baseContext)
                    adapter = cardAdapter
                    // Reassigned on every refresh, which keeps the same adapter and listener
                    // attached.
                    cardAdapter.onItemChildClickListener = this@PersonDetailActivity
                }
            } else {
                findViewById<RecyclerView>(R.id.cardList).visibility = View.GONE
                findViewById<ImageView>(R.id.btnAddCard).visibility = View.GONE
            }

        }

    }

    override fun updateCards(cards: List<CardE>) {
        // Replaces the whole list rather than merging, so rows removed elsewhere disappear on the
        // next query.
        cardAdapter.setNewData(cards)
    }

    @Subscriber(tag = "update_person_info")
    private fun update(type: Int) {
        // Only types 2 and 3 reload the person; any other type is ignored.
        when (type) {
            2, 3 -> {
                if (person != null) mPresenter?.queryPerson(person!!.account_id)
            }
        }
    }

    @Subscriber(tag = "update_person_card")
    private fun updateCard(type: Int) {
        // Any type reloads the cards; the value itself is not checked.
        if (person != null) mPresenter?.queryCard(person!!.account_id)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvAccount -> {
                // The account field is used as the number to dial; nothing happens if the person
                // or account is null.
                val mobile = person?.account
                if (mobile != null) {
                    DeviceUtils.openDial(this@PersonDetailActivity, mobile)
                }
            }
            R.id.btnEdit -> {
                // The callback receives whether permission is granted; the screen opens only when
                // it is true.
                PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.Account
                        , PermissionOperateUtil.Action.UPDATE) {
                    if (it){
                        val intent = Intent(this@PersonDetailActivity, PersonAddActivity::class.java)
                        // The cast selects the Parcelable overload of putExtra; type 1 goes to
                        // PersonAddActivity along with the person.
                        intent.putExtra("data", person as android.os.Parcelable?)
                        intent.putExtra("type", 1)
                        launchActivity(intent)
                    }
                }
            }

            R.id.btnAddCard -> {
                PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.WorkerCredentials
                        , PermissionOperateUtil.Action.UPLOAD) {
                    if (it) {
                        val intent = Intent(this@PersonDetailActivity, CertificateAddActivity::class.java)
                        intent.putExtra("accountId", person!!.account_id)
                        launchActivity(intent)
                    }
                }
            }
        }
    }

    // position indexes cardAdapter, the adapter this listener is attached to in updatePerson.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.id) {
            R.id.btnManage -> {
                PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.WorkerCredentials
                        , PermissionOperateUtil.Action.UPDATE) {
                    if (it){
                        // The item is read inside the callback, at the position reported when the
                        // row was clicked.
                        val item = cardAdapter.getItem(position)
                        val intent = Intent(this@PersonDetailActivity, CertificateAddActivity::class.java)
                        intent.putExtra("accountId", person!!.account_id)
                        intent.putExtra("card", item)
                        launchActivity(intent)
                    }
                }

            }
            R.id.btnDel -> {
                PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.WorkerCredentials
                        , PermissionOperateUtil.Action.DELETE) {
                    if (it) {
                        // The position travels with the card so the presenter can return it to
                        // delCardSuccessful.
                        mPresenter?.delCard(cardAdapter.getItem(position), position)
                    }
                }
            }
        }
    }

    // Removes only the row at the position passed back for the deleted card, without reloading the
    // list.
    override fun delCardSuccessful(position: Int) {
        cardAdapter.remove(position)
    }
}
