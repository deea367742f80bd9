/*
 * Keeps the marketplace pager's arrows and scroll position in step with the selected page. On
 * selection it looks up that page's fragment in the activity's position-keyed map, then hides the
 * left arrow on the first page and the right arrow on the last, showing each arrow on other pages.
 * When paging comes to rest, it scrolls the current fragment back to the top.
 */
package co.talrolor.makemyplate;

import android.support.v4.view.ViewPager;
import android.view.View;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;

class MarketPlacePageChangeListener implements ViewPager.OnPageChangeListener {
    final MarketPlaceActivity activity;

    MarketPlacePageChangeListener(MarketPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A page whose fragment is not yet in the map is skipped, so its arrows keep their current
        // visibility.
        if (activity.mPageReferenceMap != null && activity.mPageReferenceMap.get(position) != null) {
            MarketplaceFragment currentFragment = activity.mPageReferenceMap.get(position);

            if (currentFragment != null) {
                if (position == 0) {
                    if (currentFragment.mLeftArrow != null) currentFragment.mLeftArrow.setVisibility(View.INVISIBLE);
                } else {
                    if (currentFragment.mLeftArrow != null) currentFragment.mLeftArrow.setVisibility(View.VISIBLE);
                }

                // Check if this is the last page
                if (position == activity.mEatingPlanItemList.size() - 1) {
                    // With three plans the last index is 2; with a single plan, position 0 hides
                    // both arrows.
                    if (currentFragment.mRightArrow != null) currentFragment.mRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    if (currentFragment.mRightArrow != null) currentFragment.mRightArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Scroll to top
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            MarketplaceFragment f = activity.mPageReferenceMap.get(activity.mViewPager.getCurrentItem());
            if (f != null) f.scrollToTop();
        }

    }
}
