/*
 * Parses the set plates for a plan into a SetPlates object on the shared CommunicationManager. A
 * request exception skips the update, and any Gson exception is swallowed, so the earlier list is
 * kept.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.SetPlates;

import com.google.gson.Gson;

class SetPlatesPerPlanCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    SetPlatesPerPlanCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mSetPlates = gson.fromJson(result, SetPlates.class);
            } catch (Exception ex) {

            }
        }
    }
}
