/*
 * Parses a successful response into a User with Gson and stores it in the manager's _user. Request
 * errors and unparsable JSON leave the earlier user in place.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.User;

import com.google.gson.Gson;

class UserCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	UserCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {

		if (e == null) {

			Gson gson = new Gson ();
			
			try
			{
				manager._user = gson.fromJson (result, User.class);
				
			} catch (Exception ex) {
				// unparsable response is ignored
			}
		}
	}
}
