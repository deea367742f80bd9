package co.talrolor.makemyplate.manager;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Writes the same mSetPlatesHelper as SetPlatesCallback. On error or bad JSON the old value stays.
 */
class SetPlatesRetrieveCallback implements com.koushikdutta.async.future.FutureCallback <String > {
	
	final CommunicationManager manager;
	
	SetPlatesRetrieveCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Type type = new SetPlatesRetrieveTypeToken (this).getType ();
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
