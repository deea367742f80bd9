/*
 * Runnable that fades the given view to fully transparent over 500 ms when run.
 */
package co.talrolor.makemyplate.util;

import android.view.View;

final class FadeOutTask implements Runnable {

    final View view;

    FadeOutTask(final View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animate().setDuration(500).alpha(0.0f);
    }
}
