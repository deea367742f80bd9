/*
 * Sets the manager's mCodeAuthenticated flag from the response text: a request error gives false,
 * and a response gives true only for "true" in any letter case.
 */
package co.talrolor.makemyplate.manager;

class CodeAuthenticatedCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	CodeAuthenticatedCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
				
		if (e != null) {
			
			manager.mCodeAuthenticated = false;
		}
		else {
			
			try
			{
				
				// A null result throws here, and the catch leaves the flag as it was.
				manager.mCodeAuthenticated = result.equalsIgnoreCase("true");
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
