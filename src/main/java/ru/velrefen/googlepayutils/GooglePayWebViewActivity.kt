/*
 * Posts the PaReq, MD and TermUrl values from the launching intent as a form to the URL in ASC_URL
 * and shows the resulting page in a WebView. The WebView client watches each navigation for a URL
 * containing "data=". When one appears, finishWithMd sets RESULT_OK with an MD extra and closes
 * the activity. Cookies and cache are cleared before the request.
 */
package ru.velrefen.googlepayutils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URLEncoder
import ru.velrefen.R
import ru.velrefen.screens.base.AppActivity

class GooglePayWebViewActivity : AppActivity() {

    companion object {
        /**
         * Intent extra keys; MD also keys the extra in the result intent.
         */
        const val PA_REQ = "PA_REQ"
        const val MD = "MD"
        const val TERM_URL = "TERM_URL"
        const val ASC_URL = "ASC_URL"

        /**
         * A navigated URL containing this marker ends the activity, and the text after its last
         * occurrence is read as the value.
         */
        private const val codeDelim = "data="
        private const val emptyString = ""

        @JvmStatic
        fun open(context: Context) {
            val intent = Intent(context, GooglePayWebViewActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ascUrl = intent.getStringExtra(ASC_URL) ?: emptyString
        val md = intent.getStringExtra(MD) ?: emptyString
        val termUrl: String? = intent.getStringExtra(TERM_URL)
        val paReq: String? = intent.getStringExtra(PA_REQ)

        val webView = findViewById<WebView>(R.id.webViewLayout)
        webView.settings.javaScriptEnabled = true
        // Clearing cookies and cache first means the page starts without earlier session data.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        webView.settings.javaScriptEnabled = true
        webView.clearCache(true)
        webView.settings.setAppCacheEnabled(false)
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true

        webView.webViewClient = object : WebViewClient() {

            // Returning false lets the WebView keep loading the URL itself. Both overloads are
            // present because older API levels call only the String variant.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.url.toString().contains(codeDelim)) {
                    finishWithMd(request.url.toString(), md)
                }
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null && url.contains(codeDelim)) {
                    finishWithMd(url, md)
                }
                return false
            }
        }

        // Each value is URL-encoded so the body is valid form data; for example, an MD of "a b" is
        // sent as "a+b".
        val postBody = "PaReq=${URLEncoder.encode(paReq, "UTF-8")}&MD=${URLEncoder.encode(md, "UTF-8")}&TermUrl=${URLEncoder.encode(termUrl, "UTF-8")}"

        webView.postUrl(ascUrl, postBody.toByteArray(charset("UTF-8")))
    }

    /**
     * Example: for a URL ending in "data=xyz", the URL value is "xyz", so the result carries the
     * intent's MD. For a URL ending in "data=", the value is empty and the result carries null.
     */
    private fun finishWithMd(url: String, intentMd: String) {
        var md: String? = getMDFromUrl(url)
        if (md.isNullOrEmpty()) {
            md = null
        } else {
            md = intentMd
        }

        val result = Intent()
        result.putExtra(MD, md)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Returns "" when the URL has no "data=". Because the last occurrence is used,
     * "x?data=1&data=2" yields "2".
     */
    private fun getMDFromUrl(url: String): String {
        var md = ""

        if (url.contains(codeDelim)) {
            md = url.substringAfterLast(codeDelim)
        }

        return md
    }

    override fun getLayoutId(): Int = R.layout.activity_esia_login

    override fun showBackButton(): Boolean = true

}
