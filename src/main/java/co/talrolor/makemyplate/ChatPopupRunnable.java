/*
 * Shows a chat popup for the stored chat item over the activity's top frame. The returned window
 * is kept in the activity's mPopupWindow and mPopupDismissed is cleared, so later code treats the
 * popup as open.
 */
package co.talrolor.makemyplate;

import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.util.Util;

class ChatPopupRunnable implements Runnable {

    final PlateFragmentNewActivity activity;
    final ChatItem item;

    ChatPopupRunnable(PlateFragmentNewActivity activity, ChatItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void run() {
        activity.mPopupWindow = Util.showChatPopup(activity, activity.mTopFrame, item);
        activity.mPopupDismissed = false;
    }
}
