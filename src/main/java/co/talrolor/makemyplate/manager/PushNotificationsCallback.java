/*
 * Converts a successful response into PushNotifications with Gson and stores it in the manager's
 * mPushNotifications. If the request reports an exception or the JSON can't be parsed, the old
 * value stays.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.PushNotifications;

import com.google.gson.Gson;

class PushNotificationsCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	PushNotificationsCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mPushNotifications = gson.fromJson (result, PushNotifications.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
