/*
 * Parses the response text into an EatingPlanCode with Gson and stores it in the manager's
 * mEatingPlanCode. On a request error or unparsable JSON nothing is written and the previous
 * object remains.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.EatingPlanCode;

import com.google.gson.Gson;

class EatingPlanCodeCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	EatingPlanCodeCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mEatingPlanCode = gson.fromJson (result, EatingPlanCode.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
