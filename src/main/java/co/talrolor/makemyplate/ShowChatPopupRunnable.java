package co.talrolor.makemyplate;

import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.util.Util;

/**
 * The dashboard's copy of DailyChatPopupRunnable: the popup hangs from the dashboard's top frame.
 */
class ShowChatPopupRunnable implements Runnable {
    final DashboardActivity activity;
    final ChatItem item;

    ShowChatPopupRunnable(DashboardActivity activity, ChatItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        activity.mPopupWindow = Util.showChatPopup(activity, activity.mDashTop, item);
        activity.mPopupDismissed = false;
    }
}
