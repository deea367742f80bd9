package com.parse;

/** Test-only: Robolectric makes a new MyApp for each test, but Parse's static state outlives it. */
public class ParseReset {
    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }

    /** The queue of calls sent when online (the app-opened event) is made again on next use, as one made now would be. */
    public static void newEventuallyQueue() {
        Parse.eventuallyQueue = null;
    }
}
