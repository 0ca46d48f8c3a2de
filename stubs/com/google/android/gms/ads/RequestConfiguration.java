/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: only the members
 * that the app calls. No ad is ever requested or loaded.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /**
         * The ids are dropped.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
