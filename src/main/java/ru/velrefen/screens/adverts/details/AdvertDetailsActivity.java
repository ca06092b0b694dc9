/*
 * Shows one advert on a screen inflated through view binding. onCreate reads the advert id from
 * the navigation bundle, gives it to an AdvertDetailsController and attaches this activity as the
 * controller's view. The controller then calls back into showFullInfo, showRequest, showVoteUrl
 * and the loading methods. The description WebView catches links to the vote address and lets the
 * controller rewrite them before they load. A sliding-up panel, hidden at start, holds either a
 * button's iframe fragment or the category list. Back presses step through WebView history first,
 * then close the panel, then leave the activity.
 */
package ru.velrefen.screens.adverts.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentTransaction;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Locale;

import ru.velrefen.R;
import ru.velrefen.databinding.ScreenAdvertDetailsBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.CustomWebViewClient;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.adverts.categories.AdvertsCategoriesBottomFragment;
import ru.velrefen.screens.adverts.comments.AdvertCommentsActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.ifame.IFrameFragment;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;

public class AdvertDetailsActivity extends AppActivity
        implements AdvertDetailsViewOperations, AdvertsCategoriesBottomFragment.CategorySelectionListener {

    /**
     * Host and vote path joined in one string. isVoteUri splits it at the first slash: the text
     * before the slash is the host, and the rest, which starts with the slash, is the path prefix.
     */
    private static final String DOMSCANNER_VOTE_URL  = "domscanner.ru/vote/";

    @SuppressWarnings("WeakerAccess")
    public static final String ARG_NAVIGATION_BUNDLE  = "ARG_NAVIGATION_BUNDLE";
    public static final String TAG = AdvertDetailsActivity.class.getName();

    private ScreenAdvertDetailsBinding binding;
    private AdvertDetailsControllerOperations<AdvertDetailsViewOperations> controller;
    /**
     * Becomes true only after the description WebView finishes a page. Until then hideLoading
     * keeps the progress indicator on screen, even if the controller asks to hide it first.
     */
    private boolean webViewLoaded;
    /**
     * Request code for the comments screen. onActivityResult reloads the advert for this code
     * whatever the result code is.
     */
    private final int SHOW_COMMENTS_REQUEST = 5533;


    @Override
    public View getLayoutView() {
        // onCreate uses binding right after super.onCreate returns, so this inflation must have
        // run by then.
        binding = ScreenAdvertDetailsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_advert_details;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(ARG_NAVIGATION_BUNDLE);
        // The bundle is read without a null check, so the launching intent must carry
        // ARG_NAVIGATION_BUNDLE. When the id extra is absent, -1 is passed to the controller as
        // is.
        long entityId = bundle.getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1);
        // The panel stays hidden until a button click or the category list fills it.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        // Colour 0 is fully transparent ARGB, so the screen background shows through the HTML.
        binding.advertDescription.setBackgroundColor(0);
        binding.advertDescription.setWebViewClient(new CustomWebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Posting to the view's queue defers setting the flag and hiding the progress
                // until the current callback has returned.
                binding.advertDescription.post(() -> {
                    webViewLoaded = true;
                    hideLoading();
                });
            }

            @Override
            protected boolean processUri(final Uri uri) {
                // Vote links go to the controller for rewriting; every other URI gets the base
                // client's handling.
                if (isVoteUri(uri)) {
                    return onDomScannerVoteRedirect(uri);
                }
                return super.processUri(uri);
            }

            private boolean isVoteUri(final Uri uri) {
                if ((uri != null)) {
                    final String scheme = uri.getScheme();
                    final String host = uri.getHost();
                    final String path = uri.getPath();
                    // A relative or malformed link, with an empty scheme, an empty host or a null
                    // path, is never treated as a vote link.
                    if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || path == null) {
                        return false;
                    }
                    final String lowerScheme = scheme.toLowerCase(Locale.ROOT);
                    if (!"http".equals(lowerScheme) && !"https".equals(lowerScheme)) {
                        return false;
                    }
                    final int slash = DOMSCANNER_VOTE_URL.indexOf('/');
                    final String voteHost = DOMSCANNER_VOTE_URL.substring(0, slash);
                    final String votePath = DOMSCANNER_VOTE_URL.substring(slash);
                    final String lowerHost = host.toLowerCase(Locale.ROOT);
                    // The "." prefix means only whole-label subdomains match a suffix, not any
                    // host that happens to end with the same letters.
                    return (lowerHost.equals(voteHost) || lowerHost.endsWith("." + voteHost))
                            && path.startsWith(votePath);
                }
                return false;
            }

            private boolean onDomScannerVoteRedirect(final Uri uri) {
                controller.redirectToVote(uri);
                // Returns true after starting the rewrite, so the WebView does not also load the
                // original URL.
                return true;
            }
        });
        // JavaScript in the description HTML may run and may open windows without a user gesture.
        binding.advertDescription.getSettings().setJavaScriptEnabled(true);
        binding.advertDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // A controller is built only when none exists. onDestroy sets it to null, so a recreated
        // activity gets a new controller holding the id from its intent.
        if (controller == null) {
            controller = new AdvertDetailsController<>();
            controller.setAdvertId(entityId);
        }

        // The second argument tells the controller whether the activity is being restored from
        // saved state.
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Новость");
        showBackArrow();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only the controller's id is updated here; nothing calls updateAdvert, so the screen
        // keeps the shown advert until the next load.
        Bundle bundle = getIntent().getBundleExtra(ARG_NAVIGATION_BUNDLE);
        if (bundle != null) {
            long entityId = bundle.getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1);
            controller.setAdvertId(entityId);
        }
    }

    @Override
    public void showFullInfo(final Advert advert) {
        // Returns without drawing when the advert is null or when onDestroy has already cleared
        // the controller.
        if (advert == null || controller == null) return;

        AdvertCategory category = advert.getCategory();
        if (category != null) {
            setToolbarTitle(category.getName());
        }

        final Service service = advert.getService();
        if (service != null) {
            // The controller stores the loaded configuration item for later use by showService,
            // which passes it to showRequest.
            controller.getConfigurationItem(service.getId());
        }

        binding.advertDate.setText(getString(R.string.advert_date, DatesHelper.getFormattedDate(advert.getPostDateObject()),
                DatesHelper.getFormattedTime(advert.getPostDateObject())));

        // A service with a negative id hides the service button just as a missing service does.
        binding.advertService.setVisibility(service != null && service.getId() >= 0 ?
                View.VISIBLE : View.GONE);
        binding.advertService.setOnClickListener((view) -> {
            controller.sendOpenServiceEventToGa();
            if (service != null) {
                // KPP services open the request screen directly; all other services open the
                // service info screen. Both receive the service id and the news start source.
                Intent intent = new Intent(this, service.isKpp() ? NewKppRequestActivity.class :
                        ServiceInfoActivity.class);
                intent.putExtra("NewRequestActivity.EXTRA_SERVICE_ID", service.getId());
                intent.putExtra("startSource", "SOURCE_NEWS");
                startActivity(intent);
            }
        });

        if (advert.getButton() != null) {
            initAdvertButton(advert.getButton());
        }

        // A null base URL is used. When this page finishes, onPageFinished sets webViewLoaded,
        // which lets the progress indicator hide.
        binding.advertDescription.loadDataWithBaseURL(null, advert.getHtmlDescription(), "text/html", "UTF-8", null);
        binding.advertDate.setVisibility(advert.getPostDate() == null ? View.GONE : View.VISIBLE);

        // The container shows when comments are allowed or already exist, and the count text takes
        // priority over the add-comment text. For example, 3 comments with comments closed shows
        // the plural count; 0 comments with comments closed hides the container.
        boolean showComments = advert.isCommentsAvailable() || advert.getCommentsCount() > 0;
        binding.commentsContainer.setVisibility(showComments ? View.VISIBLE : View.GONE);
        if (advert.getCommentsCount() > 0) {
            binding.commentsText.setText(getResources().getQuantityString(R.plurals.comments_count, advert.getCommentsCount(), advert.getCommentsCount()));
        } else if (advert.isCommentsAvailable()) {
            binding.commentsText.setText(getString(R.string.advert_add_comment));
        }
        binding.commentsContainer.setOnClickListener((view) -> showCommentsScreen(advert));

        binding.advertTitle.loadDataWithBaseURL(null, advert.getBigSizeTitle(), "text/html", "utf-8", null);
        binding.advertTitle.setBackgroundColor(0);

        // Software rendering, a transparent background and no scrollbars are set for the title
        // WebView.
        binding.advertTitle.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        binding.advertTitle.setVerticalScrollBarEnabled(false);
        binding.advertTitle.setHorizontalScrollBarEnabled(false);

        Intent currentIntent = getIntent();
        Bundle bundle = currentIntent.getBundleExtra(ARG_NAVIGATION_BUNDLE);
        boolean openedByPush = bundle.getBoolean("MainActivity.OPEN_FROM_PUSH_EXTRA");
        if (openedByPush) {
            controller.sendOpenFromPushEventToGa();
        }
        // -1 is the default when no tab navigation value was passed.
        int openedByCommentsId = bundle.getInt("MainActivity.TAB_NAVIGATION_EXTRA", -1);
        // 235 — переход к комментариям новости
        if (openedByCommentsId == 235) {
            if (openedByPush) {
                controller.sendCommentsFromPushEventToGa();
            }
            showCommentsScreen(advert);
            // Writes -1 back into the navigation bundle, so a later read of this key from the same
            // bundle, such as in the showFullInfo that follows a reload, no longer matches 235.
            bundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", -1);
        }
    }

    /**
     * Shows the panel button. When containWordMirForCashback is true, the label uses
     * getTextWithoutWordMir and the extra image appears. The iframe title on click always uses the
     * full getText value.
     */
    private void initAdvertButton(final ru.velrefen.repository.models.Button button) {
        binding.buttonOpenAdditionInfo.setVisibility(View.VISIBLE);
        if (button.containWordMirForCashback()) {
            binding.textAdditionInfo.setText(button.getTextWithoutWordMir());
            binding.imageAdditionInfo.setVisibility(View.VISIBLE);
        } else {
            binding.textAdditionInfo.setText(button.getText());
        }
        binding.buttonOpenAdditionInfo.setOnClickListener((v) -> {
            IFrameFragment iframeFragment = new IFrameFragment();
            iframeFragment.setIFrameInfo(button.getText(), button.getUrl());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Replaces whatever fragment is in sliding_parent, including the category list.
            // commitNow runs synchronously, so the fragment is attached before the view lookups
            // below.
            transaction.replace(R.id.sliding_parent, iframeFragment, "IFRAME_SCREEN");
            transaction.commitNow();

            binding.slidingLayout.setEnabled(true);
            binding.slidingLayout.setDragView(findViewById(R.id.drag_panel));
            binding.slidingLayout.setScrollableView(findViewById(R.id.scroll));
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });
    }

    @Override
    public void showRequest(final Service service, final ConfigurationItem configurationItem) {
        // KPP services start the request screen without expecting a result. Other services get the
        // ScreensHelper intent, which is started for CODE_NEW_REQUEST with the "SOURCE_MAIN"
        // source.
        if (service.isKpp()) {
            Intent intent = new Intent(this, NewKppRequestActivity.class);
            intent.putExtra("NewRequestActivity.EXTRA_SERVICE_ID", service.getId());
            intent.putExtra("startSource", "SOURCE_NEWS");
            startActivity(intent);
        } else {
            Intent intent = ScreensHelper.getServiceInfoIntent(this, service, configurationItem, "SOURCE_MAIN");
            startActivityForResult(intent, RequestCodes.CODE_NEW_REQUEST);
        }
    }

    @Override
    public void showVoteUrl(final String url) {
        binding.advertDescription.loadUrl(url);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every other request code, CODE_NEW_REQUEST included, goes to the base class.
        if (requestCode == SHOW_COMMENTS_REQUEST) {
            controller.updateAdvert();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // showLoading never resets the flag, so after the first page finishes, later hideLoading
        // calls take effect at once.
        if (webViewLoaded) {
            binding.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCategoriesButton() {
        // Rebuilds the options menu so it reflects whether the controller now has categories.
        invalidateOptionsMenu();
    }

    @Override
    public void showCategories(final List<AdvertCategory> categories, final boolean userVerified) {
        AdvertsCategoriesBottomFragment fragment = new AdvertsCategoriesBottomFragment();
        fragment.setInfo(categories, userVerified);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sliding_parent, fragment);
        // Unlike the iframe path, this commit may happen after state is saved; the fragment state
        // may then be lost.
        transaction.commitNowAllowingStateLoss();

        binding.slidingLayout.setEnabled(true);
        binding.slidingLayout.setDragView(binding.getRoot().findViewById(R.id.drag_panel));
        binding.slidingLayout.setScrollableView(binding.getRoot().findViewById(R.id.scroll));
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onBackPressed() {
        // Priority order: description WebView history first, then an expanded panel is hidden, and
        // only then does the activity handle back.
        if (binding.advertDescription.canGoBack()) {
            binding.advertDescription.goBack();
        } else if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, controller is null, and showFullInfo returns early if it is called again.
        controller.onLossView();
        controller = null;
    }

    private void showCommentsScreen(final Advert advert) {
        Intent intent = new Intent(this, AdvertCommentsActivity.class);
        intent.putExtra("AdvertCommentsActivity.ARG_ADVERT", advert);
        // The result comes back to onActivityResult under SHOW_COMMENTS_REQUEST and reloads the
        // advert.
        startActivityForResult(intent, SHOW_COMMENTS_REQUEST);
    }

    @Override
    public void onCategorySelected(final AdvertCategory advertCategory) {
        // Returns the chosen category to the caller with RESULT_OK and closes this screen.
        Intent intent = new Intent();
        intent.putExtra("AdvertsListFragment.EXTRA_SELECTED_CATEGORY", advertCategory);
        setResult(RESULT_OK, intent);
        finish();
    }

}
