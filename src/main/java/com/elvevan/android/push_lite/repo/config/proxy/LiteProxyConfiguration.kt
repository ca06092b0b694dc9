package com.elvevan.android.push_lite.repo.config.proxy

import android.content.Context
import com.elvevan.android.push_lite.PushClient
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.repo.config.Configuration
import javax.inject.Inject

/**
 * Proxy configuration that always returns the GCM push client,
 * whatever push service name is requested.
 */
class LiteProxyConfiguration(
    context: Context
) : ProxyConfiguration {

    @Inject
    lateinit var configuration: Configuration

    /**
     * Injection runs during construction so configuration is set before getPushClient can be
     * called.
     */
    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    /**
     * pnsName is ignored; every caller receives the "gcm" client.
     */
    override fun getPushClient(pnsName: String): PushClient =
        configuration.getPushClient("gcm")
}
