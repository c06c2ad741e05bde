package com.zenvevel.safe.request

/**
 * Asks for the camera cloud's access token; it carries nothing.
 */
class RToken
