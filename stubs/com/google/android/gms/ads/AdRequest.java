/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (ads are an outside service that is not
 * rebuilt here): only the members the app calls. A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
