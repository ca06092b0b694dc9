/*
 * Customizes how a WebView handles certificate errors and link navigation. On a TLS certificate
 * error it shows a dialog that lets the user proceed with or cancel the load. The newer
 * request-based and older string-based navigation callbacks both pass the URL to processUri. That
 * method hands http, https, mailto and tel links to an external app and reports them as handled,
 * so the WebView does not load them itself.
 */
package ru.velrefen.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.velrefen.App;
import ru.velrefen.R;

public class CustomWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        Context context = view.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title text is the fallback message when the primary error is none of the four
        // handled types.
        String msg = context.getString(R.string.ssl_dialog_title);
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                msg = context.getString(R.string.ssl_dialog_not_trusted);
                break;
            case SslError.SSL_EXPIRED:
                msg = context.getString(R.string.ssl_dialog_expired);
                break;
            case SslError.SSL_IDMISMATCH:
                msg = context.getString(R.string.ssl_dialog_hostname_mismatch);
                break;
            case SslError.SSL_NOTYETVALID:
                msg = context.getString(R.string.ssl_dialog_not_valid);
                break;
        }
        msg += context.getString(R.string.ssl_dialog_continue_question);
        builder.setTitle(context.getString(R.string.ssl_dialog_title));
        builder.setMessage(msg);
        // Each button resolves the handler: proceed lets the page continue loading and cancel
        // aborts the load.
        builder.setPositiveButton(context.getString(R.string.ssl_dialog_continue), (dialog, which) -> handler.proceed());
        builder.setNegativeButton(context.getString(R.string.ssl_dialog_cancel), (dialog, which) -> handler.cancel());
        builder.create().show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest request) {
        // Returning true tells the WebView that the URL was handled elsewhere; when processUri
        // declines, the default behaviour decides.
        return processUri(request.getUrl()) || super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return processUri(Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url);
    }

    protected boolean processUri(final Uri uri) {
        Protocols protocol = getProtocol(uri);
        if (protocol != null) {
            Intent intent = new Intent(protocol.getAction(), uri);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, so the call works whatever context App.getContext() returns.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    private Protocols getProtocol(final Uri uri) {
        if (uri != null) {
            // Constants are checked in declaration order and the first matching prefix wins. A
            // null URI or an unlisted scheme such as ftp: gives null, which leaves the URL to the
            // WebView.
            for (Protocols protocols : Protocols.values()) {
                if (protocols.hasProtocol(uri)) {
                    return protocols;
                }
            }
        }
        return null;
    }

    /**
     * Maps each intercepted URL prefix to the intent action that opens it: ACTION_VIEW for web
     * links, ACTION_SENDTO for mail and ACTION_DIAL for phone numbers.
     */
    private enum Protocols {
        HTTP("http:", Intent.ACTION_VIEW),
        HTTPS("https:", Intent.ACTION_VIEW),
        MAIL("mailto:", Intent.ACTION_SENDTO),
        TEL("tel:", Intent.ACTION_DIAL);

        private String action;
        private String protocol;

        Protocols(final String protocol, final String action) {
            this.action = action;
            this.protocol = protocol;
        }

        public boolean hasProtocol(final Uri uri) {
            String uriStr = uri.toString();
            // This is a case-sensitive prefix test on the full URI string, so "tel:+123" matches
            // TEL but "TEL:+123" matches nothing.
            return !TextUtils.isEmpty(uriStr) && uriStr.startsWith(protocol);
        }

        public String getAction() {
            return action;
        }
    }
}
