/* Stand-in for Fast Android Networking's error (see AndroidNetworking): "connectionError" when the server can't be reached. */
package com.androidnetworking.error;

/**
 * Carries only the detail, with no error code or body.
 */
public class ANError extends Exception {

    private final String errorDetail;

    public ANError(String errorDetail) {
        super(errorDetail);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
