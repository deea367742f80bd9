/*
 * Runnable that moves the marketplace fragment's scroll view to its top with fullScroll, which can
 * also shift focus to the topmost focusable view.
 */
package co.talrolor.makemyplate;

import android.widget.ScrollView;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;

class ScrollToTopRunnable implements Runnable {
    final MarketplaceFragment fragment;

    ScrollToTopRunnable(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.mMyScrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
