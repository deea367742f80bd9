/*
 * Shows a tip opened from a notification, whose intent carries a push id or a per-day id. The
 * matching record is fetched through EntityManager for its title, text, button label and image or
 * video. An image or video HTML template is then downloaded from the tips base URL with Ion, and
 * the HTML-encoded media URL goes into its placeholder. The result loads into a JavaScript-enabled
 * web view above the styled title, text and button, whose listener gets this activity; a missing
 * record or an empty template closes the screen.
 */
package co.talrolor.makemyplate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import co.talrolor.makemyplate.entities.NotificationsPerDayValue;
import co.talrolor.makemyplate.entities.NotificationsPerDays;
import co.talrolor.makemyplate.entities.PushNotificationValue;
import co.talrolor.makemyplate.entities.PushNotifications;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.orm.DailyTip;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

@SuppressLint("SetJavaScriptEnabled")
public class WebTipActivity extends Activity{
	private static final String SCREEN_NAME = "Tip Screen";
	private WebView myWebView;
	private TextView mTipTitle, mTipDesc;
	private Button mBtnTip;
	
	/**
	 * Filled from whichever record onCreate loads and applied to the views at the end of onCreate.
	 */
	private String mTipTitleText, mTipDescText, mTipButtonText, mImagOrVideoURL;

	protected String mHtml;
	/**
	 * Stays null on the push path; only the per-day path copies it from the record.
	 */
	String mNextScreenToShow = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Tracking in Analytics
		Util.runTracker(getApplication(), SCREEN_NAME);
		setContentView(R.layout.web_tip_view);
				
		// -1 marks an id the intent did not carry; getInt with a default of -1 keeps extras
		// without these keys at -1.
		int id = -1;
		int idPerDay = -1;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			if (extras.getInt("co.talrolor.makemyplate.push_id", -1)!= -1)
			{
				id = extras.getInt("co.talrolor.makemyplate.push_id");
			}
			
			if (extras.getInt("co.talrolor.makemyplate.push_per_day_id", -1)!= -1)
			{
				idPerDay = extras.getInt("co.talrolor.makemyplate.push_per_day_id");
			}

		}
		
		// One DailyTip carries both ids as the query for EntityManager, and only the first result
		// of each lookup is used.
		ArrayList<DailyTip> tips = new ArrayList<DailyTip>();
		DailyTip newTip = new DailyTip();
		newTip.pushId = id;
		newTip.pushPerDayId = idPerDay;
		tips.add(newTip);
				
		// The push id wins when both ids are present; when neither is, no record or template is
		// loaded and mHtml stays null.
		if (id != -1)
		{
			PushNotifications pushNotif = EntityManager.getInstance().getPushNotifications(this, tips);
			if (pushNotif == null || pushNotif.getValue() == null || pushNotif.getValue().size() == 0)
			{
				finish();
				return;
			}
			mTipTitleText = pushNotif.getValue().get(0).getPushTitle();
			mTipDescText = pushNotif.getValue().get(0).getPushDescription();
			mTipButtonText = pushNotif.getValue().get(0).getButtonText();
			mImagOrVideoURL = pushNotif.getValue().get(0).getImageOrVideoURL();
			
			String templateURL = "";
			String defaultTemplate = Constants.BASE_URL_TIPS + "Tip_image_template.html";
			String videoTemplate = Constants.BASE_URL_TIPS + "Tip_video_template.html";

			// Any media URL containing "youtube" takes the video template; every other URL takes
			// the image template.
			if (mImagOrVideoURL.contains("youtube"))
			{
				templateURL = videoTemplate;
			}
			else
			{
				templateURL = defaultTemplate;
			}
					
			try {
				WebTipHtmlCallback stringCallback = new WebTipHtmlCallback(this);
				// Blocks until the template is downloaded; exceptions are only printed, and the
				// empty check below then closes the screen.
				com.koushikdutta.ion.Ion.with(this).load(templateURL).asString().setCallback(stringCallback).get();
					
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
			
			if(mImagOrVideoURL.contains("youtube"))
			{
				// The URL is HTML-encoded before it is placed into the markup, so "a&b" becomes
				// "a&amp;b" and quotes cannot break the attribute.
				mHtml = mHtml.replace("%%TIP_VIDEO%%", TextUtils.htmlEncode(mImagOrVideoURL));	
			}
			else
			{
				mHtml = mHtml.replace("%%TIP_IMAGE_URL%%", TextUtils.htmlEncode(mImagOrVideoURL));
			}
			
        }
		else if (idPerDay != -1)
        {

			NotificationsPerDays notifsPerDay = EntityManager.getInstance().getNotificationsPerDay(this, tips);
			if (notifsPerDay == null || notifsPerDay.getValue() == null || notifsPerDay.getValue().size() == 0)
			{
				finish();
				return;
			}
			mTipTitleText = notifsPerDay.getValue().get(0).getTipTitle();
			mTipDescText = notifsPerDay.getValue().get(0).getTipText();
			mTipButtonText = notifsPerDay.getValue().get(0).getButtonText();
			String imageURL = notifsPerDay.getValue().get(0).getImageURL();
			String videoURL = notifsPerDay.getValue().get(0).getVideoURL();
			mNextScreenToShow = notifsPerDay.getValue().get(0).getNextScreenToShow();
			
			String templateURL = null;
			String defaultTemplate = Constants.BASE_URL_TIPS + "Tip_image_template.html";
			String videoTemplate = Constants.BASE_URL_TIPS + "Tip_video_template.html";
			
			// When both are set, the image URL is preferred over the video URL.
			if (!TextUtils.isEmpty(imageURL))
			{
				templateURL = defaultTemplate;
			}
			else if (!TextUtils.isEmpty(videoURL))
			{
				templateURL = videoTemplate;
			}
					
			try {
				// Same blocking download as above, but with the reload callback. A tip with
				// neither URL has no template, and is shown with its text alone.
				WebTipHtmlReloadCallback stringCallback = new WebTipHtmlReloadCallback(this);
				if (templateURL != null)
					com.koushikdutta.ion.Ion.with(this).load(templateURL).asString().setCallback(stringCallback).get();
					
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			if (templateURL != null && TextUtils.isEmpty(mHtml))
			{
				finish();
				return;
			}
			
			if(!TextUtils.isEmpty(imageURL))
			{
				mHtml = mHtml.replace("%%TIP_IMAGE_URL%%", TextUtils.htmlEncode(imageURL));	
			}
			else if (!TextUtils.isEmpty(videoURL))
			{
				mHtml = mHtml.replace("%%TIP_VIDEO%%", TextUtils.htmlEncode(videoURL));	
			}

        }
		
		this.getActionBar().setHomeButtonEnabled(true);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setTitle(SCREEN_NAME);
		this.getActionBar().setIcon(R.drawable.settings);
	    
		myWebView = (WebView) findViewById(R.id.webview_tip);
		// JavaScript is turned on for the tip templates, and the tips base URL lets their relative
		// resources resolve.
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.loadDataWithBaseURL(Constants.BASE_URL_TIPS, mHtml, "text/html", "UTF-8", "");
		myWebView.setWebChromeClient(new WebChromeClient());
		
		
		mTipTitle = (TextView) findViewById(R.id.textViewTipTitle);
		mTipTitle.setText(mTipTitleText);
		mTipTitle.setTypeface(Constants.TFBebasNeue);
		// Sizes are in dip, so the title at 22, the description at 14 and the button at 18 scale
		// with screen density.
		mTipTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

		mTipDesc = (TextView) findViewById(R.id.textViewTipDescription);
		mTipDesc.setText(mTipDescText);
		mTipDesc.setTypeface(Constants.TFRobotoRegular);
		mTipDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		mBtnTip = (Button) findViewById(R.id.btn_tip);
		mBtnTip.setTypeface(Constants.TFRobotoRegular);
		mBtnTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mBtnTip.setText(mTipButtonText);
		mBtnTip.setOnClickListener(new NextScreenClickListener(this));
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
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Check if the key event was the Back button
	    	boolean result = true;
	    	
	    // The first back press steps the page back if it can, blanks the web view and drops the
	    // reference, then returns true so the activity stays open; once myWebView is null, the
	    // next press goes to the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView != null) {
			if (myWebView.canGoBack() == true) {
				myWebView.goBack();
			}
	     	myWebView.loadUrl("about:blank");
	    	myWebView = null;
	    } else {
	       result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	    }
	    
	  
	    @Override 
	    public void onPause(){
	          super.onPause();
	          
	          // myWebView can be null here after onKeyDown has cleared it, so it is paused only
	          // while it is still held.
	          if ( myWebView!= null)
	          {
	        	  myWebView.onPause();
	          }

	    }
}
