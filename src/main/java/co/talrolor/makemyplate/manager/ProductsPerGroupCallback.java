/*
 * Parses the response into the same Products type that ProductsCallback uses, but stores it in the
 * separate field mProductsPerGroup. The two results never overwrite each other, and failures leave
 * this field unchanged.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.Products;

import com.google.gson.Gson;

class ProductsPerGroupCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	ProductsPerGroupCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mProductsPerGroup = gson.fromJson (result, Products.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
