package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps MyApp's lifecycle fields up to date. The app is in the background once no activity is
 * started any more (a configuration change does not count).
 */
class MyAppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final MyApp app;
    private int mStarted;

    MyAppLifecycleCallbacks(MyApp app) {
        this.app = app;
    }

    private void step(Activity activity, String state) {
        MyApp.lastActivity = activity.getClass().getSimpleName();
        MyApp.stateOfLifeCycle = state;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        step(activity, "Create");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
        step(activity, "Start");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        step(activity, "Resume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        step(activity, "Pause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
        step(activity, "Stop");
        if (mStarted == 0 && !activity.isChangingConfigurations()) {
            // Leaving for the chat's image picker is not a trip to the background.
            if (MyApp.isOpenImage) {
                MyApp.isOpenImage = false;
            } else {
                MyApp.wasInBackground = true;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        step(activity, "Destroy");
    }
}
