/*
 * Reacts to a settings save request: success shows a long toast, while HTTP error statuses are
 * logged under the CommunicationManager tag.
 */
package co.talrolor.makemyplate.manager;

import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

class SettingsSaveCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CommunicationManager communicationManager;

    SettingsSaveCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Toast.makeText(communicationManager._context, "Settings saved", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (error instanceof HttpResponseException) {
            HttpResponseException exc = (HttpResponseException) error;
            // A 409 status is left unlogged, so conflict replies pass silently. Any other status
            // is logged, and failures that are not HTTP errors reach neither branch.
            if (exc.getStatusCode() != 409)
                Log.e("CommunicationManager", exc.getMessage());
        }
    }

}
