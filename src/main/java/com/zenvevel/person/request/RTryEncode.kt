package com.zenvevel.person.request

/**
 * TryEncode's body (sent with the header encryption:rsa).
 */
data class RTryEncode(
        val content: String? = ""
)
