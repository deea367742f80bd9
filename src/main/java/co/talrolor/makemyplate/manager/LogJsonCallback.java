/*
 * Logs how a request whose reply is a JSON object turned out: a fixed error message on failure, or
 * the whole body at debug level on success. It stores nothing in the manager.
 */
package co.talrolor.makemyplate.manager;

import android.util.Log;

import com.google.gson.JsonObject;

class LogJsonCallback implements com.koushikdutta.async.future.FutureCallback <JsonObject > {
	
	final CommunicationManager manager;
	
	LogJsonCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, JsonObject result) {
		
		if (e != null) {
			
			Log.e ("CommunicationManager", "Hueston we have a problem!");
		}
		else {
			
			Log.d ("CommunicationManager", "Great success : " + result);
		}
	}
}
