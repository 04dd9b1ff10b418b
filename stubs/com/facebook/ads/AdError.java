// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): an ad's error.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
