/*
 * Nests RQRCode inside RSafe as a data class of request fields, each with a default value.
 */
package com.zenvevel.safe.request

class RSafe {

    /**
     * RQRCode(page = 2) keeps page_size at 20 and leaves both times empty.
     */
    data class RQRCode(
            val end_time: String = "",
            val organ_node: Int = 0,
            val page: Int = 0,
            val page_size: Int = 20,
            val start_time: String = "",
            val teach_qrcode_id: Int = 0,
            val teach_qrcode_type: Int = 0
    )
}
