package co.talrolor.makemyplate.util;

import android.widget.PopupWindow;

final class PopupDismissTask implements Runnable {

    final PopupWindow window;

    PopupDismissTask(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Dismisses the popup each time it runs; holds no other state.
        window.dismiss();
    }
}
