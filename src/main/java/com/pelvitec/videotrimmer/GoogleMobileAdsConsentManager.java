package com.pelvitec.videotrimmer;

import android.app.Activity;
import android.content.Context;

/**
 * Gathers the user's consent for ads. No consent service is part of this build, so no consent is
 * required and gathering completes at once, without an error.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        /**
         * formError is null when consent was gathered without an error.
         */
        void consentGatheringComplete(String formError);
    }

    private GoogleMobileAdsConsentManager() {
    }

    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager();
        }
        return instance;
    }

    /**
     * The listener is called exactly once per call.
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        listener.consentGatheringComplete(null);
    }
}
