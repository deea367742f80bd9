package co.talrolor.makemyplate.manager;

import android.util.Log;

import co.talrolor.makemyplate.interfaces.IUploadResultListener;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Hands the upload action's answer (the stored file's address) to the listener, if there is one.
 */
class UploadFileCallback implements FutureCallback<String> {

    final IUploadResultListener listener;

    UploadFileCallback(IUploadResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        if (e != null) {
            Log.e("CommunicationManager", "Upload failed: " + e);
        } else if (listener != null) {
            listener.setResult(result);
        }
    }
}
