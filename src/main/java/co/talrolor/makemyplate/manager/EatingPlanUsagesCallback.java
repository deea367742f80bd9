/*
 * Fills the shared CommunicationManager's eating-plan usages by parsing the response JSON with
 * Gson. A request exception skips the update, and a parse exception is caught and ignored, so the
 * earlier value stays.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.EatingPlanUsages;

import com.google.gson.Gson;

class EatingPlanUsagesCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    EatingPlanUsagesCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mEatingPlanUsages = gson.fromJson(result, EatingPlanUsages.class);
            } catch (Exception ex) {

            }
        }
    }
}
