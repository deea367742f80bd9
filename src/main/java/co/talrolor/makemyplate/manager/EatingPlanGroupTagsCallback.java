/*
 * Converts a successful response into EatingPlanGroupTags with Gson and keeps it in the manager's
 * mEatingPlanGroupTags. If the request reports an exception or the JSON fails to parse, the field
 * is left untouched.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.EatingPlanGroupTags;

import com.google.gson.Gson;

class EatingPlanGroupTagsCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	EatingPlanGroupTagsCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mEatingPlanGroupTags = gson.fromJson (result, EatingPlanGroupTags.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
