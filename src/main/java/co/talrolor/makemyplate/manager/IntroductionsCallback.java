/*
 * Turns a successful response into Introductions with Gson and assigns it to the manager's
 * mIntroductions. If the request reports an error or the JSON fails to parse, the previous object
 * is kept.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.Introductions;

import com.google.gson.Gson;

class IntroductionsCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	IntroductionsCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mIntroductions = gson.fromJson (result, Introductions.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
