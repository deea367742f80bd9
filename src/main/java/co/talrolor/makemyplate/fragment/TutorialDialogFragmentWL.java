/*
 * Shows a tutorial dialog that neither the back key nor an outside touch can close, over a
 * transparent window background. The title uses TFBebasNeue and the text and button use
 * TFRobotoRegular, each at a fixed size, and the button's click goes to TutorialWLClickListener
 * along with this fragment.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.util.Constants;

public class TutorialDialogFragmentWL extends DialogFragment
{

	public TutorialDialogFragmentWL()
	{
		// Empty constructor required for DialogFragment
	}

	public static TutorialDialogFragmentWL newInstance()
	{
		return new TutorialDialogFragmentWL();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		View view = getActivity().getLayoutInflater().inflate(R.layout.tutorial_dialog_wl, null);
		dialog.getWindow().setContentView(view);
		// The background is set after the content view, replacing the theme's dialog background
		// with a transparent one.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tutorialTitle = (TextView) view.findViewById(R.id.wlTutorialTitle);
		tutorialTitle.setTypeface(Constants.TFBebasNeue);
		tutorialTitle.setTextSize(22f);

		TextView tutorialText = (TextView) view.findViewById(R.id.wlTutorialText);
		tutorialText.setTypeface(Constants.TFRobotoRegular);
		tutorialText.setTextSize(16f);

		TextView tutorialYes = (TextView) view.findViewById(R.id.wlTutorialGotIt);
		tutorialYes.setTypeface(Constants.TFRobotoRegular);
		tutorialYes.setTextSize(18f);

		tutorialYes.setOnClickListener(new TutorialWLClickListener(this));
		return dialog;
	}

}
