package co.talrolor.makemyplate;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Keeps the radio tabs in step with the swiped page. The tabs carry their page position as tag.
 */
class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroductionV3Activity activity;

    IntroPageChangeListener(IntroductionV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) activity.mRadioGroupIntroduction.findViewWithTag(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
