/*
 * Web page screen like WebActivity, fed by the "url" and "title" extras, but its action-bar icon
 * comes from the business owner style loaded through EntityManager, and its up button finishes the
 * activity. onStart logs "App open" once after the app returns from the background, then clears
 * the shared MyApp flag.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

public class WebActivityAbout extends Activity{
	private static final String SCREEN_NAME = "Webview Screen";
	
	private BusinessOwnerStyle mBusinessOwnerStyle;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		
		String webURL = "";
		String webTitle = "";
		
		Bundle extras = getIntent().getExtras();
		// Without "url" the method returns early, before the action bar, the style icon and the
		// web view are set up.
		if (extras != null)
		{
			if (null!=extras.getString("url"))
			{
				webURL = extras.getString("url");
			}
			else
			{
				return;
			}
			
			if (null!=extras.getString("title"))
			{
				webTitle = extras.getString("title");
			}
		}

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(webTitle);
		mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(
			this);

		Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
		
		WebView myWebView = (WebView) findViewById(R.id.webview);
	    myWebView.setWebViewClient(new WebViewClient());
	    myWebView.loadUrl(webURL);
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home (up) button closes this screen; the call still goes on to the superclass, whose
        // result is returned.
        case android.R.id.home:
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

	   @Override
	    protected void onStart() {
	        super.onStart();
	        if (MyApp.wasInBackground)
	        {
	        	Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
	        	MyApp.wasInBackground= false;
	        }
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	    }
}
