/*
 * Asks the info fragment's mListener to replace the current product. When no listener is set, the
 * click is ignored.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class InfoReplaceClickListener implements View.OnClickListener {
    final InfoFragment fragment;

    InfoReplaceClickListener(InfoFragment infoFragment) {
        fragment = infoFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.mListener != null) {
            fragment.mListener.onReplaceProduct();
        }
    }
}
