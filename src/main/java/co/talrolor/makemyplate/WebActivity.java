/*
 * Shows a web page whose URL and action-bar title come from the intent's "url" and "title" extras,
 * and records a screen view. In onStart it logs an "App open" event when MyApp.wasInBackground is
 * set, then clears that flag so only the first screen shown after a return from the background
 * reports it.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.util.Util;

public class WebActivity extends Activity{
	private static final String SCREEN_NAME = "Webview Screen";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		
		String webURL = "";
		String webTitle = "";
		
		Bundle extras = getIntent().getExtras();
		// When extras exist without "url", onCreate returns before tracking, the action bar and
		// the web view are set up; a missing title leaves the title empty.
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
		Util.runTracker(getApplication(), SCREEN_NAME);
		
		this.getActionBar().setHomeButtonEnabled(true);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setTitle(webTitle);
		this.getActionBar().setIcon(R.drawable.settings);
	    
		WebView myWebView = (WebView) findViewById(R.id.webview);
	    myWebView.setWebViewClient(new WebViewClient());
	    myWebView.loadUrl(webURL);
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
