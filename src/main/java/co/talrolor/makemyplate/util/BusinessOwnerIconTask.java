package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

final class BusinessOwnerIconTask implements Runnable {

    final BusinessOwnerStyle style;
    final Activity activity;

    BusinessOwnerIconTask(final BusinessOwnerStyle style,
                          final Activity activity) {
        this.style = style;
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no icon yet, the next of at most three tries starts, and the icon set below is null.
        Drawable icon = Util.getBusinessOwnerIconHelper(style);
        if (icon == null) {
            Util.getBusinessOwnerIcon(activity, style);
        }
        activity.getActionBar().setIcon(icon);
    }
}
