// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): settings
// that apply to every ad request.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    private List<String> testDeviceIds = new ArrayList<>();

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public static class Builder {
        private final RequestConfiguration configuration = new RequestConfiguration();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            configuration.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return configuration;
        }
    }
}
