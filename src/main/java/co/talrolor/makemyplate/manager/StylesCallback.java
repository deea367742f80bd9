/*
 * Loads the styles response into a Styles object on the shared CommunicationManager using Gson.
 * Request errors skip parsing, and parse exceptions are caught and ignored, so the prior styles
 * remain.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.Styles;

import com.google.gson.Gson;

class StylesCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    StylesCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mStyles = gson.fromJson(result, Styles.class);
            } catch (Exception ex) {

            }
        }
    }
}
