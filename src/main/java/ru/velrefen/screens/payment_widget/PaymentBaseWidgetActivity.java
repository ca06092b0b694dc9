/*
 * Base screen that shows payment widget HTML in a WebView and turns the outcome into an activity
 * result. onCreate reuses a controller kept across recreation or asks the subclass for a new one,
 * then lets the subclass initialise it. It passes the payment info from the intent and attaches
 * the view, and the controller later pushes the HTML through showWidget. A redirect to the success
 * or fail host, or the back button, notifies the controller, sets the matching result code and
 * closes the screen.
 */
package ru.velrefen.screens.payment_widget;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.screens.base.AppActivity;

public abstract class PaymentBaseWidgetActivity extends AppActivity implements PaymentBaseWidgetViewOperations {
	public static final String TAG = PaymentBaseWidgetActivity.class.getName();

	/**
	 * Distinct result codes reported to the caller through setResult for success, failure and
	 * cancellation.
	 */
	public static final int RESULT_PAYMENT_SUCCEEDED = 1213;
	public static final int RESULT_PAYMENT_FAILED = 1214;
	public static final int RESULT_PAYMENT_CANCELED = 1215;

	protected PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> controller;
	private StateSaver<PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations>> stateSaver;
	private WebView widgetWebView;

	public static final String EXTRA_PAYMENT_INFO = "PaymoWidgetActivity.EXTRA_PAYMENT_INFO";

	private static final String SUCCESS = "success.payments.example";
	private static final String FAIL = "fail.payments.example";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		widgetWebView = findViewById(R.id.advert_description);
		widgetWebView.setWebViewClient(new PaymoWidgetWebViewClient());
		widgetWebView.getSettings().setJavaScriptEnabled(true);
		widgetWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		stateSaver = new StateSaver<>(getSupportFragmentManager());
		// A controller stored by onDestroy is preferred, so a recreated activity keeps the same
		// controller and its state. A fresh one is built only when none is stored.
		if (controller == null) {
			controller = stateSaver.get(TAG);
			if (controller == null) {
				controller = getController();
			}
		}

		initController();

		// The payment info is set before onTakeView because the controller reads it while
		// attaching the view.
		controller.setPaymentInfo(getIntent().getParcelableExtra(EXTRA_PAYMENT_INFO));
		controller.onTakeView(this, savedInstanceState != null);

		AnalyticsHelper.sendScreenEvent("Веб-виджет оплаты");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The controller is kept for the next instance, and the field is cleared so this destroyed
		// activity no longer holds it.
		stateSaver.put(TAG, controller);
		controller = null;
	}

	@Override
	public void showWidget(String widget) {
		widgetWebView.loadDataWithBaseURL(null, widget, "text/html", "UTF-8", null);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_paymo_widget;
	}

	@Override
	public int getToolbarTextColor() {
		return R.color.bkg_main_header;
	}

	@Override
	public boolean showBackButton() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back counts as cancellation: the controller is told first, and the result is set before
		// the superclass closes the activity.
		controller.onPaymentCancelled();
		setResult(RESULT_PAYMENT_CANCELED);

		super.onBackPressed();
	}

	private void showSuccess() {
		// Removing the client keeps later URL loads away from the redirect handlers, so the
		// outcome is reported only once.
		widgetWebView.setWebViewClient(null);

		controller.onPaymentSucceeded();
		setResult(RESULT_PAYMENT_SUCCEEDED);
		finish();
	}

	private void showFail() {
		widgetWebView.setWebViewClient(null);

		controller.onPaymentFailed();
		setResult(RESULT_PAYMENT_FAILED);
		finish();
	}

	// The widget signals the payment result by redirecting to a success or fail host
	private class PaymoWidgetWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Older platform levels call this string overload, while newer ones call the request
			// overload below. Both apply the same host check, and returning true stops the WebView
			// from loading the redirect page.
			Uri uri = url != null ? Uri.parse(url) : null;
			if (hasHost(uri, SUCCESS)) {
				showSuccess();
				return true;
			} else if (hasHost(uri, FAIL)) {
				showFail();
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			if (hasHost(uri, SUCCESS)) {
				showSuccess();
				return true;
			} else if (hasHost(uri, FAIL)) {
				showFail();
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, request);
			}
		}

		private boolean hasHost(Uri uri, String host) {
			String uriHost = uri != null ? uri.getHost() : null;
			// The host match ignores case, and a null URI or a URI without a host never matches.
			return uriHost != null && uriHost.equalsIgnoreCase(host);
		}
	}

	public abstract PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController();

	public abstract void initController();
}
