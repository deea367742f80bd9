/*
 * Handles a tap on the about-author control by showing the plan's about-author text in the bottom
 * description in Roboto regular, size 16, grey. It turns the author button purple and the plan
 * button grey, hides the summary and bullet list, and queues a scroll to the bottom.
 */
package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

class AboutAuthorClickListener implements View.OnClickListener {
    final MarketplaceFragment fragment;

    AboutAuthorClickListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Util.setupTextView(fragment.mTextViewBottomDescription,
                Constants.TFRobotoRegular, 16,
                fragment.getResources().getColor(R.color.mmp_grey5),
                fragment.mEatingPlanItem.getAboutAuthor());
        fragment.mFrameViewAboutAuthorButton.setBackgroundResource(R.color.mmp_purple);
        fragment.mFrameViewAboutPlanButton.setBackgroundResource(R.color.mmp_gray_60);

        // Scroll to the bottom after the pending layout pass
        fragment.mMyScrollView.post(new AboutAuthorScrollRunnable(this));
        fragment.mMarketPlaceDescriptionSummary.setVisibility(View.GONE);
        fragment.mLinearBullets.setVisibility(View.GONE);
        // Makes the scroll listener skip re-showing the hidden views on its next callback; that
        // callback resets the flag to true.
        fragment.mShouldScroll = false;
    }
}
