/*
 * Runnable that shows a chat popup for one item over the daily activity's top frame, stores the
 * popup on the activity and clears its dismissed flag.
 */
package co.talrolor.makemyplate;

import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.util.Util;

class DailyChatPopupRunnable
	implements Runnable
{

	DailyChatPopupRunnable(DailyActivity activity, ChatItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	public void run()
	{
		activity.mPopupWindow = Util.showChatPopup(activity, activity.mTopFrame, item);
		
		activity.mPopupDismissed = false;
	}

	final DailyActivity activity;
	final ChatItem item;
}
