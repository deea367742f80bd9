/*
 * Builds the home dashboard. On creation it loads the current eating plan and the business-owner
 * style. If either is missing, it shows a blocking no-connection dialog, and that dialog's
 * callback finishes the activity. Otherwise it arms reminders, sets up the navigation drawer,
 * forwards notification extras to other screens, fades in colored tile buttons, rotates a daily
 * banner and checks plan end, trial state and purchases. Dialog fragments call back through the
 * implemented interfaces to dismiss themselves and move to the marketplace or payment flow. The
 * callbacks subscribe and onActivityResult rely on mPaymentHelper, which onCreate creates only on
 * the trial-ended or purchased paths.
 */
package co.talrolor.makemyplate;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.fragment.DialogFragmentNotAuthorizedAssuta;
import co.talrolor.makemyplate.fragment.EatingPlanEndedDialogFragment;
import co.talrolor.makemyplate.fragment.FreeTrialEndedDialogFragment;
import co.talrolor.makemyplate.fragment.NavigationDrawerFragment;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IDailyTutorialComplete;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.interfaces.IEndTrial;
import co.talrolor.makemyplate.interfaces.IShowChat;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.manager.RemindersManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.util.UtilPaymentHelper;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the listener for its own popup, the drawer, the end-of-plan, trial and no-connection
 * dialogs, and incoming chat messages, so those fragments and helpers call back into this
 * activity.
 */
public class DashboardActivity extends FragmentActivity
		implements
		PopupWindow.OnDismissListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks,
		IDailyTutorialComplete,
		IEatingPlanComplete,
        IEndTrial, IShowChat {

	/**
	 * Serves as the tracker screen name, the value of the "Screen name" property on the app-open
	 * event and the log tag in onActivityResult.
	 */
	private static final String SCREEN_NAME = "Dashboard Screen";

	/**
	 * Assigned in onCreate and null when the no-connection dialog is shown instead; setupViews and
	 * displayBanner dereference it, so they run only after the null check.
	 */
	public BusinessOwnerStyle mBusinessOwnerStyle;
	private ImageView mBanner;

	private NavigationDrawerFragment mNavigationDrawerFragment;
	FrameLayout mDashTop;
	private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;
	private DialogFragmentNotAuthorizedAssuta mDialogFragmentNotAuthorizedAssuta;
	private EatingPlanEndedDialogFragment mEatingPlanEndedDialogFragment;
    private FreeTrialEndedDialogFragment mFreeTrialEndedDialogFragment;

	/**
	 * Set by onDismiss so that onDestroy dismisses mPopupWindow only when it is still showing.
	 */
	boolean mPopupDismissed = false;
	protected PopupWindow mPopupWindow;

    private UtilPaymentHelper mPaymentHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Util.setLanguage(this, "en");

		Util.runTracker(getApplication(), SCREEN_NAME);
		setContentView(R.layout.activity_dashboard);

		SharedPreferences prefs = Util.getSharedPreferences();

		// With no current plan, nothing else is set up: the activity only shows the non-cancelable
		// no-connection dialog.
		EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
		if (currentEatingPlan == null) {
			noConnection();
		} else {
			// The started flag is stored per plan id; for plan id 7 the key is
			// "EATINGPLAN_STARTED_7". Reminder alarms are armed only once that plan has started.
			boolean hasStarted = prefs.getBoolean("EATINGPLAN_STARTED_" + currentEatingPlan.getId(), false);
			if (hasStarted) {
				RemindersManager.getInstance().setAllAlarms(this);
			}
			mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);

			if (mBusinessOwnerStyle == null)
				noConnection();
			else {
				getActionBar().setHomeButtonEnabled(true);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getActionBar().setTitle("");


				Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);

                // The drawer fragment is looked up through the framework fragment manager, while
                // every dialog here uses the support manager.
                mNavigationDrawerFragment = (NavigationDrawerFragment)getFragmentManager().findFragmentById(R.id.navigation_drawer_dash);
				mNavigationDrawerFragment.setUp(R.id.navigation_drawer_dash, (DrawerLayout) findViewById(R.id.drawer_layout_dash),
                        0);


				// The target screen is matched case-insensitively; only the shopping list receives
				// this intent's extras. The dashboard stays underneath whichever activity is
				// started.
				if (getIntent().getExtras() != null && getIntent().getStringExtra("co.talrolor.makemyplate.screen_to_open") != null) {
					String screenToOpen = getIntent().getStringExtra("co.talrolor.makemyplate.screen_to_open");
					if (screenToOpen != null && screenToOpen.equalsIgnoreCase("ShoppingList")) {
						Intent intent = new Intent(this, ShoppingListActivity.class);
						intent.putExtras(getIntent().getExtras());
						startActivity(intent);
					}
					if (screenToOpen != null && screenToOpen.equalsIgnoreCase("Chat")) {
						Intent intent = new Intent(this, ChatActivity.class);
						startActivity(intent);
					}
                    if (screenToOpen != null && screenToOpen.equalsIgnoreCase("Daily")) {
                        Intent intent = new Intent(this, DailyActivity.class);
                        startActivity(intent);
                    }
				}

				// A push id of -1 means the extra is absent. If either id is set, DailyActivity
				// opens with all extras. This can happen in addition to a screen started above.
				if (getIntent().getExtras() != null && (getIntent().getIntExtra("co.talrolor.makemyplate.push_id", -1) != -1 || getIntent().getIntExtra("co.talrolor.makemyplate.push_per_day_id", -1) != -1)) {
					Intent intent = new Intent(this, DailyActivity.class);
					intent.putExtras(getIntent().getExtras());
					startActivity(intent);
				}

				setupViews();

				int diff = Util.getDaysIntoPlan(true);
				// The ended-plan dialog is limited to two business-owner variants and appears once
				// days into the plan reach the plan period, e.g. a period of 30 and diff 30 shows
				// it, diff 29 does not.
				if (Util.is4321() || Util.isDavidNewBusinessOwner()) {
					if (diff >= currentEatingPlan.getEatingPlanDaysPeriod()) {
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
						mEatingPlanEndedDialogFragment = EatingPlanEndedDialogFragment.newInstance();
						mEatingPlanEndedDialogFragment.show(ft, "end plan dialog");
					}
				}

				displayBanner();

				Intercom.client().setVisibility(0);

				Uri intercomDeepLink = getIntent().getData();
				// A Mixpanel survey is offered only when Intercom does not consume the intent's
				// data URI, so the user sees at most one of the two.
				if (!Intercom.client().openGCMMessage(intercomDeepLink)) {
					Mixpanel.showSurveyIfAvailable(this);
				}

				// When the not-authorized flag is set for this owner variant, a blocking dialog is
				// shown and the trial, subscription and PlateSelector steps are skipped.
				if (Util.isAssuta() && prefs.getBoolean("co.talrolor.makemyplate.userNotAuthorized", false)) {
					notAuthorized();
				} else {
                    // The trial countdown label starts hidden and is made visible only while an
                    // active trial has days left.
                    TextView daysLeftTV = (TextView) findViewById(R.id.daysTillTrialEnd);
                    daysLeftTV.setVisibility(View.GONE);
					//Check if the payment method is trial and its trial time
					if (currentEatingPlan.getSubscriptionMethodNewAndroid().toUpperCase().equals(MarketPlaceActivity.SubscriptionMethodEnum.TRIAL.toString().toUpperCase()) && prefs.getString("EatingPlanCode", "").equals("TRIAL")) {
                        if (Util.isAfterTrialPeriod()) {
                            doTrialEnded();
                        } else {
                            daysLeftTV.setVisibility(View.VISIBLE);
                            int plan = Util.getTrialPeriodValueInt();
                            int start = Util.getDaysIntoPlanForTrial();

                            // Worked example: plan 14 and start 10 give "4" plus the plural
                            // string; a difference of 1 uses the singular string; 0 or less shows
                            // the last-day message instead.
                            String txt = String.valueOf(plan - start);
                            if (plan - start == 1) {
                                daysLeftTV.setText(txt.concat(" ").concat(getString(R.string.dayLeftTillTrialEnd)));
                            } else {
                                if (plan - start > 0) {
                                    daysLeftTV.setText(txt.concat(" ").concat(getString(R.string.daysTillTrialEnd)));
                                } else {
                                    daysLeftTV.setText(R.string.lastDayOfFreeTrial);
                                }
                            }
                        }

                    }

                    //Check if the user purchased an in app product
                    if (Constants.CHECK_SUBSCRIPTION) {
                        // The static flag is cleared before the check so the purchase verification
                        // runs once for each time other code sets it.
                        Constants.CHECK_SUBSCRIPTION = false;
                        if (currentEatingPlan.getSubscriptionMethodNewAndroid().toUpperCase().equals(MarketPlaceActivity.SubscriptionMethodEnum.TRIAL.toString().toUpperCase()) || currentEatingPlan.getSubscriptionMethodNewAndroid().toUpperCase().equals(MarketPlaceActivity.SubscriptionMethodEnum.SUBSCRIPTION.toString().toUpperCase())) {
                            // Only a stored code of PURCHASED, under a trial or subscription plan,
                            // starts a subscription-check payment flow through a fresh helper.
                            if (prefs.getString("EatingPlanCode", "").equalsIgnoreCase("PURCHASED")) {
                                mPaymentHelper = new UtilPaymentHelper();
                                mPaymentHelper.setCheckSubscription(true);
                                mPaymentHelper.paySubscriptionToCurrentPlan(this);
                            }
                        }
                    }

                    // The returned instance is discarded; the call exists only for whatever
                    // getInstance does on first use.
                    PlateSelector.getInstance();
				}
			}
		}


	}


	/**
	 * Picks one image from the style's comma-separated dash image list and advances the stored
	 * index once for each change of day-of-month. Example: stored day 4, today 5, index 2 with
	 * three images becomes 3 and wraps to 0, and both values are saved.
	 */
	private void displayBanner() {
		Calendar c = Calendar.getInstance();

		String banner;
		SharedPreferences prefs = Util.getSharedPreferences();
		int currentDay = prefs.getInt("co.talrolor.makemyplate.currentDay", -1);
		int bannerIndex = prefs.getInt("co.talrolor.makemyplate.bannerIndex", 0);


		String[] dashImages = mBusinessOwnerStyle.getDashImages().split(",");
		int day = c.get(Calendar.DAY_OF_MONTH);
		if (day != currentDay) {
			bannerIndex = bannerIndex + 1;
			if (bannerIndex > (dashImages.length - 1))
				bannerIndex = 0;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("co.talrolor.makemyplate.currentDay", day);
			editor.putInt("co.talrolor.makemyplate.bannerIndex", bannerIndex);
			editor.apply();
		}


		if (mBanner == null)
			mBanner = (ImageView) findViewById(R.id.imageTopBanner);

		// Re-clamps the stored index for the case where the image list got shorter since it was
		// saved, e.g. index 4 with two images falls back to 0.
		if (bannerIndex > (dashImages.length - 1))
			bannerIndex = 0;
		banner = Constants.BASE_URL_DASHBOARD + dashImages[bannerIndex];


		// Picasso shows the loading placeholder while fetching and the homemade drawable if the
		// URL fails.
		Picasso.with(this).load(banner).placeholder(R.drawable.loading_placeholder).error(R.drawable.homemade).into(mBanner);
	}

	private RelativeLayout mBtnPlanInfo;
	private RelativeLayout mBtnEatingPlan;
	private RelativeLayout mBtnAllowed;
	private RelativeLayout mBtnRestaurants;
	private RelativeLayout mBtnShoppingList;
	private RelativeLayout mBtnCommunity;
	private ImageView mImageViewShare;
	private TextView mInviteFriends;

	/**
	 * Wires each dashboard tile to its click listener, colors the tiles from the business-owner
	 * style, then fades them in one after another.
	 */
	private void setupViews() {

		mDashTop = (FrameLayout) findViewById(R.id.dash_top);

		mBtnEatingPlan = (RelativeLayout) findViewById(R.id.btnEatingPlan);
		mBtnEatingPlan.setOnClickListener(new OpenDailyClickListener(this));


		SharedPreferences prefs = Util.getSharedPreferences();
		// The restaurants tile is found, shown and wired only when EatingPlanHasRest is true;
		// otherwise mBtnRestaurants stays null, which is why later steps check it.
		boolean hasRest = prefs.getBoolean("EatingPlanHasRest", false);
		if (hasRest) {
			mBtnRestaurants = (RelativeLayout) findViewById(R.id.btnRestaurants);
			mBtnRestaurants.setVisibility(View.VISIBLE);
			mBtnRestaurants.setOnClickListener(new RestaurantPlateClickListener(this));
		}

		mBtnCommunity = (RelativeLayout) findViewById(R.id.btnCommunity);
		mBtnCommunity.setOnClickListener(new co.talrolor.makemyplate.util.OpenChatClickListener(this));

		mBtnShoppingList = (RelativeLayout) findViewById(R.id.btnShoppingList);
		mBtnShoppingList.setOnClickListener(new ShoppingListClickListener(this));

		mBtnPlanInfo = (RelativeLayout) findViewById(R.id.btnPlanInfo);
		mBtnPlanInfo.setOnClickListener(new AboutInfoClickListener(this));

		mBtnAllowed = (RelativeLayout) findViewById(R.id.btnAllowed);
		mBtnAllowed.setOnClickListener(new InfoClickListener(this));


		// Color.parseColor throws IllegalArgumentException on a malformed string. A failure here
		// is only logged, and every tile after the failing one keeps its layout background.
		try {
			mBtnEatingPlan.setBackgroundColor(Color.parseColor(mBusinessOwnerStyle.getDashPlan()));

			if (hasRest)
				mBtnRestaurants.setBackgroundColor(Color.parseColor(mBusinessOwnerStyle.getDashRest()));

			mBtnCommunity.setBackgroundColor(Color.parseColor(mBusinessOwnerStyle.getDashCommunity()));
			mBtnShoppingList.setBackgroundColor(Color.parseColor(mBusinessOwnerStyle.getDashShoppingList()));
			mBtnAllowed.setBackgroundColor(Color.parseColor(mBusinessOwnerStyle.getDashCanCant()));
			mBtnPlanInfo.setBackgroundColor(Color.parseColor(mBusinessOwnerStyle.getDashPlanInfo()));
		} catch (Exception e) {
			Log.e("Error", "Failed to get color on Dashboard: " + e.getMessage());
		}

		mImageViewShare = (ImageView) findViewById(R.id.imageViewShare);
		mInviteFriends = (TextView) findViewById(R.id.inviteFriends);

		// For this owner variant the share icon and invite text are hidden, get no listener and
		// are left out of the fade-in below.
		if (Util.isAssuta()) {
			mImageViewShare.setVisibility(View.GONE);
			mInviteFriends.setVisibility(View.GONE);
		} else {
			mInviteFriends.setTypeface(Constants.TFRobotoRegular);
			mImageViewShare.setOnClickListener(new ShareClickListener(this));
		}


		// Everything starts transparent and then fades to full opacity with staggered start delays
		// from 100 to 1000 ms, so the tiles appear top to bottom.
		mBtnEatingPlan.setAlpha(0);
		if (mBtnRestaurants != null && mBtnRestaurants.getVisibility() != View.GONE) {
			mBtnRestaurants.setAlpha(0);
		}
		mBtnCommunity.setAlpha(0);
		mBtnShoppingList.setAlpha(0);
		mBtnPlanInfo.setAlpha(0);
		mBtnAllowed.setAlpha(0);
		mInviteFriends.setAlpha(0);
		mImageViewShare.setAlpha(0f);

		mBtnEatingPlan.animate().setDuration(1000).alpha(1)
				.setStartDelay(100);
		if (mBtnRestaurants != null && mBtnRestaurants.getVisibility() != View.GONE) {
			mBtnRestaurants.animate().setDuration(1000).alpha(1)
					.setStartDelay(200);
		}
		mBtnCommunity.animate().setDuration(1000).alpha(1)
				.setStartDelay(400);
		mBtnShoppingList.animate().setDuration(1000).alpha(1)
				.setStartDelay(500);
		mBtnPlanInfo.animate().setDuration(1000).alpha(1).setStartDelay(700);
		mBtnAllowed.animate().setDuration(2000).alpha(1).setStartDelay(800);
		if (!Util.isAssuta()) {
			mInviteFriends.animate().setDuration(2000).alpha(1)
					.setStartDelay(1000);
			mImageViewShare.animate().setDuration(2000).alpha(1)
					.setStartDelay(1000);
		}
	}



	/**
	 * Non-cancelable, so the user can leave only through doEndNoConnection, which dismisses the
	 * dialog and finishes the activity.
	 */
	private void noConnection() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
		mTutorialDialogFragmentNoConnection.setCancelable(false);
		mTutorialDialogFragmentNoConnection.show(ft, "dialog_no");
	}

	private void notAuthorized() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		mDialogFragmentNotAuthorizedAssuta = DialogFragmentNotAuthorizedAssuta.newInstance();
		mDialogFragmentNotAuthorizedAssuta.setCancelable(false);
		mDialogFragmentNotAuthorizedAssuta.show(ft, "dialog_not");
	}

    /**
     * Starts the payment flow for the current plan once the trial is over; subscribe later relies
     * on this helper.
     */
    private void doTrialEnded() {
        mPaymentHelper = new UtilPaymentHelper();
        mPaymentHelper.paySubscriptionToCurrentPlan(this);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.daily, menu);

		// Set up the notification menu item icon view
		MenuItem item = menu.findItem(R.id.daily_menu);
		// The menu item's action view supplies the clickable container, which opens the Intercom
		// compose listener.
		RelativeLayout layout = (RelativeLayout) item.getActionView().findViewById(R.id.notif_container);
		layout.setOnClickListener(new IntercomComposeClickListener(this));


		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The "App open" event is sent only when the app-wide background flag is set; resetting it
		// means a later onStart in the same session does not log again.
		if (MyApp.wasInBackground) {
			Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
			MyApp.wasInBackground = false;
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this != null) {
			// Registration in onResume and removal in onPause mean chat messages reach showChat
			// only while this screen is in the foreground.
			ChatActivity.registerForChatCallBack(this, false);

			AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this != null) {
			ChatActivity.unregisterForChatCallBack();

			AppEventsLogger.deactivateApp(this, getString(R.string.facebook_app_id));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The popup is dismissed here only if onDismiss has not already marked it closed.
		if (!mPopupDismissed) {
			if (mPopupWindow != null)
				mPopupWindow.dismiss();
		}
	}


	private boolean mIsFirstTimeDrawer = true;

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// The first drawer selection callback is swallowed; only later selections are passed to
		// Util.doDrawerAction.
		if (mIsFirstTimeDrawer) {
			mIsFirstTimeDrawer = false;
			return;
		}
		Util.doDrawerAction(position, this, 0);
	}

	/**
	 * Called from DialogFragment when the user presses "Yes"
	 */
	@Override
	public void doEndPlanYes() {
		// Sets the phased-description and logout flags and, for two owner variants, the
		// logout-process flag, then applies the edits before opening the marketplace with
		// NextPhase true and closing the dashboard.
		mEatingPlanEndedDialogFragment.dismiss();

		SharedPreferences sharedPref = Util.getSharedPreferences();
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("ShouldMoveToPhasedDescription", true);
		editor.putBoolean("LogoutEatingPlan", true);

		Intent intent = new Intent(this, MarketPlaceActivity.class);
		intent.putExtra("NextPhase", true);

		if (Util.isDavidNewBusinessOwner() || Util.isBasheerahNewBusinessOwner()) {
			editor.putBoolean("LogoutProcessPref", true);
		}

		editor.apply();

		startActivity(intent);

		finish();


	}

	/**
	 * Called from DialogFragment when the user presses "No"
	 */
	@Override
	public void doEndPlanNo() {
		// Same flags and flow as doEndPlanYes, except the marketplace receives NextPhase false.
		mEatingPlanEndedDialogFragment.dismiss();

		SharedPreferences sharedPref = Util.getSharedPreferences();
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("ShouldMoveToPhasedDescription", true);
		editor.putBoolean("LogoutEatingPlan", true);
		Intent intent = new Intent(this, MarketPlaceActivity.class);
		intent.putExtra("NextPhase", false);

		if (Util.isDavidNewBusinessOwner() || Util.isBasheerahNewBusinessOwner()) {
			editor.putBoolean("LogoutProcessPref", true);
		}
		editor.apply();
		startActivity(intent);
		finish();


	}

	@Override
	public void doEndTutorial() {

	}

	@Override
	public void doEndTutorialWL() {

	}

	@Override
	public void doEndNoConnection() {
		// Either dialog may never have been shown, so each is dismissed only if it exists. The
		// activity then finishes in every case.
		if (mTutorialDialogFragmentNoConnection != null)
			mTutorialDialogFragmentNoConnection.dismiss();
		if (mDialogFragmentNotAuthorizedAssuta != null)
			mDialogFragmentNotAuthorizedAssuta.dismiss();
		finish();


	}


	@Override
	public void showChat(ChatItem item, boolean isUp) {
		// The new-message sound plays only when isUp is true; the completion listener is attached
		// to this MediaPlayer.
		if (isUp) {
			final MediaPlayer mp = MediaPlayer.create(MyApp.getAppContext(),
					R.raw.new_chatmsg_push);
			mp.start();
			mp.setOnCompletionListener(new MediaCompletionListener(this));
		}

		Handler handler = new Handler();
		// The chat popup is posted 50 ms later on a Handler for the current thread rather than
		// shown inline.
		handler.postDelayed(new ShowChatPopupRunnable(this, item), 50);
	}

	/**
	 * Logs the share event, then builds a chooser around a generic email-type send intent. It
	 * queries every text/plain send handler: an email package is bound to the base intent, and a
	 * set of messaging, social and mail apps each get a tailored LabeledIntent with their own
	 * text. These are added as the chooser's initial intents.
	 */
	public void onShareClick() {
		Mixpanel.trackEventNew("Share", "Eating plan name",
				EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext()).getEatingPlanName());
		Resources r = getResources();
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.ShareWithFriendsSubject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(r.getString(R.string.ShareWithFriends)) + " http://bit.ly/1D47aV8");
		sendIntent.setType("message/rfc822");


		PackageManager pm = getPackageManager();
		Intent queryIntent = new Intent(Intent.ACTION_SEND);
		queryIntent.setType("text/plain");


		Intent openInChooser = Intent.createChooser(sendIntent, r.getString(R.string.ShareWith));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(queryIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// Packages are matched by substring, so any package whose name contains one of these
			// fragments counts, and the email check wins over the others.
			if (packageName.contains("android.email")) {
				sendIntent.setPackage(packageName);

			} else if (packageName.contains("twitter") || packageName.contains("facebook") ||
					packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("android.apps.inbox")
					|| packageName.contains("whatsapp") || packageName.contains("android.apps.plus")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.ShareWithFriends) + " http://bit.ly/1Rn2aa9");

				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_TEXT, " http://bit.ly/1HQTG6G");

				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.ShareWithFriends) + " http://bit.ly/1dPgAx2");
				} else if (packageName.contains("whatsapp")) {
					intent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.ShareWithFriends) + " http://bit.ly/1INljwh");
				} else if (packageName.contains("android.apps.plus")) {
					intent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.ShareWithFriends) + " http://bit.ly/1CsR9NK");
				} else if (packageName.contains("android.gm") || packageName.contains("android.apps.inbox")) {
					// Mail apps get a subject, an HTML-rendered body and the message/rfc822 type,
					// like the base intent, instead of plain text.
					intent.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.ShareWithFriendsSubject));
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(r.getString(R.string.ShareWithFriends)) + " http://bit.ly/1D47aV8");
					intent.setType("message/rfc822");
				}
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}


		// The LabeledIntent array keeps each app's label and icon in the chooser.
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}



	@Override
	public void doEnd() {

	}

	@Override
	public void onDismiss() {
		mPopupDismissed = true;
	}

    @Override
    public void subscribe() {
        // Reuses the helper created when the trial ended or a purchase was checked in onCreate.
        mPaymentHelper.makePayment();
    }

    @Override
    public void exploreMore() {
        // Unlike the end-of-plan handlers, this leaves ShouldMoveToPhasedDescription false before
        // the marketplace opens with NextPhase false.
        mFreeTrialEndedDialogFragment.dismiss();
        SharedPreferences sharedPref = Util.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("ShouldMoveToPhasedDescription", false);
        editor.putBoolean("LogoutEatingPlan", true);
        Intent intent = new Intent(this, MarketPlaceActivity.class);
        intent.putExtra("NextPhase", false);
        editor.apply();
        startActivity(intent);
        finish();
    }

    @Override
    public void dismissPaymentDialog() {
        if (mFreeTrialEndedDialogFragment != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity state has
            // been saved.
            mFreeTrialEndedDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void updatePurchased(String sku) {
        // Null or empty SKUs are ignored; a non-empty SKU is passed to subscriptionEnded as its
        // price argument.
        if (!TextUtils.isEmpty(sku)) {
            subscriptionEnded(sku);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(SCREEN_NAME, "onActivityResult(" + requestCode + ","
                + resultCode + "," + data);

        // Billing results go to the payment helper, which reports whether it consumed them.
        if (mPaymentHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(SCREEN_NAME, "onActivityResult handled by IABUtil.");
        }
    }

    public void updatePrice(String price) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // updatePrice and subscriptionEnded build the same non-cancelable dialog and differ only
        // in the boolean argument and the fragment tag.
        mFreeTrialEndedDialogFragment = FreeTrialEndedDialogFragment.newInstance(price, false);
        mFreeTrialEndedDialogFragment.setCancelable(false);
        mFreeTrialEndedDialogFragment.show(ft, "dialog_end_trial");
    }


    public void subscriptionEnded(String price) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mFreeTrialEndedDialogFragment = FreeTrialEndedDialogFragment.newInstance(price, true);
        mFreeTrialEndedDialogFragment.setCancelable(false);
        mFreeTrialEndedDialogFragment.show(ft, "dialog_end_subscription");
    }

}
