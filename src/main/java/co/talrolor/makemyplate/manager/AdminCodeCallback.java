/*
 * Stores the server's admin-code answer, parsed by Gson as a Boolean, in the shared
 * CommunicationManager; a request error or a parse error leaves the previous value.
 */
package co.talrolor.makemyplate.manager;

import com.google.gson.Gson;

class AdminCodeCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    AdminCodeCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        if (e == null) {
            Gson gson = new Gson();
            try {
                // An empty or null body makes Gson return null, which still overwrites the field.
                communicationManager.mAdminCode = gson.fromJson(result, Boolean.class);
            } catch (Exception ex) {

            }
        }
    }
}
