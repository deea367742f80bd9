/*
 * Stores the business-owner style sent by the server on the shared CommunicationManager; a failed
 * request, an empty body or unparsable JSON leaves the old value.
 */
package co.talrolor.makemyplate.manager;

import android.text.TextUtils;

import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import com.google.gson.Gson;

class BusinessOwnerStyleCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    BusinessOwnerStyleCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        // The emptiness check guards the substring call below, but a one- or two-character body
        // would still throw there, outside the try.
        if (e == null && !TextUtils.isEmpty(result)) {
            // skip the three leading characters before the JSON body
            result = result.substring(3);
            Gson gson = new Gson();
            try {
                communicationManager.mBusinessOwnerStyle = gson.fromJson(result, BusinessOwnerStyle.class);
            } catch (Exception ex) {

            }
        }
    }
}
