/*
 * Downloads the HTML at the intent's "url" extra with Ion, removes one fixed padding rule from it
 * and shows it in a web view against the recipes base URL. The action bar has no title and shows
 * the business owner icon. If the downloaded text is empty the screen closes; the up button
 * finishes it, and onStart logs "App open" once after a return from the background.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.concurrent.ExecutionException;

public class WebActivitySmall extends Activity{
	private static final String SCREEN_NAME = "Webview Screen";
	
	private BusinessOwnerStyle mBusinessOwnerStyle;
	String mHtml;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.runTracker(getApplication(), SCREEN_NAME);
		setContentView(R.layout.web_view);
		
		String webURL = "";
		
		Bundle extras = getIntent().getExtras();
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
		}

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("");
		mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(
			this);

		Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
		
		WebView myWebView = (WebView) findViewById(R.id.webview);
		try {
			// Download the page as a string and wait for the result
			WebSmallHtmlCallback stringCallback = new WebSmallHtmlCallback(this);
			
			// get() blocks onCreate until the download finishes or fails; errors are only printed,
			// and mHtml is checked right after, so a failure closes the screen.
			com.koushikdutta.ion.Ion.with(this).load(webURL).asString().setCallback(stringCallback).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(mHtml))
		{
			finish();
			return;
		}
		
		// Removes that exact inline padding string wherever it appears; pages without it are shown
		// unchanged.
		mHtml = mHtml.replace("padding:72pt 72pt 72pt 72pt", "");
		
	    myWebView.setWebViewClient(new WebViewClient());

		// The recipes base URL lets relative links and images in the page resolve.
		myWebView.loadDataWithBaseURL(Constants.BASE_URL_RECIPES, mHtml, "text/html", "UTF-8", "");


	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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
