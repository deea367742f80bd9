/*
 * Scroll listener for the daily screen's list that logs a "Scroll" analytics event with the screen
 * name each time scrolling stops; per-frame scroll callbacks do nothing.
 */
package co.talrolor.makemyplate;

import android.widget.AbsListView;

import co.talrolor.makemyplate.helpers.Mixpanel;

class DailyFragmentScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	DailyFragmentScrollListener(DailyActivity.DailyFragment fragment) {
		this.fragment = fragment;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// One event is logged each time the list comes to rest.
		if (scrollState == SCROLL_STATE_IDLE) {
			Mixpanel.trackEventNew("Scroll", "Screen name", "Daily Screen");
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	final DailyActivity.DailyFragment fragment;
}
