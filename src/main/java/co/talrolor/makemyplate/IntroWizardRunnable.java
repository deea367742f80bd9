/*
 * Leaves the splash screen for the intro wizard by starting IntroWizardNewActivityV3, then
 * finishes the splash so Back does not return to it.
 */
package co.talrolor.makemyplate;

import android.content.Intent;

class IntroWizardRunnable implements Runnable {
    final SplashscreenActivity activity;

    IntroWizardRunnable(SplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, IntroWizardNewActivityV3.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
