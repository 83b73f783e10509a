// Stand-in for the Pangle SDK (an ad service, not served): the configuration it is initialised with.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    String appId;
    int appIcon;
    boolean debugLog;

    public static class Builder {
        private final PAGConfig config = new PAGConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appIcon(int appIcon) {
            config.appIcon = appIcon;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            config.debugLog = debugLog;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public PAGConfig build() {
            return config;
        }
    }
}
