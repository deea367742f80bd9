/*
 * Parses a successful response into a RestaurantListValue with Gson and stores it in the manager's
 * mRestaurantListValue. On a request error or unparsable JSON the field is not touched, so the
 * earlier list remains.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.RestaurantListValue;

import com.google.gson.Gson;

class RestaurantListValueCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	RestaurantListValueCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mRestaurantListValue = gson.fromJson (result, RestaurantListValue.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
