/*
 * Binds each FileE row: the action icon shows the read image when FileUtil finds the file stored
 * locally, and the download image otherwise.
 */
package com.zenvevel.common.base

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE

class AdapterFileList : BaseAdapter<FileE>(R.layout.safe_item_file) {

    override fun convert(helper: BaseViewHolder, item: FileE) {
        // Uses !! on url, so a FileE with a null url throws here.
        val isHasFile = FileUtil.hasFile(mContext, item.url!!)
        if (isHasFile) {
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_safe_fileread)
        } else
            helper.setImageResource(R.id.ivFileDown, R.mipmap.btn_safe_filedownload)


        // The type column is the uppercase text after the last dot: "report.pdf" shows "PDF", and
        // a name with no dot shows an empty type.
        helper.setText(R.id.tvFileName, item.org_name)
                .setText(R.id.tvFileType, item.org_name.substringAfterLast('.', "").uppercase())
                .setText(R.id.tvFileSize, FileUtil.formatFileSize(item.file_size))

    }
}
