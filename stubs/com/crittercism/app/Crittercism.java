// Stand-in for the Crittercism crash-report agent (not served): keeps the opt-out and user name, no network.
package com.crittercism.app;

public class Crittercism {
    private static boolean optOut;
    private static String username;

    private Crittercism() {
    }

    public static synchronized void setOptOutStatus(boolean optOutStatus) {
        optOut = optOutStatus;
    }

    public static synchronized void setUsername(String name) {
        username = name;
    }
}
