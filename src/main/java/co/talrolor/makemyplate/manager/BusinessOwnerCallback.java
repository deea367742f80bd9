/*
 * Turns a successful response into a BusinessOwner with Gson and stores it in the manager's
 * mBusinessOwner; if the request fails or the JSON can't be parsed, the field keeps whatever it
 * held before.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.BusinessOwner;

import com.google.gson.Gson;

class BusinessOwnerCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	BusinessOwnerCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mBusinessOwner = gson.fromJson (result, BusinessOwner.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
