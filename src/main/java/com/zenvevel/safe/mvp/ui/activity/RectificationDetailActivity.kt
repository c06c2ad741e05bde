/*
 * Shows one rectification record, its photo and video attachments and its reply history, and
 * offers a button that opens RectificationReplyActivity. The record id arrives as the "id" intent
 * extra. initData fetches the detail and the replies through the presenter, which calls back
 * updateDetail and updateReplyData. updateReplyData sets rectifyId, rectifyReplyId and type, which
 * the reply button's click handler reads later to decide which extras to send.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerRectificationDetailComponent
import com.zenvevel.safe.di.module.RectificationDetailModule
import com.zenvevel.safe.entity.RectificationDetailE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.RectificationDetailContract
import com.zenvevel.safe.mvp.presenter.RectificationDetailPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterRectificationDetail
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.safe_activity_rectification_detail.*
import kotlinx.android.synthetic.main.safe_header_rectification_detail.*

import javax.inject.Inject

class RectificationDetailActivity : IBaseActivity<RectificationDetailPresenter>(), RectificationDetailContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationDetailComponent.builder().appComponent(appComponent)
                .rectificationDetailModule(RectificationDetailModule(this)).build().inject(this)
    }

    @Inject
    lateinit var adapter: AdapterRectificationDetail
    private var id = 0

    /**
     * Stays 0 until updateReplyData finds a last reply with deny_account_id_union 0; the reply
     * button treats 0 as plain-reply mode.
     */
    private var rectifyId = 0
    private var rectifyReplyId = 0
    private var type = 1 //状态：1回复 2 驳回

    @Inject
    lateinit var adapterVideo: AdapterVideo
    private var footerView: View? = null

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_rectification_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_rectification_detail)
        id = intent.getIntExtra("id", 0)
        listView.init(LinearLayoutManager(baseContext), adapter, null, null, false)
        // The detail views filled by updateDetail sit in this header above the reply rows. The
        // RecyclerView is passed only for layout parameters, since attachToRoot is false.
        adapter.addHeaderView(layoutInflater.inflate(R.layout.safe_header_rectification_detail, listView.recyclerView as ViewGroup, false))

        btnReply.setOnClickListener {
            val intent = Intent(this, RectificationReplyActivity::class.java)
            // In reject mode, set by updateReplyData, the last reply's ids and type 2 are sent;
            // otherwise the record id goes out as rectifyId with type 1 and no rectifyReplyId.
            if (rectifyId != 0) {
                intent.putExtra("rectifyId", rectifyId)
                intent.putExtra("rectifyReplyId", rectifyReplyId)
                intent.putExtra("type", type)
            } else {
                intent.putExtra("rectifyId", id)
                intent.putExtra("type", 1)
            }
            launchActivity(intent)
        }
        mPresenter?.getDetail(id)
        mPresenter?.getReplies(id)
    }

    override fun updateDetail(data: RectificationE) {
        tvPerson1.text = data.rectify_account_name
        tvPerson2.text = data.account_name
        tvTime.text = data.rectify_date + "  " + data.rectify_time
        tvContent.text = data.rectify_content
        // An empty rectify_position shows just the organ; organ "A" with position "B" shows "A-B".
        tvAddress.text = if (0 == data.rectify_position.length) {
            data.organ
        } else {
            data.organ + "-" + data.rectify_position
        }

        val videos = ArrayList<String>()
        val pics = ArrayList<String>()
        for (e in data.video_list) {
            videos.add(e.url)
        }
        for (e in data.pic_list) {
            pics.add(e.url)
        }

        // With no attachments at all, the whole attachment block is hidden and the per-list
        // handling below is skipped.
        if (videos.isEmpty() && pics.isEmpty()) {
            layoutFj.visibility = View.GONE
            return
        }
        // Each empty kind of attachment hides both its list and its label.
        if (videos.isEmpty()) {
            videoList.visibility = View.GONE
            videoTv.visibility = View.GONE
        } else {
            adapterVideo.notifyData(videos)
            videoList.setData(adapterVideo)
        }
        if (pics.isEmpty()) {
            pictureList.visibility = View.GONE
            picTv.visibility = View.GONE
        } else {
            pictureList.addItem(pics)
        }
    }

    override fun updateReplyData(replies: List<RectificationDetailE>) {
        if (replies.isEmpty()) {
            tvRecord.visibility = View.GONE
        } else {
            tvRecord.visibility = View.VISIBLE
            adapter.setNewData(replies)
            // Only the last entry decides: when its deny_account_id_union is 0, the button turns
            // yellow and is relabelled as reject. Later clicks then send that entry's
            // rectify_id_union and rectify_reply_id with type 2.
            if (replies[replies.size - 1].deny_account_id_union == 0) {
                rectifyId = replies[replies.size - 1].rectify_id_union
                rectifyReplyId = replies[replies.size - 1].rectify_reply_id
                type = 2
                btnReply.background = getDrawable(R.drawable.shape_btn_yellow)
                btnReply.text = getString(R.string.safe_rectification_reject)
            }
        }

    }
}
