package ru.velrefen.screens.esialogin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.velrefen.R
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.screens.base.AppActivity

/**
 * ESIA sign-in page. Opened with ESIA_URL and REDIRECT_URL, or with neither, in which case both
 * come from the current instance's registration settings. When the page leads to the redirect URL,
 * the screen returns RESULT_OK with the "code" query parameter as CODE, and REDIRECT_URL.
 */
class EsiaLoginActivity : AppActivity() {

    companion object {
        const val ESIA_URL = "ESIA_URL"
        const val REDIRECT_URL = "REDIRECT_URL"
        const val CODE = "CODE"
    }

    /**
     * This stays empty until the redirect URL is known. While it is empty, onUrl matches no page.
     */
    private var redirectUrl: String = ""

    val webViewClient = EsiaWebViewClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webView = findViewById<WebView>(R.id.webViewLayout)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = webViewClient

        val esiaUrl = intent.getStringExtra(ESIA_URL)
        val redirect = intent.getStringExtra(REDIRECT_URL)
        // Both extras are needed; if only one is given, both come from the settings.
        if (esiaUrl != null && redirect != null) {
            redirectUrl = redirect
            webView.loadUrl(esiaUrl)
        } else {
            showLoadingDialog()
            LoginModel.getRegistrationSettings(LoginModelOperations.GetRegistrationSettings { settings ->
                hideLoadingDialog()
                // With null settings, only the loading dialog is hidden and no page is loaded.
                if (settings != null) {
                    // Settings without a redirect URL leave this empty, so onUrl never finishes
                    // the screen.
                    redirectUrl = settings.esiaRedirectUrl ?: ""
                    webView.loadUrl(getEsiaUrl(settings))
                }
            }, MVC.ModelOperations.OnErrorListener { error ->
                hideLoadingDialog()
                showIconMessage(error.message)
            })
        }
    }

    // Built as the registration screens build it
    private fun getEsiaUrl(settings: RegistrationSettings): String =
        settings.esiaGatewayUrl +
                "?client_id=" + settings.clientId +
                "&redirect_uri=" + settings.esiaRedirectUrl +
                "&response_type=code&scope=openid%20profile&force_esia=true"

    /**
     * Returns true (and finishes) when the URL is the redirect back from ESIA.
     */
    fun onUrl(url: String): Boolean {
        if (redirectUrl.isEmpty() || !url.startsWith(redirectUrl)) {
            return false
        }
        val result = Intent()
        // A redirect with ?code=abc gives "abc". Without a code parameter, CODE is null.
        result.putExtra(CODE, Uri.parse(url).getQueryParameter("code"))
        result.putExtra(REDIRECT_URL, redirectUrl)
        setResult(RESULT_OK, result)
        finish()
        return true
    }

    inner class EsiaWebViewClient : WebViewClient() {

        /**
         * Returning true stops the WebView from loading the redirect page itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            onUrl(request.url.toString())

        /**
         * Platform versions before API 24 call only this String overload.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onUrl(url)
    }

    override fun getLayoutId(): Int = R.layout.activity_esia_login

    override fun showBackButton(): Boolean = true
}
