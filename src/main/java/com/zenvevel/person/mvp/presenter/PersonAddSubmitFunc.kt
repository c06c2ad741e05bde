package com.zenvevel.person.mvp.presenter

import com.zenvevel.person.request.RPersonAddEdit
import io.reactivex.functions.Function

/**
 * Puts the uploaded addresses into the request. names is what RxUtils.getFileName emits: the
 * kept ones (account_pic, then account_id_pic) followed by the new files, the avatar pictures
 * (pic) first, then the ID-card ones. A new avatar replaces the kept one; new ID-card pictures
 * follow the kept ones.
 */
class PersonAddSubmitFunc(private val pic: List<String>, private val r: RPersonAddEdit) : Function<String, RPersonAddEdit> {

    override fun apply(names: String): RPersonAddEdit {
        val all = names.split(",").filter { it.isNotBlank() }
        val keptPic = if (r.account_pic.isNullOrBlank()) 0 else 1
        val keptIds = r.account_id_pic.split(",").filter { it.isNotBlank() }
        val newStart = keptPic + keptIds.size
        val newPics = all.subList(newStart.coerceAtMost(all.size), (newStart + pic.size).coerceAtMost(all.size))
        val newIds = all.drop(newStart + pic.size)
        if (newPics.isNotEmpty()) r.account_pic = newPics.last()
        r.account_id_pic = (keptIds + newIds).joinToString(",")
        return r
    }
}
