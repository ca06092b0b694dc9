package com.elvevan.android.push_lite.repo.config.proxy

import com.elvevan.android.push_lite.PushClient

/**
 * Configuration as seen from the PNS services.
 */
interface ProxyConfiguration {

    /**
     * Looks a client up by the PNS name it is registered under.
     */
    fun getPushClient(pnsName: String): PushClient
}
