/*
 * Turns a successful response into a ShoppingList with Gson and keeps it in the manager's
 * mShoppingList. If the request fails or the body can't be parsed, the old shopping list stays.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.ShoppingList;

import com.google.gson.Gson;

class ShoppingListCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	ShoppingListCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mShoppingList = gson.fromJson (result, ShoppingList.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
