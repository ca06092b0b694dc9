/*
 * Reads per-build feature flags and a policy URL from Android resources through the application
 * Context, so the values come from the resources the build ships. Each call reads the resources
 * again and nothing is cached. LocalRepository exposes every method publicly, which is why this
 * class can stay package-private.
 */
package ru.velrefen.repository;

import ru.velrefen.App;
import ru.velrefen.R;

/**
 * Only static methods with package access; each one depends on App.getContext() returning a usable
 * Context at call time.
 */
class BuildConfigHelper {

    static boolean isShowPlanDateDoneRequest() {
        return App.getContext().getResources().getBoolean(R.bool.SHOW_PLAN_DATE_DONE_REQUEST);
    }

    static boolean isShowServiceSmallCategory() {
        return App.getContext().getResources().getBoolean(R.bool.IS_SHOW_SERVICE_SMALL_CATEGORY);
    }

    static boolean isShowPriceService() {
        return App.getContext().getResources().getBoolean(R.bool.IS_SHOW_PRICE_SERVICE);
    }

    static boolean isShowAddressInRequest() {
        return App.getContext().getResources().getBoolean(R.bool.SHOW_ADDRESS_IN_REQUEST);
    }

    static boolean isShowMessageNotDebt() {
        return App.getContext().getResources().getBoolean(R.bool.IS_SHOW_MESSAGE_NOT_DEBT);
    }

    static boolean isShowPhotoInRequest() {
        return App.getContext().getResources().getBoolean(R.bool.SHOW_PHOTO_IN_REQUEST);
    }

    static boolean isShowCommentInRequest() {
        return App.getContext().getResources().getBoolean(R.bool.SHOW_COMMENT_IN_REQUEST);
    }

    static boolean isShowSubjectInRequest() {
        return App.getContext().getResources().getBoolean(R.bool.SHOW_SUBJECT_IN_REQUEST);
    }

    static boolean isHcsRepairPaymentsAvailable() {
        return App.getContext().getResources().getBoolean(R.bool.HCS_REPAIR_PAYMENTS_AVAILABLE);
    }

    static boolean isRequestKppAddTransportEnabled() {
        return App.getContext().getResources().getBoolean(R.bool.REQUEST_KPP_ADD_TRANSPORT_ENABLED);
    }

    static boolean isUseServerServiceColor() {
        return App.getContext().getResources().getBoolean(R.bool.USE_SERVER_SERVICE_COLOR);
    }

    /**
     * Compares two integer resources instead of reading a boolean. It is true only when the splash
     * visibility value equals view_visible, so any other visibility code gives false.
     */
    static boolean isPoweredByVisible() {
        return App.getContext().getResources().getInteger(R.integer.SPLASH_POWERED_BY_VISIBILITY) ==
                App.getContext().getResources().getInteger(R.integer.view_visible);
    }

    static boolean isUseRoundTransformation() {
        return App.getContext().getResources().getBoolean(R.bool.USE_ROUND_TRANSFORMATION);
    }

    /**
     * The method name differs from the resource key it reads, SHOW_SCAN_QR_FROM_DEMO.
     */
    static boolean isShowScanQrButtonOnStart() {
        return App.getContext().getResources().getBoolean(R.bool.SHOW_SCAN_QR_FROM_DEMO);
    }

    static boolean isShowRateAppButton() {
        return App.getContext().getResources().getBoolean(R.bool.SHOW_RATE_APP_BUTTON);
    }

    /**
     * Returns the configured string resource as is, without checking it.
     */
    static String getPolicyUrl() {
        return App.getContext().getResources().getString(R.string.POLICY_URL);
    }

    static boolean isEditProfileAvailable() {
        return App.getContext().getResources().getBoolean(R.bool.IS_EDIT_PROFILE_AVAILABLE);
    }
}
