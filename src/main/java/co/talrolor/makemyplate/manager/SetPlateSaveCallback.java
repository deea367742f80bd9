/*
 * Reports the outcome of saving a set plate: a short toast on success, and a long toast asking to
 * check the set plate when the server answers with an HTTP error status.
 */
package co.talrolor.makemyplate.manager;

import android.widget.Toast;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

class SetPlateSaveCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CommunicationManager communicationManager;

    SetPlateSaveCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Toast.makeText(communicationManager._context, "SetPlate saved to manager", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Failures that are not HttpResponseException, such as I/O errors, show nothing.
        if (error instanceof HttpResponseException) {
            Toast.makeText(communicationManager._context, "Error! please check SetPlate on manager.", Toast.LENGTH_LONG).show();
        }
    }

}
