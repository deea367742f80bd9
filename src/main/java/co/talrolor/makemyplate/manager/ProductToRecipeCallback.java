/*
 * Converts a successful response into a ProductToRecipe with Gson and saves it in the manager's
 * mProductToRecipe. If the request fails or the body can't be parsed, the field keeps its earlier
 * value.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.ProductToRecipe;

import com.google.gson.Gson;

class ProductToRecipeCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	ProductToRecipeCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mProductToRecipe = gson.fromJson (result, ProductToRecipe.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
