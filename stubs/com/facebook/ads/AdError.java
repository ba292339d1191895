// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): an ad error with a message.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) { this.errorMessage = errorMessage; }

    public String getErrorMessage() { return errorMessage; }
}
