/*
 * Parses a response that arrived without an exception into an ABTests object with Gson and stores
 * it in the manager's mABTests; a request error or unparsable JSON leaves the earlier value in
 * place.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.ABTests;

import com.google.gson.Gson;

class ABTestsCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	/**
	 * Manager whose public result field this callback fills.
	 */
	final CommunicationManager manager;
	
	ABTestsCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mABTests = gson.fromJson (result, ABTests.class);
			}
			catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
