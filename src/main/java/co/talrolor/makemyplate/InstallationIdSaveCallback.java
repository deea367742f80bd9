/*
 * Parse save callback that, once the save completes, copies the current installation's
 * installationId value into the shared Constants field. It does this whether or not an exception
 * was passed in.
 */
package co.talrolor.makemyplate;

import co.talrolor.makemyplate.util.Constants;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

class InstallationIdSaveCallback implements SaveCallback {
    final MyApp app;

    InstallationIdSaveCallback(MyApp app) {
        this.app = app;
    }

    public void done(ParseException e) {
        Constants.installationId = (String) ParseInstallation.getCurrentInstallation().get("installationId");
    }
}
