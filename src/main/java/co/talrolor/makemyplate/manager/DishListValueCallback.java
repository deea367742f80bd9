/*
 * Turns a successful response into a DishListValue with Gson and saves it in the manager's
 * mDishListValue. If the request fails or parsing throws, the earlier value stays.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.DishListValue;

import com.google.gson.Gson;

class DishListValueCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	DishListValueCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
        
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mDishListValue = gson.fromJson (result, DishListValue.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
