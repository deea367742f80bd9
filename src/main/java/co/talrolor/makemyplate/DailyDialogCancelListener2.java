package co.talrolor.makemyplate;

import android.content.DialogInterface;

class DailyDialogCancelListener2 implements
	android.content.DialogInterface.OnClickListener
{

	DailyDialogCancelListener2(DailyActivity dailyactivity)
	{
		activity = dailyactivity;
	}

	/**
	 * Only cancels the dialog, whichever button was pressed.
	 */
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}

	final DailyActivity activity;
}
