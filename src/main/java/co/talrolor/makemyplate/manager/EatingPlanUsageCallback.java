/*
 * Receives the response already parsed as a JSON object and converts it with Gson into an
 * EatingPlanUsageValue held in the manager's mEatingPlanUsageValue. On success it also logs the
 * body at debug level. A request error is only logged.
 */
package co.talrolor.makemyplate.manager;

import android.content.SharedPreferences;
import android.util.Log;

import co.talrolor.makemyplate.entities.EatingPlanUsageValue;
import co.talrolor.makemyplate.util.Util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * On success it stores the usage value and saves its id under co.talrolor.makemyplate.plan_usage_id.
 */
class EatingPlanUsageCallback implements com.koushikdutta.async.future.FutureCallback <JsonObject > {
	
	final CommunicationManager manager;
	
	EatingPlanUsageCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, JsonObject result) {
		
		if (e != null) {
			
			Log.e ("CommunicationManager", "Hueston we have a problem!");
		}
		else {
			
			Gson gson = new Gson ();
			
			try
			{
				// Stored before the id is read, so if getId or the preference write throws, the
				// new value stays in the manager but no id is saved and the success log is
				// skipped.
				manager.mEatingPlanUsageValue = gson.fromJson (result, EatingPlanUsageValue.class);
				
				SharedPreferences.Editor prefs = Util.getSharedPreferences ().edit ();
				prefs.putInt ("co.talrolor.makemyplate.plan_usage_id", manager.mEatingPlanUsageValue.getId ());
				// apply() writes to disk in the background, so no result or error comes back here.
				prefs.apply ();
				
				Log.d ("CommunicationManager", "Great success : " + result);
				
			} catch (Exception ex) {
				// unparsable response is ignored
			}
		}
	}
}
