/*
 * Parses a successful response into EatingPlans with Gson and stores it in the manager's
 * mEatingPlans.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.EatingPlans;

import com.google.gson.Gson;

class EatingPlansCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	EatingPlansCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		// Cleared first, unlike the other callbacks, so a failed request or an unparsable body
		// leaves null rather than the earlier plans.
		manager.mEatingPlans = null;
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mEatingPlans = gson.fromJson (result, EatingPlans.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
