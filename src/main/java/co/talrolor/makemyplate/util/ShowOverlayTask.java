package co.talrolor.makemyplate.util;

import android.view.View;

final class ShowOverlayTask implements Runnable {

    final View view;
    final int offset;

    ShowOverlayTask(final View view, final int offset) {
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void run() {
        // Integer division: offset 120 slides the view to 20 px.
        view.animate().setDuration(100).translationY(offset / 6);
    }
}
