package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.NDBs;

import com.google.gson.Gson;

/**
 * Serves getNDBs and getNDBsAsync, which share mNDBs, so the last response to arrive wins.
 */
class NDBsCallback implements com.koushikdutta.async.future.FutureCallback <String >{
	
	final CommunicationManager manager;
	
	NDBsCallback (CommunicationManager pInstance) {
		manager = pInstance;
	}
	
	@Override
	public void onCompleted (Exception e, String result) {
		
		if (e == null) {
			
			Gson gson = new Gson ();
			
			try
			{
				
				manager.mNDBs = gson.fromJson (result, NDBs.class);
			} catch (Exception ex) {
				
				// unparsable response is ignored
			}
		}
	}
}
