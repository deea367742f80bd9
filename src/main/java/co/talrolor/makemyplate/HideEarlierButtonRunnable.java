/*
 * Posted by ChatScrollListener once its 300 ms fade ends; sets the static load-earlier button GONE
 * so it leaves the layout.
 */
package co.talrolor.makemyplate;

import android.view.View;

class HideEarlierButtonRunnable implements Runnable {
    final ChatScrollListener scrollListener;

    HideEarlierButtonRunnable(ChatScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        ChatActivity.mLoadEarlierButton.setVisibility(View.GONE);
    }
}
