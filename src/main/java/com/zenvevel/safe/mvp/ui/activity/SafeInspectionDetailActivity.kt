/*
 * Shows one daily safety inspection record. It reads the record id from the launching Intent, asks
 * the presenter for the data, and, once updateData is called back, fills the text fields, a map
 * pin, and the picture and video galleries. The record's daily_inspection_result and
 * daily_inspection_status decide which cards appear and whether the top-right tvRight button is
 * shown, and with which label, by comparing the record's union ids with the accountId read through
 * DataHelper. btnClick reads the record kept in dailyE to pick the next screen, so it depends on
 * updateData having run first. Two event bus tags either reload the record or close the screen,
 * and the map view is driven through the activity's lifecycle callbacks.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.common.util.map.MapShowUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSafeInspectionDetailComponent
import com.zenvevel.safe.di.module.SafeInspectionDetailModule
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.entity.DailyInspectionListE
import com.zenvevel.safe.mvp.contract.SafeInspectionDetailContract
import com.zenvevel.safe.mvp.presenter.SafeInspectionDetailPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.math.BigDecimal
import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_safe_inspection_detail.*

import org.simple.eventbus.Subscriber

/**
 * 安全巡检详情
 */
class SafeInspectionDetailActivity : IBaseActivity<SafeInspectionDetailPresenter>(), SafeInspectionDetailContract.View {

    /**
     * Map controller taken from myMapView in initData. addMarker dereferences it with !!, so it
     * must be set before any record is rendered.
     */
    private var aMap: AMap? = null
    /**
     * Record id from the Intent extra "id", or 0 when the extra is absent. It is kept so the
     * changeBtnScore event can fetch the same record again.
     */
    private var dailyInspectionId: Int = 0

    /**
     * Three separately injected adapters, one per video gallery: adapterVideo1 holds the
     * inspection's own videos, adapterVideo2 the rectification reply videos and adapterVideo3 the
     * review reply videos.
     */
    @Inject
    lateinit var adapterVideo1: AdapterVideo
    @Inject
    lateinit var adapterVideo2: AdapterVideo
    @Inject
    lateinit var adapterVideo3: AdapterVideo

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Injects the presenter and the three video adapters, passing this activity to the module
        // as the contract view.
        DaggerSafeInspectionDetailComponent
                .builder()
                .appComponent(appComponent)
                .safeInspectionDetailModule(SafeInspectionDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_safe_inspection_detail
    }

    override fun initData(savedInstanceState: Bundle?) {

        setTitle(R.string.safe_daily_inspection_detail)

        // The right-hand title button starts hidden. setDetailData only reveals it for the
        // statuses and accounts that may act on the record.
        findViewById<TextView>(R.id.tvRight).visibility = View.GONE

        // The MapView must receive onCreate with the saved state before its map is read on the
        // next line. onResume, onPause and onDestroy below complete its lifecycle.
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // Panning is turned off so the map stays centred on the inspection pin.
        aMap?.uiSettings?.setScrollGesturesEnabled(false)

        dailyInspectionId = intent.getIntExtra("id", 0)

        // The result comes back through updateData, which renders it.
        mPresenter?.getData(dailyInspectionId)

    }

    //各中状态下信息显示
    private fun setDetailData(dailyInspectionE: DailyInspectionE) {

        // Fills the common fields first, then branches on daily_inspection_result. Any value other
        // than 3 keeps the rectification card hidden and only shows the copied-to people. A value
        // of 3 opens the rectification card and walks daily_inspection_status to decide which
        // reply cards and which tvRight action appear.
        tvInspectionTheme.text = dailyInspectionE.daily_inspection_title
        tvDangerType.text = StatementUtil.getDangerInspectionStr(dailyInspectionE.trouble_type)
        tvFqr.text = dailyInspectionE.account_name
        tvStartTime.text = dailyInspectionE.daily_inspection_submit_time
        tvXjr.text = dailyInspectionE.account_name_check
        tvProjectName.text = dailyInspectionE.inspection_project_name.defaultValue("")
        tvFbfx.text = dailyInspectionE.getNameAndNo()
        tvPatrolTime.text = dailyInspectionE.daily_inspection_date
        tvInspectionContent.text = dailyInspectionE.daily_inspection_content
        tvInspectionLocation.text = dailyInspectionE.daily_inspection_position
        // Coordinates arrive as strings, with y passed as latitude and x as longitude. A non-empty
        // string that is not numeric makes the BigDecimal constructor throw NumberFormatException.
        // If either string is empty, no pin is added.
        if (dailyInspectionE.daily_inspection_position_x.isNotEmpty() && dailyInspectionE.daily_inspection_position_y.isNotEmpty()) {
            addMarker(
                    BigDecimal(dailyInspectionE.daily_inspection_position_y).toDouble(),
                    BigDecimal(dailyInspectionE.daily_inspection_position_x).toDouble()
            )
        }
        tvInspectionRemarks.text = dailyInspectionE.daily_inspection_remark

        // Only the value 1 shows the "is" string. Any other value, including 0, shows "not".
        tvRisk.text = if (dailyInspectionE.daily_inspection_danger_area == 1) getString(R.string.`is`) else getString(R.string.not)

        showFj(dailyInspectionE)

        tvInspectionResult.text = showInspectionResult(dailyInspectionE.daily_inspection_result)

        if (dailyInspectionE.daily_inspection_result != 3) {
            // The copied-to row is hidden when the list is empty, and also when the joined names
            // are blank. For example, a single entry with an empty account_name_copy gives "" and
            // hides the row.
            if (dailyInspectionE.list.isEmpty()) {
                layoutCsMan.visibility = View.GONE
            } else {
                layoutCsMan.visibility = View.VISIBLE
                tvCsMan.text = showCsManName(dailyInspectionE.list)
                val s = tvCsMan.text.toString()
                if (s.trim().isBlank()) {
                    layoutCsMan.visibility = View.GONE
                } else {
                    layoutCsMan.visibility = View.VISIBLE
                }
            }
            getToCheckScore(dailyInspectionE)
            getToDoScore(dailyInspectionE)
        }
        if (dailyInspectionE.daily_inspection_result == 3) {
            // Result 3 always shows the rectification details, including the copied-to names again
            // and the deadline from daily_inspection_limit.
            cvRectificationContent.visibility = View.VISIBLE

            tvRectifier.text = dailyInspectionE.account_name_rec
            tvRectificationTime.text = dailyInspectionE.rec_time
            tvRectificationRequire.text = dailyInspectionE.rec_require
            tvReviewer.text = dailyInspectionE.account_name_return
            tvCsrRectification.text = showCsManName(dailyInspectionE.list)
            tvCompletedTime.text = dailyInspectionE.daily_inspection_limit

            //整改回复按钮显示
            if (dailyInspectionE.daily_inspection_status == 3) {
                // Status 3 labels the button as the rectification reply action, but only the
                // account whose id equals rec_union sees it.
                tvRight.text = getString(R.string.safe_rectification_reply)
                if (dailyInspectionE.rec_union == DataHelper.getIntergerSF(this, "accountId")) {
                    tvRight.visibility = View.VISIBLE
                } else {
                    tvRight.visibility = View.GONE
                }
            }
            //复查回复按钮显示
            if (dailyInspectionE.daily_inspection_status == 5 || dailyInspectionE.daily_inspection_status == 6 || dailyInspectionE.daily_inspection_status == 7) {
                // Statuses 5, 6 and 7 all have a rectification reply. Its card, its avatar (server
                // plus account_rec_pic, with a placeholder image) and its attachments are shown
                // for each of them.
                tvRectificationCase.visibility = View.VISIBLE
                cvRectificationReply.visibility = View.VISIBLE

                GlideUtil.display(this, dailyInspectionE.server + dailyInspectionE.account_rec_pic, ivHeadRectification, R.mipmap.img_personal_mine)
                tvRectificationReplyName.text = dailyInspectionE.account_name_rec
                tvRectificationReplyTime.text = dailyInspectionE.rec_reply_time
                tvRectificationReplyContent.text = dailyInspectionE.rec_reply

                showRectificationReplyFj(dailyInspectionE)

                // Status 5 awaits review, so only the return_union account gets the review reply
                // button. Statuses 6 and 7 already have a review reply, so that card is filled and
                // the button is hidden unless the status 7 rule below shows it again.
                if (dailyInspectionE.daily_inspection_status == 5) {
                    tvRight.text = getString(R.string.safe_review_reply)
                    if (dailyInspectionE.return_union == DataHelper.getIntergerSF(this, "accountId")) {
                        tvRight.visibility = View.VISIBLE
                    } else {
                        tvRight.visibility = View.GONE
                    }
                } else {
                    cvReviewReply.visibility = View.VISIBLE

                    GlideUtil.display(this, dailyInspectionE.server + dailyInspectionE.account_return_pic, ivHeadReview, R.mipmap.img_personal_mine)
                    tvReviewReplyName.text = dailyInspectionE.account_name_return
                    tvReviewReplyTime.text = dailyInspectionE.return_time
                    tvReviewReplyContent.text = dailyInspectionE.return_reply

                    showReviewReplyFj(dailyInspectionE)
                    tvRight.visibility = View.GONE
                    // Status 6 marks the review as passed, in green.
                    if (dailyInspectionE.daily_inspection_status == 6) {
                        getToCheckScore(dailyInspectionE)
                        getToDoScore(dailyInspectionE)
                        tvReviewReplyResult.text = getString(R.string.pass)
                        tvReviewReplyResult.setTextColor(ContextCompat.getColor(this, R.color.color_green))
                    }
                    if (dailyInspectionE.daily_inspection_status == 7) {
                        // Status 7 marks the review as failed, in pink. The account matching
                        // account_id_union may start a follow-up inspection, but only while
                        // daily_inspection_child is 0 or less. Other accounts keep the GONE set
                        // above.
                        if (dailyInspectionE.account_id_union == DataHelper.getIntergerSF(this, "accountId")) {
                            if (dailyInspectionE.daily_inspection_child <= 0) {
                                tvRight.text = getString(R.string.safe_initiate_inspection)
                                tvRight.visibility = View.VISIBLE
                            } else {
                                tvRight.visibility = View.GONE
                            }
                        }
                        tvReviewReplyResult.text = getString(R.string.fail)
                        tvReviewReplyResult.setTextColor(ContextCompat.getColor(this, R.color.color_pink))
                    }
                }
            }
        }
    }

    /**
     * An empty list leaves the screen as it was. Otherwise the first record is kept in dailyE for
     * btnClick and then rendered. The three adapters are emptied first, so each reload starts from
     * empty video data.
     */
    override fun updateData(data: List<DailyInspectionE>) {
        if (data.isEmpty()) return
        adapterVideo1.data.clear()
        adapterVideo2.data.clear()
        adapterVideo3.data.clear()
        dailyE = data[0]
        setDetailData(data[0])
    }

    private var dailyE: DailyInspectionE? = null
    private var proceScoreId = 2
    private fun getToCheckScore(dataE: DailyInspectionE) {
    }

    private fun getToDoScore(dataE: DailyInspectionE) {
    }

    /**
     * Joins each account_name_copy with commas and then drops the final comma. Names A and B give
     * "A,B," and then "A,B". An empty list gives an empty string.
     */
    private fun showCsManName(data: List<DailyInspectionListE>): String {
        val sb = StringBuilder()
        data.forEach {
            sb.append(it.account_name_copy)
            sb.append(",")
        }
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Sets the text colour of tvInspectionResult as a side effect while returning the label. A
     * value of 1 gives pass in green, 2 gives the warning label in pink, and every other value, 3
     * included, gives the rectify label in color_2.
     */
    private fun showInspectionResult(resultId: Int): String {
        return when (resultId) {
            1 -> {
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_green))
                getString(R.string.pass)
            }
            2 -> {
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_pink))
                getString(R.string.safe_speak_warning)
            }
            else -> {
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_2))
                getString(R.string.safe_check_rectify)
            }
        }
    }

    /**
     * Builds full URLs by prefixing server to each comma-separated name. Server S and
     * daily_inspection_pic "a.jpg,b.jpg" give S+"a.jpg" and S+"b.jpg". An empty field adds
     * nothing, but an empty piece, such as one left by a trailing comma, still becomes an entry of
     * just S. The outer attachment block layoutFj is hidden only when both lists are empty.
     */
    private fun showFj(dailyInspectionE: DailyInspectionE) {
        val s = dailyInspectionE.server
        val listPicture = ArrayList<String>()
        if (dailyInspectionE.daily_inspection_pic.isNotEmpty()) {
            if (dailyInspectionE.daily_inspection_pic.contains(",")) {
                dailyInspectionE.daily_inspection_pic.split(",").forEach {
                    listPicture.add(s + it)
                }
            } else {
                listPicture.add(s + dailyInspectionE.daily_inspection_pic)
            }
        }
        val pictures = ArrayList<String>()
        listPicture.forEach {
            pictures.add(it)
        }
        if (pictures.isEmpty() || pictures.size == 0) {
            layoutPicture.visibility = View.GONE
        } else {
            layoutPicture.visibility = View.VISIBLE
            pictureList.setNewData(pictures)
        }
        val listVideo = ArrayList<String>()
        if (dailyInspectionE.daily_inspection_video.isNotEmpty()) {
            if (dailyInspectionE.daily_inspection_video.contains(",")) {
                dailyInspectionE.daily_inspection_video.split(",").forEach {
                    listVideo.add(s + it)
                }
            } else {
                listVideo.add(s + dailyInspectionE.daily_inspection_video)
            }
        }
        val videos = ArrayList<String>()
        listVideo.forEach {
            videos.add(it)
        }
        if (videos.isEmpty() || videos.size == 0) {
            layoutVideo.visibility = View.GONE
        } else {
            layoutVideo.visibility = View.VISIBLE
            // Videos go through adapterVideo1, which is then attached to videoList. The picture
            // list takes the URLs directly.
            adapterVideo1.notifyData(videos)
            videoList.setData(adapterVideo1)
        }
        if (pictures.isEmpty() && videos.isEmpty()) {
            layoutFj.visibility = View.GONE
        } else {
            layoutFj.visibility = View.VISIBLE
        }
    }

    /**
     * Builds URLs from return_pic and return_video the same way as showFj, for the review reply
     * gallery backed by adapterVideo3. The local pictureList and videoList are plain string lists
     * that shadow the synthetic views of the same names, so the review views are reached through
     * their Review-suffixed ids.
     */
    private fun showReviewReplyFj(dailyInspectionE: DailyInspectionE) {
        val s = dailyInspectionE.server
        val listPicture = ArrayList<String>()
        if (dailyInspectionE.return_pic.isNotEmpty()) {
            if (dailyInspectionE.return_pic.contains(",")) {
                dailyInspectionE.return_pic.split(",").forEach {
                    listPicture.add(s + it)
                }
            } else {
                listPicture.add(s + dailyInspectionE.return_pic)
            }
        }
        val pictureList = ArrayList<String>()
        listPicture.forEach {
            pictureList.add(it)
        }
        if (pictureList.isEmpty() || pictureList.size == 0) {
            layoutPictureReview.visibility = View.GONE
        } else {
            layoutPictureReview.visibility = View.VISIBLE
            pictureListReview.setNewData(pictureList)
        }
        val listVideo = ArrayList<String>()
        if (dailyInspectionE.return_video.isNotEmpty()) {
            if (dailyInspectionE.return_video.contains(",")) {
                dailyInspectionE.return_video.split(",").forEach {
                    listVideo.add(s + it)
                }
            } else {
                listVideo.add(s + dailyInspectionE.return_video)
            }
        }
        val videoList = ArrayList<String>()
        listVideo.forEach {
            videoList.add(it)
        }
        if (videoList.isEmpty() || videoList.size == 0) {
            layoutVideoReview.visibility = View.GONE
        } else {
            layoutVideoReview.visibility = View.VISIBLE
            adapterVideo3.notifyData(videoList)
            videoListReview.setData(adapterVideo3)
        }
    }

    /**
     * Follows the same pattern for rec_pic and rec_video in the rectification reply gallery, using
     * adapterVideo2. Unlike showFj, neither reply method hides an outer container when both of its
     * lists are empty.
     */
    private fun showRectificationReplyFj(dailyInspectionE: DailyInspectionE) {
        val s = dailyInspectionE.server
        val listPicture = ArrayList<String>()
        if (dailyInspectionE.rec_pic.isNotEmpty()) {
            if (dailyInspectionE.rec_pic.contains(",")) {
                dailyInspectionE.rec_pic.split(",").forEach {
                    listPicture.add(s + it)
                }
            } else {
                listPicture.add(s + dailyInspectionE.rec_pic)
            }
        }
        val pictureList = ArrayList<String>()
        listPicture.forEach {
            pictureList.add(it)
        }
        if (pictureList.isEmpty() || pictureList.size == 0) {
            layoutPictureRectification.visibility = View.GONE
        } else {
            layoutPictureRectification.visibility = View.VISIBLE
            pictureListRectification.setNewData(pictureList)

        }
        val listVideo = ArrayList<String>()
        if (dailyInspectionE.rec_video.isNotEmpty()) {
            if (dailyInspectionE.rec_video.contains(",")) {
                dailyInspectionE.rec_video.split(",").forEach {
                    listVideo.add(s + it)
                }
            } else {
                listVideo.add(s + dailyInspectionE.rec_video)
            }
        }
        val videoList = ArrayList<String>()
        listVideo.forEach {
            videoList.add(it)
        }
        if (videoList.isEmpty() || videoList.size == 0) {
            layoutVideoRectification.visibility = View.GONE
        } else {
            layoutVideoRectification.visibility = View.VISIBLE
            adapterVideo2.notifyData(videoList)
            videoListRectification.setData(adapterVideo2)
        }
    }

    /**
     * Clears earlier markers before adding the non-draggable pin, so a reload never stacks pins.
     * It then animates the camera to the point at zoom 15.
     */
    private fun addMarker(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        val options = MarkerOptions()
        options.position(latLng)
        options.draggable(false)
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.daily_map_pin)))
        aMap!!.clear()
        aMap!!.addMarker(options)
        val update = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(update)
    }

    /**
     * Dispatches on the status of the record held in dailyE, which is only set once updateData has
     * run. Status 3 opens the rectification reply screen and 5 opens the recheck reply screen.
     * Status 7 opens AddDailyInspectionActivity with the current inspection id under "id", the
     * same extra key this screen reads.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                if (dailyE!!.daily_inspection_status == 3) {//回复整改
                    launchActivity(ReplyRectificationActivity.newsIntent(this, dailyE!!))
                }
                if (dailyE!!.daily_inspection_status == 5) {//回复复查
                    launchActivity(ReplyRecheckActivity.newsIntent(this, dailyE!!))
                }
                if (dailyE!!.daily_inspection_status == 7){
                    //发起子巡检的判断条件
                    val intent = Intent(this, AddDailyInspectionActivity::class.java)
                    intent.putExtra("id", dailyE!!.daily_inspection_id)
                    launchActivity(intent)
                }
            }
            R.id.btnScores -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        myMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        myMapView.onPause()
    }

    override fun onDestroy() {
        // The map view is destroyed before the base class tears down.
        myMapView.onDestroy()
        super.onDestroy()
    }

    /**
     * Registers the activity with the event bus so the two subscribers below receive their tags.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscriber(tag = "changeBtnScore")
    private fun updateChangeBtnScore(type: Any) {
        // A changeBtnScore post reloads the same record by id. The payload is ignored.
        mPresenter?.getData(dailyInspectionId)
    }

    @Subscriber(tag = "toChoseDetail")
    private fun updateChoseDetail(type: Any) {
        // A toChoseDetail post closes this screen. The payload is ignored.
        killMyself()
    }
}
