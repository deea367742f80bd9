package co.talrolor.makemyplate;

import android.view.View;

/**
 * A radio tab shows the page whose position is its tag (0 to 2).
 */
class IntroPageTabClickListener implements View.OnClickListener {
    final IntroductionV3Activity activity;

    IntroPageTabClickListener(IntroductionV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mViewPager.setCurrentItem((Integer) v.getTag());
    }
}
