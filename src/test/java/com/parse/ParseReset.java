package com.parse;

/** Test-only: Robolectric makes a new MyApp for each test, but Parse's static state outlives it. */
public class ParseReset {
    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
