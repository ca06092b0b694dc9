/*
 * Holds the integer codes the network layer compares against HTTP statuses, negative codes for
 * calls that fail before any response arrives, and a set of string error identifiers.
 */
package ru.velrefen.repository.retrofit;

public class ErrorCodes {
    public static final int UNAUTHORIZED_CODE = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND_CODE = 404;
    public static final int INTERNAL_SERVER_ERROR_CODE = 500;
    public static final int UPDATING = 503;
    public static final int BAD_REQUEST_CODE = 400;
    public static final int MFMS_ERROR = 504;

    /**
     * Negative values cannot clash with real HTTP statuses, and RetrofitCallback.onFailure assigns
     * them when a call gets no response at all.
     */
    public static final int NO_INTERNET = -10;
    public static final int SLOW_INTERNET = -11;
    public static final int PARSE_ERROR = -12;

    public static final String TRC428 = "TRC428";
    public static final String TRC470 = "TRC470";
    public static final String TRC475 = "TRC475";
    public static final String TRC484 = "TRC484";
    public static final String TRC486 = "TRC486";
    public static final String TRC493 = "TRC493";
    public static final String TRC498 = "TRC498";
    public static final String TRC137 = "TRC137";
}
