/*
 * Displays a PDF downloaded from a URL and lets the user jump to a page by number. initData reads
 * the title, URL, starting index and a list of PdfRightE entries from the intent, then builds a
 * RemotePDFViewPager with this activity as its download listener. onSuccess builds the adapter
 * from the downloaded file, adds the pager to the layout and keeps the "current/total" page label
 * updated. The search box and the pick dialog both act on pdfPagerAdapter and pdfViewPager, and
 * prePosition records which list entry is shown.
 */
package com.zenvevel.pdf.mvp.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.pdf.R
import com.zenvevel.pdf.di.component.DaggerPdfDetailComponent
import com.zenvevel.pdf.di.module.PdfDetailModule
import com.zenvevel.pdf.entity.PdfRightE
import com.zenvevel.pdf.mvp.contract.PdfDetailContract
import com.zenvevel.pdf.mvp.presenter.PdfDetailPresenter
import com.jess.arms.di.component.AppComponent

import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile

import kotlinx.android.synthetic.main.pdf_activity_pdf_detail.*

class PdfDetailActivity : IBaseActivity<PdfDetailPresenter>(), PdfDetailContract.View, DownloadFile.Listener {

    private lateinit var pdfViewPager: RemotePDFViewPager
    // Stays null until onSuccess, so every use goes through a safe call.
    private var pdfPagerAdapter: PDFPagerAdapter? = null
    // Index into pdfList of the document being shown; it starts from the intent's "position"
    // extra.
    private var prePosition: Int = 0
    private var pdfList: List<PdfRightE> = listOf()
    // Filled in the same order as pdfList, so a dialog position maps straight to a pdfList index.
    private var titleList: ArrayList<String> = arrayListOf()

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    // Dagger builds the component around a module that holds this view and injects the presenter.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPdfDetailComponent
                .builder()
                .appComponent(appComponent)
                .pdfDetailModule(PdfDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.pdf_activity_pdf_detail

    override fun initData(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        prePosition = intent.getIntExtra("position", 0)
        pdfList = intent.getSerializableExtra("data") as List<PdfRightE>
        pdfList.forEach {
            titleList.add(it.node.project_doc.defaultValue())
        }
        // The pager is not in the layout yet; it is added in onSuccess once this listener gets the
        // downloaded file.
        pdfViewPager = RemotePDFViewPager(this, url, this)
        initWidget()
    }

    private fun initWidget() {
        // Returning true consumes a search or Enter key-up action; any other action returns false
        // so default handling runs.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // Before a download succeeds the count is null, not 0, so this check is skipped;
                // the later pageCount!! then throws and the catch shows the error toast.
                if (pdfPagerAdapter?.count == 0) {
                    ToastUtil.show(this, getString(R.string.search_error_tips))
                } else {
                    try {
                        // Input is 1-based. For example, "3" gives index 2, and with 10 pages "11"
                        // gives 10, which is >= 10 and is rejected. Non-numeric text throws and is
                        // caught below.
                        val page = etSearch.text.toString().toInt() - 1
                        if (page < 0) {
                            ToastUtil.show(baseContext, "请输入正确的页码")
                        } else {
                            val pageCount = pdfPagerAdapter?.count
                            if (page >= pageCount!!) {
                                ToastUtil.show(this, getString(R.string.search_error_tips))
                            } else {
                                pdfViewPager.setCurrentItem(page, true)
                                KeyBoardUtil.hideSoftInput(this, etSearch)
                            }
                        }
                    } catch (e: Exception) {
                        ToastUtil.show(this, getString(R.string.search_error_tips))
                    }
                }
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun onSuccess(url: String, destinationPath: String) {
        progressBar.visibility = View.GONE
        // The adapter reads the downloaded file at destinationPath, not the remote URL.
        pdfPagerAdapter = PDFPagerAdapter(this, destinationPath)
        pdfViewPager.adapter = pdfPagerAdapter
        // The total is captured once, so the listener below reuses this value for every page
        // change.
        val pageCount = pdfPagerAdapter?.count
        tvPage.text = "1/$pageCount"
        pdfViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                tvPage.text = "${position + 1}/$pageCount"
            }

        })
        // Index 0 places the pager first among the container's children, below any views added
        // later.
        pdfContainer.addView(pdfViewPager, 0)
    }

    // Only hides the spinner and shows a toast; no pager is added to the layout.
    override fun onFailure(e: Exception) {
        progressBar.visibility = View.GONE
        ToastUtil.show(this, getString(R.string.loading_error))
    }

    override fun onProgressUpdate(progress: Int, total: Int) {

    }

    fun btnClick(view: View) {

    }

    override fun onDestroy() {
        // Closes the adapter only if a document finished loading.
        pdfPagerAdapter?.close()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_exit)
    }

    private fun showSinglePickDialog() {
        DialogUtil.showSinglePickDialog(this, getString(R.string.pdf_select_category), titleList,
                object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        // Picking the entry already shown does nothing.
                        if(prePosition!=position){
                            //清空原页码
                            findViewById<TextView>(R.id.tvPage).text = "0/0"
                            //刷新标题
                            findViewById<TextView>(R.id.toolbar_title).text = selStr
                            //加载pdf
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                            // The label stays "0/0" until this new pager's download reaches
                            // onSuccess.
                            pdfViewPager = RemotePDFViewPager(this@PdfDetailActivity, pdfList[position].node.url, this@PdfDetailActivity)
                            prePosition = position
                        }
                    }
                }
        )
    }
}
