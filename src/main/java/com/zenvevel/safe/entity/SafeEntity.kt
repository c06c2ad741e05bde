/*
 * Holds one record type that groups a QR code's text, type, time and media fields with its organ
 * and sub-account identifiers, plus optional lists of FileE items.
 */
package com.zenvevel.safe.entity

import com.zenvevel.common.view.entity.FileE

/**
 * Has no members of its own and only scopes the record, referenced as SafeEntity.QRCodeE.
 */
class SafeEntity {
    /**
     * Only the four list fields are nullable, so callers must null-check those; every other field
     * is required.
     */
    data class QRCodeE(
        val organ: String,
        val organ_company: String,
        val organ_id: Int,
        val organ_pid: Int,
        val organ_token: String,
        val organ_token_name: String,
        val organ_type: Int,
        val sub_account_id: Int,
        val sub_account_name: String,
        val teach_qrcode: String,
        val teach_qrcode_content: String,
        val teach_qrcode_file: String,
        val teach_qrcode_id: Int,
        val teach_qrcode_key: String,
        val teach_qrcode_organ_id_un: Int,
        val teach_qrcode_pic: String,
        val teach_qrcode_remark: String,
        val teach_qrcode_sub_account_id_un: Int,
        val teach_qrcode_sub_time: String,
        val teach_qrcode_theme: String,
        val teach_qrcode_time: String,
        val teach_qrcode_type: Int,
        val teach_qrcode_video: String,
        val file_list: List<FileE>?,
        val pic_list: List<FileE>?,
        val video_list: List<FileE>?,
        val qrcode_url: List<FileE>?
    )
}
