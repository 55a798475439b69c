// Stand-in for the CloudMatch SDK's app-settings holder (not served by any registry): reads the same
// file as the CloudMatch stand-in.
package com.cyriria.cloudmatch;

public class CloudMatchApp {
    private static final CloudMatchApp INSTANCE = new CloudMatchApp();

    public static CloudMatchApp get() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return CloudMatch.get().getCloudConfig(key, defaultValue);
    }
}
