/*
 * Runnable that slides the view up and fades it out over 400 ms.
 */
package co.talrolor.makemyplate.util;

import android.view.View;

final class HideOverlayTask implements Runnable {

    final View view;
    final int offset;

    HideOverlayTask(final View view, final int offset) {
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void run() {
        // Offset 60 gives -(60 + 60/6) = -70 pixels, and offset/6 uses integer division.
        view.animate().setDuration(400).translationY(-(offset + (offset / 6))).alpha(0.0f);
    }
}
