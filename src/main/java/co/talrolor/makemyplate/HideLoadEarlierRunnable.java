/*
 * Posted by LoadEarlierClickListener after its 100 ms fade; sets the static load-earlier button
 * GONE. The stored listener is not read.
 */
package co.talrolor.makemyplate;

import android.view.View;

class HideLoadEarlierRunnable implements Runnable {
    final LoadEarlierClickListener clickListener;

    HideLoadEarlierRunnable(LoadEarlierClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        ChatActivity.mLoadEarlierButton.setVisibility(View.GONE);
    }
}
