/*
 * Click handler for the about-plan button on a marketplace page. It shows the plan item's
 * about-plan text in the bottom description (Roboto regular, size 16, grey), colours this button
 * purple and the about-author button grey, hides the summary and bullets, and posts a scroll to
 * the bottom.
 */
package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

class AboutPlanButtonClickListener implements View.OnClickListener {
    final MarketplaceFragment fragment;

    AboutPlanButtonClickListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Util.setupTextView(fragment.mTextViewBottomDescription,
                Constants.TFRobotoRegular, 16,
                fragment.getResources().getColor(R.color.mmp_grey5),
                fragment.mEatingPlanItem.getAboutPlan());
        fragment.mFrameViewAboutAuthorButton.setBackgroundResource(R.color.mmp_gray_60);
        fragment.mFrameViewAboutPlanButton.setBackgroundResource(R.color.mmp_purple);
        // Scroll to the bottom after the pending layout pass
        fragment.mMyScrollView.post(new AboutPlanButtonScrollRunnable(this));
        fragment.mMarketPlaceDescriptionSummary.setVisibility(View.GONE);
        fragment.mLinearBullets.setVisibility(View.GONE);
        // Cleared so the next scroll callback does not bring back the summary and bullets; that
        // listener then sets the flag to true again.
        fragment.mShouldScroll = false;
    }
}
