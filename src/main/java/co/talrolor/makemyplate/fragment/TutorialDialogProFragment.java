/*
 * Shows a full-screen dialog with up to three texts from the caller and an image picked by Util
 * checks. newInstance puts the texts in the arguments bundle and onCreateDialog reads them back,
 * so they survive recreation of the fragment. The back key closes the dialog but an outside touch
 * does not, and the button's click goes to TutorialProClickListener along with this fragment.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.util.Util;

public class TutorialDialogProFragment extends DialogFragment
{
    private String mTextViewPro1;
    private String mTextViewPro2;
    private String mTextViewProButton;

    private ImageView mImageViewPro;

	public TutorialDialogProFragment()
	{
		// Empty constructor required for DialogFragment
	}

    public static TutorialDialogProFragment newInstance(String textPro1, String textPro2, String textProButton)
    {
        TutorialDialogProFragment fragment = new TutorialDialogProFragment();
        Bundle args = new Bundle();
        args.putString("textPro1", textPro1);
        args.putString("textPro2", textPro2);
        args.putString("textProButton", textProButton);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        // Without arguments the three text fields stay null.
        if (getArguments() != null)
        {
            mTextViewPro1 = getArguments().getString("textPro1");
            mTextViewPro2 = getArguments().getString("textPro2");
            mTextViewProButton = getArguments().getString("textProButton");
        }

		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		View view = getActivity().getLayoutInflater().inflate(R.layout.tutorial_dialog_pro, null);
        // The window is painted with the mmp_purple_transparent color and, after its content is
        // set, stretched to match its parent in both directions.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.mmp_purple_transparent));
		dialog.getWindow().setBackgroundDrawable(colorDrawable);
		dialog.getWindow().setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textView = (TextView) view.findViewById(R.id.textViewTextPro1);
        textView.setText(mTextViewPro1);

        textView = (TextView) view.findViewById(R.id.textViewTextPro2);
        // An empty or null second text hides its view with INVISIBLE, which keeps the space that
        // view takes in the layout.
        if (!TextUtils.isEmpty(mTextViewPro2))
        {
            textView.setText(mTextViewPro2);
        }
        else
        {
            textView.setVisibility(View.INVISIBLE);
        }

        mImageViewPro = (ImageView) view.findViewById(R.id.imageViewPro);

        // The first of the three Util checks that holds picks the large image; when none holds,
        // the round logo is shown.
        if (Util.is4321())
        {
            mImageViewPro.setImageResource(R.drawable.basheera_big);
        }
        else if (Util.isDavidNewBusinessOwner())
        {
            mImageViewPro.setImageResource(R.drawable.david_big2);
        }
        else if (Util.isBettyNewBusinessOwner())
        {
            mImageViewPro.setImageResource(R.drawable.betty_big);
        }
        else
        {
            mImageViewPro.setImageResource(R.drawable.logo_round);
        }

        textView = (TextView) view.findViewById(R.id.textViewButtonPro);
        // The button keeps the text from the layout unless a non-empty one was passed in.
        if (!TextUtils.isEmpty(mTextViewProButton))
        {
            textView.setText(mTextViewProButton);
        }
		textView.setOnClickListener(new TutorialProClickListener(this));
		return dialog;
	}

}
