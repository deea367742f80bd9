/*
 * Parses the response text into ChatBlockedUsers with Gson and puts it in the manager's
 * mChatBlockedUsers. It only writes when no exception came back, and a parse failure is caught, so
 * the old value stays.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.ChatBlockedUsers;

import com.google.gson.Gson;

class ChatBlockedUsersCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	ChatBlockedUsersCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mChatBlockedUsers = gson.fromJson (result, ChatBlockedUsers.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
