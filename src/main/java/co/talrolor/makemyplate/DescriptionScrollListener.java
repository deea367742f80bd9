package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;
import co.talrolor.makemyplate.util.MyScrollView;

// Shows the summary again once the user scrolls after About Plan or About Author was shown

class DescriptionScrollListener implements MyScrollView.OnScrollViewListener {
    final MarketplaceFragment fragment;

    DescriptionScrollListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollChanged(MyScrollView v, int l, int t, int oldl,
                                int oldt) {
        if ((fragment.mShouldScroll)) {
            fragment.mMarketPlaceDescriptionSummary.setVisibility(View.VISIBLE);
            fragment.mLinearBullets.setVisibility(View.VISIBLE);
        }
        fragment.mShouldScroll = true;
    }
}
