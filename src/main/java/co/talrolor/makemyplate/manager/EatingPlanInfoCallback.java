/*
 * Turns the response text into an EatingPlanInfo with Gson and assigns it to the manager's
 * mEatingPlanInfo. Request errors and unparsable bodies are ignored, so the earlier object stays.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.EatingPlanInfo;

import com.google.gson.Gson;

class EatingPlanInfoCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	EatingPlanInfoCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mEatingPlanInfo = gson.fromJson (result, EatingPlanInfo.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
