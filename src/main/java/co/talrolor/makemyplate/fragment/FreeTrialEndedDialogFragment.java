/*
 * Builds a full-screen dialog shown when a free trial or subscription has ended, offering to
 * explore or to subscribe. The price and a subscription flag travel through the fragment's
 * arguments: newInstance stores them and onCreateDialog reads them back before filling the
 * layout's text views. The dialog cannot be closed by the back button or by touching outside it,
 * so it goes away only through the click listeners attached to its views. Those listeners receive
 * this fragment.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.util.Constants;

public class FreeTrialEndedDialogFragment extends android.support.v4.app.DialogFragment{

    /**
     * Placeholder shown in the subscribe line when no arguments were set.
     */
    private String mPrice = "?";
    private boolean mSubscription = false;

    public FreeTrialEndedDialogFragment() {
    }

    public static FreeTrialEndedDialogFragment newInstance(String price, boolean Subscription) {

        FreeTrialEndedDialogFragment fragment = new FreeTrialEndedDialogFragment();

        Bundle args = new Bundle();
        args.putString("Price", price);
        args.putBoolean("Subscription", Subscription);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog trialDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);

        // Both calls are needed: the first blocks the back button, the second blocks taps outside
        // the window.
        trialDialog.setCancelable(false);
        trialDialog.setCanceledOnTouchOutside(false);

        //View
        View upgradeTrialView = getActivity().getLayoutInflater().inflate(R.layout.free_trial_ended_dialog, null);

        // Arguments are read here and not in onCreate, and they override the field defaults only
        // when present.
        if (getArguments() != null) {
            mPrice = getArguments().getString("Price");
            mSubscription= getArguments().getBoolean("Subscription");
        }

        trialDialog.getWindow().setContentView(upgradeTrialView);
        trialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvExplore = (TextView)upgradeTrialView.findViewById(R.id.endTrialExplore);
        tvExplore.setTypeface(Constants.TFRobotoRegular);
        tvExplore.setTextSize(18);

        tvExplore.setOnClickListener(new TrialExploreClickListener(this));

        TextView tvText = (TextView)upgradeTrialView.findViewById(R.id.endTrialText);
        tvText.setTypeface(Constants.TFRobotoRegular);
        tvText.setTextSize(22);

        // Without the flag the layout's own trial text stays; with it, the text says the
        // subscription is over.
        if (mSubscription)
            tvText.setText(R.string.SubscriptionIsOver);

        TextView tvSubscribe = (TextView)upgradeTrialView.findViewById(R.id.endTrialSubscribe);
        // Joins the prefix, two spaces, the price and the per-month suffix; for price "4.99" the
        // line reads prefix + "  4.99" + suffix.
        String mText = getString(R.string.subscribeForOnly)+"  "+mPrice+ getString(R.string.perMonth);
        tvSubscribe.setText(mText);
        tvSubscribe.setTypeface(Constants.TFRobotoRegular);
        tvSubscribe.setTextSize(18);

        tvSubscribe.setOnClickListener(new TrialSubscribeClickListener(this));

        TextView tvCancel = (TextView)upgradeTrialView.findViewById(R.id.endTrialCancel);
        tvCancel.setTypeface(Constants.TFRobotoThin);
        tvCancel.setTextSize(16);

        return trialDialog;
    }

}
