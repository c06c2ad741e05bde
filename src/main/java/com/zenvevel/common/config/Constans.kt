package com.zenvevel.common.config

/**
 * App-wide constants. The server's address is one setting (the system property "g360.server");
 * its default is the server stand-in on this machine, and every other address derives from it.
 */
object Constans {
    const val homePage = "/app/HomeActivity"

    @JvmStatic
    val SERVER_URL: String
        get() = (System.getProperty("g360.server") ?: "http://127.0.0.1:8360").trimEnd('/') + "/"

    val REGISTER_PROTOCOL: String
        get() = SERVER_URL + "protocol.html"

    /**
     * Status bar height in pixels, measured once a screen has a window.
     */
    var status_bar_height: Int = 0
}
