/*
 * Shows a modal "not authorized" message in a plain Holo dialog whose content is inflated from a
 * layout rather than built with an AlertDialog. Back presses and outside touches cannot dismiss
 * it. The only exit is the "got it" text, whose click goes to NotAuthorizedClickListener, which is
 * given this fragment.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.util.Constants;

public class DialogFragmentNotAuthorizedAssuta extends DialogFragment {


    public static DialogFragmentNotAuthorizedAssuta newInstance() {
        return new DialogFragmentNotAuthorizedAssuta();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.not_authorized_dialog,
                                       null);
        mDialog.getWindow().setContentView(layout);
        // A transparent window background removes the dialog's default frame, so only the inflated
        // layout's own drawing shows.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView notAuthorizedText = (TextView) layout.findViewById(R.id.notAuthorized);
        notAuthorizedText.setTypeface(Constants.TFRobotoRegular);
        notAuthorizedText.setTextSize(16);
        // Both texts use the shared Roboto typeface, with the button text set larger than the
        // message.
        TextView gotItButton = (TextView) layout.findViewById(R.id.noConnectionTutorialGotIt);
        gotItButton.setTypeface(Constants.TFRobotoRegular);
        gotItButton.setTextSize(18);
        gotItButton.setOnClickListener(new NotAuthorizedClickListener(this));
        return mDialog;
    }
}
