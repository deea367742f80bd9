/*
 * Shows a non-cancelable dialog when the current eating plan ends. Its message is built from the
 * plan's phase, or from the plan's name when the phase is empty. If that text contains "3", the
 * dialog says the whole plan is finished, hides the No option and relabels Yes as an
 * acknowledgement. Otherwise it asks whether to move to the next step and offers both options,
 * which are handled by EatingPlanNoClickListener and EatingPlanYesClickListener.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;

public class EatingPlanEndedDialogFragment extends DialogFragment {


    public static EatingPlanEndedDialogFragment newInstance() {
        return new EatingPlanEndedDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.eating_plan_ended_dialog,
                null);
        mDialog.getWindow().setContentView(layout);
        // The plan is read through the application context rather than the activity.
        EatingPlanValue selectedEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp
                .getAppContext());
        TextView bravo = (TextView) layout.findViewById(R.id.textViewBravo);
        bravo.setTypeface(Constants.TFRobotoRegular);

        TextView eatingPlanEnded = (TextView) layout.findViewById(R.id.textViewEndPlan);
        eatingPlanEnded.setTypeface(Constants.TFRobotoThin);
        eatingPlanEnded.setTextSize(14);
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the plan
        // name.
        String eatingPlanEndedText = selectedEatingPlan.getPhase();
        if (TextUtils.isEmpty(eatingPlanEndedText)) {
            eatingPlanEndedText = selectedEatingPlan.getEatingPlanName();
        }
        // The resource string's "$$" placeholder is replaced by the phase or name. For example, a
        // phase text containing "3" takes the finished-plan message, and any other text takes the
        // next-step message.
        if (eatingPlanEndedText.contains("3")) {
            // you have finished the whole plan
            eatingPlanEnded.setText(getString(R.string.youHaveFinishedThePlan).replace("$$", eatingPlanEndedText));
        } else {
            // you have finished the phase.
            eatingPlanEnded.setText(getString(R.string.readyToMoveToNextStep).replace("$$", eatingPlanEndedText));
        }

        TextView eatingPlanEndedNo = (TextView) layout.findViewById(R.id.textViewEndPlanNo);
        eatingPlanEndedNo.setTypeface(Constants.TFRobotoRegular);
        eatingPlanEndedNo.setTextSize(14);
        eatingPlanEndedNo.setOnClickListener(new EatingPlanNoClickListener(this));
        TextView eatingPlanEndedYes = (TextView) layout.findViewById(R.id.textViewEndPlanYes);
        eatingPlanEndedYes.setTypeface(Constants.TFRobotoRegular);
        eatingPlanEndedYes.setTextSize(14);
        eatingPlanEndedYes.setOnClickListener(new EatingPlanYesClickListener(this));

        // The same "3" test as above decides the buttons, so the message and the choice of buttons
        // always agree.
        if (eatingPlanEndedText.contains("3")) {
            // remove no option,
            eatingPlanEndedNo.setVisibility(View.GONE);
            // and create ok button
            eatingPlanEndedYes.setText(getString(R.string.okGotIt));
        }

        return mDialog;
    }
}
