/*
 * Request body holding a single worker_credentials_id, defaulting to 0.
 */
package com.zenvevel.person.request

data class RDelCard(
        val worker_credentials_id: Int = 0
)
