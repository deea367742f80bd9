/*
 * Runnable that dismisses the popup window it was built with whenever it is run.
 */
package co.talrolor.makemyplate.util;

import android.widget.PopupWindow;

final class DismissPopupTask implements Runnable {

    final PopupWindow window;

    DismissPopupTask(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.dismiss();
    }
}
