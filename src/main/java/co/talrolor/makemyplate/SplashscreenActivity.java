/*
 * Launch screen that reads the saved user settings and turns crash reporting and Mixpanel off for
 * test-account emails. It also starts the analytics and messaging libraries and registers the push
 * token when one exists. onCreate does this setup and builds a full-screen layout that shows the
 * version code. onStart then schedules SplashRunnable or IntroWizardRunnable one second later,
 * chosen by the ShowPreferences flag, and onStop clears the shared Handler.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.CommunicationManager;
import co.talrolor.makemyplate.manager.IntercomManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.EnvConstants;
import co.talrolor.makemyplate.util.Util;

import com.facebook.appevents.AppEventsLogger;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;

import io.intercom.android.sdk.Intercom;

/**
 * First opened activity.
 * Performs some initializations such as setting up analytics
 * and loading the user settings.
 */
public class SplashscreenActivity extends Activity {
	private static final String SCREEN_NAME = "Splash Screen";

  CommunicationManager communicationManager = null;

  /**
   * Read once in onCreate from the ShowPreferences preference, which defaults to true, so a fresh
   * install takes the intro wizard path in onStart.
   */
  private boolean mShowPreferences;

  Bundle mExtras;
  Uri mUri = null;
  Bitmap _scratch;
  private final String DEVICE_TOKEN = "deviceToken";
  /**
   * A single Handler holds the delayed route, so onStop can clear everything it posted with one
   * call.
   */
  private final Handler mHandler = new Handler();
  
	@Override
       public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences sharedPref = getSharedPreferences(
		"UserSharedPrefs",Context.MODE_PRIVATE);
    mShowPreferences = sharedPref.getBoolean(
        "ShowPreferences", true);
	 String email = sharedPref.getString("prefEmailAddrss", "");  


    // An empty stored email goes to the else branch, which turns crash reporting and Mixpanel on
    // but sets no username.
    if (Util.isTestAccountEmail(email)) {
    	// Crashreports
    	com.crittercism.app.Crittercism.setOptOutStatus(true);
    	// Mixpanel
    	Mixpanel.setDisabled(true);
    }
    else
    {
    	com.crittercism.app.Crittercism.setOptOutStatus(false);
    	if (!TextUtils.isEmpty(email)){
    		com.crittercism.app.Crittercism.setUsername(email);
    	}
    	Mixpanel.setDisabled(false);
    }
    
    
    // Facebook
    AppEventsLogger.activateApp(this,getString(R.string.facebook_app_id));
    
    // Mixpanel
	Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
   
	// Parse
	ParseAnalytics.trackAppOpenedInBackground(getIntent());
	
	Util.runTracker(getApplication(), SCREEN_NAME);
	
	// InterCom
	Intercom.client().setVisibility(1);
	IntercomManager.getInstance().registerUser();
	ParseInstallation installation = ParseInstallation.getCurrentInstallation();
    	
    // The token is read from the Parse installation; an empty or missing value skips both chat
    // registration and Intercom push setup.
    String deviceToken = (String) installation.get(DEVICE_TOKEN);
    if (!TextUtils.isEmpty(deviceToken))
	{
    	ChatActivity.storeRegistrationId(deviceToken); 
    	int icon;
        // API 21 and up use the chat logo as the notification icon; older versions use the
        // launcher icon.
        if (Build.VERSION.SDK_INT >= 21) {
             icon = R.drawable.logo_chat;
        } else {
             icon = R.drawable.ic_launcher;
        }
      	Intercom.client().setupGCM(deviceToken, icon);
	}
    
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean("ShouldCheckTime",true);
    editor.apply();
    
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
       //Remove title bar 
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setTitle("");
	setContentView(R.layout.activity_splashscreen);
	
	TextView info = (TextView) findViewById(R.id.textViewInfoBottom);
	 Context context = getApplicationContext();
	    PackageManager pm = context.getPackageManager();
	    String packName = context.getPackageName();

	    int versionCode = 0;
	    try {
	    	versionCode = pm.getPackageInfo(packName, 0).versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    // A version code of zero, which a failed lookup also leaves, keeps the label as it is;
	    // otherwise a code of 57 appends " (57)" to the label's existing text.
	    if (versionCode!=0){
		    String initialText = info.getText().toString();
		    info.setText(initialText + " (" + versionCode + ")");
	    }
	
    mExtras = getIntent().getExtras();
    
    mUri = getIntent().getData();
   	}

   @Override
   protected void onStop() {
       super.onStop();
       // The route posted in onStart is dropped when the screen is left before it runs.
       mHandler.removeCallbacksAndMessages(null);
   }
   
   @Override
   public void onStart() {
       super.onStart();

       Log.d(SCREEN_NAME, "*****************");
       Log.d(SCREEN_NAME, "Admin mode:" + Constants.AdminMode);
       Log.d(SCREEN_NAME, "Using Manager URL:" +  EnvConstants.BASE_URL_DATA);
       Log.d(SCREEN_NAME, "Using API URL:" +  Constants.ODATA_URL);
       // Any base URL other than the one compared here adds ten marker lines to the log.
       if (!EnvConstants.BASE_URL_DATA.equals("http://manager.app-backend.example/"))
       {
       	for (int i = 0; i<10; i++)
       	{
       		Log.d(SCREEN_NAME, "******* STG ******");
       	}
       }
       Log.d(SCREEN_NAME, "*****************");
       
       // The route follows the flag read in onCreate. Both branches wait 1 * 1000 ms, and only the
       // path without preferences forces English first.
       if (!mShowPreferences)
       {
			Util.setLanguage(this,"en");
		   	int secondsDelayed = 1;
			// onStart runs each time the activity becomes visible, and posts the runnable again
			// that onStop removed.
			mHandler.postDelayed(new SplashRunnable(this), secondsDelayed * 1000);
       }	
       else
       {
    	   int secondsDelayed = 1;
           mHandler.postDelayed(new IntroWizardRunnable(this), secondsDelayed * 1000);
       }
   }

   
   @Override
   protected void onDestroy() {
       super.onDestroy();
   }
}
