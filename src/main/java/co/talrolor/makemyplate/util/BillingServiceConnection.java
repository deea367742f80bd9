/*
 * Hands the binder to IabHelper.serviceConnected, together with the setup listener taken from
 * startSetup, so the setup result reaches that caller. On disconnect it clears the helper's
 * service handle, and later service calls then find no service.
 */
package co.talrolor.makemyplate.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the Play billing service bound by IabHelper.startSetup.
 */
class BillingServiceConnection implements ServiceConnection {

    final IabHelper helper;
    final IabHelper.OnIabSetupFinishedListener listener;

    BillingServiceConnection(final IabHelper helper, final IabHelper.OnIabSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        // IabHelper checks billing support here and then calls the listener.
        helper.serviceConnected(service, listener);
    }

    public void onServiceDisconnected(ComponentName name) {
        helper.mService = null;
    }
}
