/*
 * Parses the response text into NotificationsPerDays with Gson and stores it in the manager's
 * mNotificationsPerDay. A request error or a parse failure leaves the field holding what it had
 * before.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.NotificationsPerDays;

import com.google.gson.Gson;

class NotificationsPerDayCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	NotificationsPerDayCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mNotificationsPerDay = gson.fromJson (result, NotificationsPerDays.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
