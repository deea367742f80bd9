/*
 * Dialog handler that returns the shake activity's stored result code as its result, finishes the
 * activity, and then cancels the dialog.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class ShakeResultDialogListener implements DialogInterface.OnClickListener {
    final AddShakeActivity activity;

    ShakeResultDialogListener(AddShakeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.setResult(activity.mResultCode);
        activity.finish();
        dialog.cancel();
    }
}
