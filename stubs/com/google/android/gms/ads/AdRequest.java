/*
 * Stand-in for the ad SDK's AdRequest: ad services are not rebuilt here. It holds nothing; a
 * request only says that an ad is wanted.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds a request for the ad view.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
