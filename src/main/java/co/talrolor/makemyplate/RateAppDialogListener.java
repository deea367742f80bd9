package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;

class RateAppDialogListener implements DialogInterface.OnClickListener {
    final MarketplaceFragment fragment;

    RateAppDialogListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=co.talrolor.makemyplate"));
        fragment.startActivity(intent);
        // The host activity finishes right after the store opens, so coming back does not land on
        // it.
        fragment.getActivity().finish();
    }
}
