/*
 * Turns a successful response into Products with Gson and assigns it to the manager's mProducts.
 * Request errors and unparsable JSON leave the previous list in place.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.Products;

import com.google.gson.Gson;

class ProductsCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	ProductsCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mProducts = gson.fromJson (result, Products.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
