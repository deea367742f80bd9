/*
 * Parses a successful response into EatingPlanMealDescriptions with Gson and stores it in the
 * manager's mEatingPlanMealDescriptions. When the request fails or the body can't be parsed,
 * nothing changes and the previous descriptions remain.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.EatingPlanMealDescriptions;

import com.google.gson.Gson;

class EatingPlanMealDescriptionsCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	EatingPlanMealDescriptionsCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mEatingPlanMealDescriptions = gson.fromJson (result, EatingPlanMealDescriptions.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
