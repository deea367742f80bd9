/*
 * Parses the general settings response into a GeneralSettings object on the shared
 * CommunicationManager. When the request reports an exception or the JSON cannot be parsed,
 * nothing is written and the earlier settings remain.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.GeneralSettings;

import com.google.gson.Gson;

class GeneralSettingsCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    GeneralSettingsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mGeneralSettings = gson.fromJson(result, GeneralSettings.class);
            } catch (Exception ex) {

            }
        }
    }
}
