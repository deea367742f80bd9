package co.talrolor.makemyplate.manager;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Serves both set plate helper requests, which share mSetPlatesHelper, so whichever response
 * arrives last wins.
 */
class SetPlatesCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	SetPlatesCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Type type = new SetPlatesTypeToken ().getType ();
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mSetPlatesHelper = gson.fromJson (result, type);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
