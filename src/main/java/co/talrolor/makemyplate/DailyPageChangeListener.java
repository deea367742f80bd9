/*
 * Keeps the plate selection in step with swipes on the daily ViewPager. When a page is selected,
 * it compares the new position with the activity's stored previous page, moves the PlateSelector
 * singleton one day forward or back, stores the new position back in the activity and logs a swipe
 * event.
 */
package co.talrolor.makemyplate;

import android.support.v4.view.ViewPager;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.PlateSelector;

class DailyPageChangeListener implements ViewPager.OnPageChangeListener {
    final DailyActivity activity;

    DailyPageChangeListener(DailyActivity dailyActivity) {
        activity = dailyActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // A higher position advances a day, and any other position steps back. For example, going
        // from page 3 to 4 calls nextPlateDay, while going from 4 to 3 calls prevPlateDay.
        if (pos > activity.mPrevPage) {
            PlateSelector.getInstance().nextPlateDay();
        } else {
            PlateSelector.getInstance().prevPlateDay();
        }

        activity.mPrevPage = pos;

        Mixpanel.trackEventNew("Swipe", "Screen name", "Daily Screen");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
