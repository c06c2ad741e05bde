/*
 * Shows one rectification record with its attachments and reply history, and sends the action
 * button either to the confirm screen or to the reject screen. initData reads the id, sets up the
 * list with a header layout, and asks the presenter for both the detail and the replies, which
 * come back through updateDetail and updateReplyData. updateReplyData can change type, rectifyId
 * and rectifyReplyId, and the click handler reads these only when the button is pressed, so the
 * button's target follows the most recently loaded replies. Views such as tvPerson1 and layoutFj
 * come from the header layout.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerRectificationDetailComponent
import com.zenvevel.quality.di.module.RectificationDetailModule
import com.zenvevel.quality.entity.RectificationDetailE
import com.zenvevel.quality.entity.RectificationE
import com.zenvevel.quality.mvp.contract.RectificationDetailContract
import com.zenvevel.quality.mvp.presenter.RectificationDetailPresenter
import com.zenvevel.quality.mvp.ui.adapter.AdapterRectificationDetail
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.quality_activity_rectification_detail.*
import kotlinx.android.synthetic.main.quality_header_rectification_detail.*

import javax.inject.Inject

class RectificationDetailActivity : IBaseActivity<RectificationDetailPresenter>(), RectificationDetailContract.View {

    @Inject
    lateinit var adapter: AdapterRectificationDetail

    @Inject
    lateinit var adapterVideo: AdapterVideo

    private var footerView: View? = null

    private var id = 0

    /**
     * Both are set only from the last reply, and only when that reply's deny_account_id_union is
     * 0; they are passed on to the reject screen.
     */
    private var rectifyId = 0
    private var rectifyReplyId = 0
    /**
     * Starts at 1, so the button opens the confirm screen until updateReplyData switches it to 2.
     */
    private var type = 1//1：回复，2：拒绝

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationDetailComponent.builder()
            .appComponent(appComponent)
            .rectificationDetailModule(RectificationDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_rectification_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_rectification_detail)
        id = intent.getIntExtra("id", 0)
        listView.init(LinearLayoutManager(baseContext), adapter, null, null, false)
        // The header is inflated with the RecyclerView as its parent but is not attached to it, so
        // its layout params resolve while the adapter takes ownership of it.
        adapter.addHeaderView(layoutInflater.inflate(R.layout.quality_header_rectification_detail, listView.recyclerView, false))
        btnReply.setOnClickListener {
            // In type 2 the reject screen receives the last reply's rectify id and reply id;
            // otherwise the confirm screen receives this record's id.
            if (type == 2) startActivity(Intent(this, RectificationRejectActivity::class.java).putExtra("id", rectifyId).putExtra("replyId", rectifyReplyId))
            else startActivity(Intent(this, RectificationConfirmActivity::class.java).putExtra("id", id))
        }
        // Both loads start together, and the button already works before the replies arrive, with
        // type still 1.
        mPresenter?.getDetail(id)
        mPresenter?.getReplies(id)
    }

    override fun updateDetail(data: RectificationE) {
        tvPerson1.text = data.rectify_account_name
        tvPerson2.text = data.account_name
        tvTime.text = data.rectify_date + "  " + data.rectify_time
        tvContent.text = data.rectify_content
        // For example, organ "A" with position "B" shows "A-B", while an empty position shows just
        // "A".
        tvAddress.text = if (data.rectify_position.isEmpty()) data.organ else data.organ + "-" + data.rectify_position
        //附件
        val videos = ArrayList<String>()
        val pics = ArrayList<String>()
        data.video_list.forEach { videos.add(it.url) }
        data.pic_list.forEach { pics.add(it.url) }
        // With neither videos nor pictures, the whole attachment block is hidden and the early
        // return skips the per-type handling below.
        if (videos.isEmpty() && pics.isEmpty()) {
            layoutFj.visibility = View.GONE
            return
        }
        // Each media type hides its own list and label when empty, so pictures can show without
        // videos and the other way round.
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
        // An empty reply list hides the record label and leaves the adapter's existing data
        // untouched.
        if (replies.isEmpty()) {
            tvRecord.visibility = View.GONE
        } else {
            tvRecord.visibility = View.VISIBLE
            adapter.setNewData(replies)
            // Only the newest (last) reply decides the button mode; type is never set back to 1
            // here, so once reject mode is on it stays on for the lifetime of this activity.
            if (replies[replies.size - 1].deny_account_id_union == 0) {
                rectifyId = replies[replies.size - 1].rectify_id_union
                rectifyReplyId = replies[replies.size - 1].rectify_reply_id
                type = 2
                btnReply.background = getDrawable(R.drawable.shape_btn_yellow)
                btnReply.text = getString(R.string.quality_rectification_reject)
            }
        }
    }
}
