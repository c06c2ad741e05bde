/*
 * Shows the certificate form, filled from the passed card when editing, and checks that a name and
 * number are given. It then hands a request and the picker's photos to the presenter. On success
 * it shows a toast, posts the update event for the profile and closes. The photo picker needs
 * onActivityResult forwarded to it to receive the photos chosen in other screens.
 */
package com.zenvevel.person.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerCertificateAddComponent
import com.zenvevel.person.di.module.CertificateAddModule
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.mvp.contract.CertificateAddContract
import com.zenvevel.person.mvp.presenter.CertificateAddPresenter
import com.zenvevel.person.request.RAddEditCard
import com.jess.arms.di.component.AppComponent
import org.simple.eventbus.EventBus

/**
 * Adds a certificate to the account "accountId", or edits "card" (CardE): name, number, end date
 * and photos. When it is stored the profile hears "update_person_card".
 */
class CertificateAddActivity : IBaseActivity<CertificateAddPresenter>(), CertificateAddContract.View {

    /**
     * Null means a new certificate; its id, or 0 when it is null, decides between filing and
     * changing in the presenter.
     */
    private var card: CardE? = null
    private var accountId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCertificateAddComponent.builder()
                .appComponent(appComponent)
                .certificateAddModule(CertificateAddModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.person_activity_certificate_add

    override fun initData(savedInstanceState: Bundle?) {
        accountId = intent.getIntExtra("accountId", 0)
        card = intent.getSerializableExtra("card") as CardE?
        findViewById<TextView>(R.id.tvTitle).setText(if (card == null) R.string.person_card_add else R.string.person_card_edit)
        card?.run {
            findViewById<EditText>(R.id.etCardName).setText(worker_credentials_name)
            findViewById<EditText>(R.id.etCardNumber).setText(worker_credentials_number)
            findViewById<EditText>(R.id.etCardDate).setText(worker_credentials_end_date)
            // The stored pictures are one comma-separated string; blank pieces are dropped, so an
            // empty or null value gives an empty picker.
            findViewById<PhotoPicker>(R.id.picList).setNewData(worker_credentials_pic.orEmpty().split(",").filter { it.isNotBlank() })
        }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // The end date is optional; only the name and number are required, checked after
                // trimming.
                if (text(R.id.etCardName).isEmpty() || text(R.id.etCardNumber).isEmpty()) {
                    ToastUtil.show(baseContext, R.string.person_please_input_full)
                    return
                }
                // The card's existing picture string goes into the request as the kept pictures,
                // and the picker's data2 list is passed beside it for the presenter to resolve.
                val r = RAddEditCard(card?.worker_credentials_id ?: 0, accountId, text(R.id.etCardName),
                        text(R.id.etCardNumber), text(R.id.etCardDate), card?.worker_credentials_pic.orEmpty())
                mPresenter?.submit(r, findViewById<PhotoPicker>(R.id.picList).data2)
            }
        }
    }

    override fun submitSuccessful() {
        ToastUtil.show(baseContext, R.string.operate_success)
        // The first argument is only a payload; subscribers are matched by the tag.
        EventBus.getDefault().post(1, "update_person_card")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super, so the picker receives the results of the pick it started.
        findViewById<PhotoPicker>(R.id.picList).onActivityResult(requestCode, resultCode, data)
    }
}
