/*
 * Dialog button listener that only cancels the dialog it belongs to and does nothing else to the
 * daily activity.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class StartPlanCancelListener implements
	android.content.DialogInterface.OnClickListener
{

	StartPlanCancelListener(DailyActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}

	final DailyActivity activity;
}
