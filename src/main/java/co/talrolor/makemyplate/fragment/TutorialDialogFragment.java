/*
 * Shows the tutorial as a dialog that neither the back key nor an outside touch can close. It sets
 * the TFRobotoRegular typeface and text sizes on the title, the three text lines and the confirm
 * button, and passes the confirm click to TutorialEndClickListener along with this fragment.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.util.Constants;

public class TutorialDialogFragment extends DialogFragment
{

	public TutorialDialogFragment()
	{
		// Empty constructor required for DialogFragment
	}

	/**
	 * Takes no arguments, so all of the dialog's content comes from the layout.
	 */
	public static TutorialDialogFragment newInstance()
	{
		return new TutorialDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// The layout is inflated without a parent and set as the window's content; the text views
		// are then looked up in this inflated view.
		View view = getActivity().getLayoutInflater().inflate(R.layout.tutorial_dialog, null);
		dialog.getWindow().setContentView(view);

		TextView tutorialTitle = (TextView) view.findViewById(R.id.textViewTutorialTitle);
		tutorialTitle.setTypeface(Constants.TFRobotoRegular);
		tutorialTitle.setTextSize(22f);

		TextView tutorial1 = (TextView) view.findViewById(R.id.textViewTutorial1);
		tutorial1.setTypeface(Constants.TFRobotoRegular);
		tutorial1.setTextSize(12f);

		TextView tutorial2 = (TextView) view.findViewById(R.id.textViewTutorial2);
		tutorial2.setTypeface(Constants.TFRobotoRegular);
		tutorial2.setTextSize(12f);

		TextView tutorial3 = (TextView) view.findViewById(R.id.textViewTutorial3);
		tutorial3.setTypeface(Constants.TFRobotoRegular);
		tutorial3.setTextSize(12f);

		TextView tutorialYes = (TextView) view.findViewById(R.id.textViewTutorialYes);
		tutorialYes.setTypeface(Constants.TFRobotoRegular);
		tutorialYes.setTextSize(14f);
		tutorialYes.setOnClickListener(new TutorialEndClickListener(this));

		return dialog;
	}

}
