package com.zenvevel.common.base

/**
 * A failure that the server reported, or an answer without the expected data.
 */
class ServerException(val status: ServerStatus, message: String) : RuntimeException(message)
