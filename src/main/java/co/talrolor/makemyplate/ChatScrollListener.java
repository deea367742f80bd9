/*
 * Tracks chat list scrolling to drive the auto-scroll lock and the load-earlier button, both
 * static fields on ChatActivity. On each scroll state change it compares the first visible row
 * with the one stored on the activity to find the direction, and hides the button when moving down
 * the list.
 */
package co.talrolor.makemyplate;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The lock is set on every state change and is released below only when the list comes to
        // rest on its last row.
        ChatActivity.mScrollLock = true;
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // User is at the top of the list
                if (view.getFirstVisiblePosition() == 0) {
                    ChatActivity.mLoadEarlierButton.setVisibility(View.VISIBLE);
                    ChatActivity.mLoadEarlierButton.setAlpha(0);
                    ChatActivity.mLoadEarlierButton.animate().setDuration(300).alpha(1);
                }
                if (view.getLastVisiblePosition() == ChatActivity.mChatListAdapter.getCount() - 1) {
                    ChatActivity.mScrollLock = false;

                }
                break;
        }
        int currentFirstVisibleItem = view.getFirstVisiblePosition();
        // Example: stored first row 5, now 8, so the button fades over 300 ms and a runnable sets
        // it GONE after the same delay.
        if (currentFirstVisibleItem > activity.mLastFirstVisibleItem) {
            activity.mIsScrollingUp = false;
            ChatActivity.mLoadEarlierButton.animate().setDuration(300).alpha(0);
            new Handler().postDelayed(new HideEarlierButtonRunnable(this), 300);
        } else if (currentFirstVisibleItem < activity.mLastFirstVisibleItem) {
            activity.mIsScrollingUp = true;
        }

        activity.mLastFirstVisibleItem = currentFirstVisibleItem;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }
}
