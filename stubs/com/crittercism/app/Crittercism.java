// Stand-in for the Crittercism crash-report agent (not served): no network.
package com.crittercism.app;

public class Crittercism {
    private Crittercism() {
    }

    public static void setOptOutStatus(boolean optOutStatus) {
    }

    public static void setUsername(String name) {
    }
}
