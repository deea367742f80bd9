package co.talrolor.makemyplate;

import android.widget.AbsListView;

import co.talrolor.makemyplate.helpers.Mixpanel;

class DailyFragmentScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	DailyFragmentScrollListener(DailyActivity.DailyFragment fragment) {
		this.fragment = fragment;
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
		// State 0 is SCROLL_STATE_IDLE, so one event is logged each time the list comes to rest.
		if (i == 0) {
			Mixpanel.trackEventNew("Scroll", "Screen name", "Daily Screen");
		}
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	final DailyActivity.DailyFragment fragment;
}
