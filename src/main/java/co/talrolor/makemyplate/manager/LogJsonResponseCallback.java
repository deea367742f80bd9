package co.talrolor.makemyplate.manager;

import android.util.Log;

import com.google.gson.JsonObject;

/**
 * Only logs whether the call failed or succeeded. The result is not kept anywhere on the manager.
 */
class LogJsonResponseCallback implements com.koushikdutta.async.future.FutureCallback <JsonObject > {
	
	final CommunicationManager manager;
	
	LogJsonResponseCallback (CommunicationManager pInstance) {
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
