/*
 * Shows the no-connection notice as a dialog that neither the back key nor an outside touch can
 * close, over a transparent window background. It styles the title, the message and the
 * acknowledge button with the TFRobotoRegular typeface and fixed sizes, and passes the button's
 * click to TutorialNoConnectionClickListener.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.util.Constants;

public class TutorialDialogFragmentNoConnection extends DialogFragment
{
	public TutorialDialogFragmentNoConnection()
	{
		// Empty constructor required for DialogFragment
	}

	public static TutorialDialogFragmentNoConnection newInstance()
	{
		return new TutorialDialogFragmentNoConnection();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		View view = getActivity().getLayoutInflater().inflate(R.layout.no_connection_dialog, null);
		dialog.getWindow().setContentView(view);
		// The transparent window background leaves only what the layout itself draws visible.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tutorialTitle = (TextView) view.findViewById(R.id.noConnectionTutorialTitle);
		tutorialTitle.setTypeface(Constants.TFRobotoRegular);
		tutorialTitle.setTextSize(16f);

		TextView nextTextView = (TextView) view.findViewById(R.id.noConnectionText);
		nextTextView.setTypeface(Constants.TFRobotoRegular);
		nextTextView.setTextSize(16f);

		TextView tutorialYes = (TextView) view.findViewById(R.id.noConnectionTutorialGotIt);
		tutorialYes.setTypeface(Constants.TFRobotoRegular);
		tutorialYes.setTextSize(18f);

		tutorialYes.setOnClickListener(new TutorialNoConnectionClickListener(this));
		return dialog;
	}
}
