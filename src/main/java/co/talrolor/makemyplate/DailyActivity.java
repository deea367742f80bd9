/*
 * Shows the current eating plan as a pager with one DailyFragment per plan day, each listing that
 * day's meals plus any stored tips, shakes and cheat meals, and up to four wheels comparing
 * nutrient totals with the plan's goals. On creation the activity decides whether the plan counts
 * as started, sets alarms, picks the page to open, handles a tip opened from a notification and
 * may show the end-of-plan dialog. Fragments read plates through the PlateSelector singleton and
 * plan data through EntityManager, and rebuild their rows on every resume. Row taps reach
 * DailyFragment.onClick as tags of the form action_mealTime.
 */
package co.talrolor.makemyplate;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.talrolor.makemyplate.adapter.DailyListAdapter;
import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.entities.DailyItem;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.EatingPlanNutritionGoalValue;
import co.talrolor.makemyplate.entities.EatingPlanNutritionGoals;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.MealTime;
import co.talrolor.makemyplate.entities.NotificationsPerDayValue;
import co.talrolor.makemyplate.entities.NotificationsPerDays;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.entities.PushNotificationValue;
import co.talrolor.makemyplate.entities.PushNotifications;
import co.talrolor.makemyplate.entities.RestaurantValue;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.fragment.EatingPlanEndedDialogFragment;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.helpers.CustomViewPager;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.helpers.ProgressBarAnimation;
import co.talrolor.makemyplate.interfaces.IDailyTutorialComplete;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.interfaces.IShowChat;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.manager.RemindersManager;
import co.talrolor.makemyplate.orm.CheatMeal;
import co.talrolor.makemyplate.orm.DailyShake;
import co.talrolor.makemyplate.orm.DailyTip;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import com.facebook.appevents.AppEventsLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the callback target for the popup dismiss, the no-connection and end-of-plan dialogs,
 * the tutorial interfaces and chat messages; doEndPlanYes and doEndPlanNo read
 * mEatingPlanEndedDialogFragment, which is only set when onCreate shows that dialog.
 */
public class DailyActivity extends FragmentActivity implements
		PopupWindow.OnDismissListener, IDailyTutorialComplete,
		IEatingPlanComplete, IShowChat {

	/**
	 * Used as the screen name for tracking, as the value of the app-open event and as the log tag
	 * in DailyFragment.onActivityResult.
	 */
	private static final String SCREEN_NAME = "Daily Screen";

	/**
	 * Public so that DailyFragment can read the shake button and progress bar colours through a
	 * cast of getActivity().
	 */
	public BusinessOwnerStyle mBusinessOwnerStyle;
	protected PopupWindow mPopupWindow;

	protected int mPrevPage = -1;
	/**
	 * Set by onDismiss so that onDestroy does not dismiss a popup that has already closed.
	 */
	boolean mPopupDismissed = false;

	RelativeLayout mStartPlan;
	private Button mButtonStartPlan;
	private TextView mTextStartPlan;
  private TextView mTextViewProgressBar;
	private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;
	private MediaPlayer mMediaPlayer;
	private EatingPlanEndedDialogFragment mEatingPlanEndedDialogFragment;

	/**
	 * One flag per meal slot, filled by updateNewIndicators on every resume and passed into the
	 * plate rows that DailyFragment.loadAllUI builds; each stays false until the first resume has
	 * run.
	 */
	private boolean newBreakfast = false;
	private boolean newSnackAm = false;
	private boolean newLunch = false;
	private boolean newSnackPm = false;
	private boolean newDinner = false;
	private boolean newNightSnack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.runTracker(getApplication(), SCREEN_NAME);
		Util.setLanguage(DailyActivity.this, "en");
		setContentView(R.layout.activity_daily);

		SharedPreferences sp = Util.getSharedPreferences();
		EatingPlanValue currentEatingPlan = EntityManager.getInstance()
				.getCurrentEatingPlan(MyApp.getAppContext());

		// Without a plan nothing else is set up, so the pager, the style and the progress bar stay
		// unset and the only way out is the non-cancelable dialog's doEndNoConnection.
		if (currentEatingPlan == null) {
			noConnection();
		} else {

			// The started flag is stored per plan id, so starting one plan does not mark another
			// as started.
			boolean bStartPlan = sp.getBoolean("EATINGPLAN_STARTED_"
					+ currentEatingPlan.getId(), false);
			boolean bStartPlanNew = sp.getBoolean("EATINGPLAN_START_NEW",
					false);
			// When EATINGPLAN_START_NEW is false or missing the plan counts as started whatever
			// the per-plan flag says, so the start-plan banner only appears when that preference
			// is true and this plan has not been started.
			if (bStartPlanNew == false)
				bStartPlan = true;

			if (bStartPlan) {
				// Reminder alarms are only scheduled for a started plan.
				RemindersManager.getInstance().setAllAlarms(this);
			}

			mStartPlan = (RelativeLayout) findViewById(R.id.startPlan);

			// A started plan hides the banner; otherwise the banner's button and text are styled
			// and wired here, and these views are only looked up in this branch.
			if (bStartPlan) {
				mStartPlan.setVisibility(RelativeLayout.GONE);
			} else {
				mStartPlan.setVisibility(RelativeLayout.VISIBLE);
				mButtonStartPlan = (Button) findViewById(R.id.buttonStartPlan);
				mButtonStartPlan.setTypeface(Constants.TFRobotoRegular);
				mButtonStartPlan.setTextSize(14);
				mButtonStartPlan
						.setOnClickListener(new DailyStartPlanClickListener(
								this));

				mTextStartPlan = (TextView) findViewById(R.id.startPlanText);
				mTextStartPlan.setTypeface(Constants.TFRobotoRegular);
				mTextStartPlan.setTextSize(14);

			}

			// Loaded before showProgressBar runs, because setupProgressBar parses the progress bar
			// colour from this style.
			this.mBusinessOwnerStyle = EntityManager.getInstance()
					.getBusinessOwnerStyle(this);

			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle("");

			Util.getBusinessOwnerIcon(this, this.mBusinessOwnerStyle);

			// Create the adapter that will return a fragment for each day of
			// the plan.
			mSectionsPagerAdapter = new SectionsPagerAdapter(
					getFragmentManager());

			// Set up the
			// ViewPager
			// with the
			// sections
			// adapter.
			mViewPager = (CustomViewPager) findViewById(R.id.pager_daily);
			// The adapter gives one page per plan day, so the page index passed to setCurrentItem
			// below is also the day index.
			mViewPager.setAdapter(mSectionsPagerAdapter);
			mViewPager
					.addOnPageChangeListener(new DailyPageChangeListener(this));

			// The flag defaults to true, so normally the pager opens on the current plan day; when
			// something has set it to false, the pager reopens once on the day PlateSelector
			// remembers and the flag is set back to true so the next creation again opens on the
			// current day.
			if (sp.getBoolean("ShouldCheckTimeDaily", true)) {
				int day = Util.getDaysIntoPlan(true);
				mViewPager.setCurrentItem(day);
				PlateSelector.getInstance().setPlateDay(day);
			} else {
				int currentItem = PlateSelector.getInstance().getUserPlateDay();
				mViewPager.setCurrentItem(currentItem);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("ShouldCheckTimeDaily", true);
				editor.apply();
			}

			// Runs after the pager is set up; when the activity was started from a notification it
			// may open WebTipActivity on top of this screen.
			handleTip();

			int daysIntoPlan = Util.getDaysIntoPlan(true);
			// The end-of-plan dialog only appears for is4321 or one of the business-owner checks,
			// and only once the days into the plan reach the plan's period, e.g. day index 28 or
			// later for a 28-day plan.
			if ((Util.is4321() || Util.isDavidNewBusinessOwner())
					&& daysIntoPlan >= currentEatingPlan
							.getEatingPlanDaysPeriod()) {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				mEatingPlanEndedDialogFragment = EatingPlanEndedDialogFragment
						.newInstance();
				mEatingPlanEndedDialogFragment.show(ft, "end plan dialog");
			}

      // The started flag decided above also gates the progress bar, so a plan waiting to be
      // started shows no progress.
      showProgressBar(bStartPlan);

			mTopFrame = (FrameLayout) findViewById(R.id.frame1);
		}
	}

  /**
   * Asks EntityManager for a comma list of new-plate counts per meal slot and turns each count
   * into a flag; a reply such as "1,0,2,0,0" wrapped in quotes has its quotes removed and sets
   * newBreakfast and newLunch, and a sixth value, when present, sets newNightSnack.
   */
  private void updateNewIndicators() {
    EatingPlanValue currentEatingPlan = EntityManager.getInstance().
        getCurrentEatingPlan(this);

    if (currentEatingPlan != null) {
      Calendar calendar = Calendar.getInstance();
      // When no newest set-plate time has been stored, the lookback starts the plan's
      // set-plate-new period before now, e.g. seven days back for a period of 7.
      calendar.add(Calendar.DATE, -currentEatingPlan.getSetPlateNewPeriod());

      SharedPreferences sp = Util.getSharedPreferences();
      long newestSetPlateTime = sp.getLong("co.talrolor.makemyplate.newestSetPlateTime",
          calendar.getTimeInMillis());
      String newPlatesInfo =
          EntityManager.getInstance().getDailyNewIndicators(this,
              currentEatingPlan.getId(), newestSetPlateTime);

      // An empty reply or one with five zeros does not clear the flags; the else branch reloads
      // the values saved by the last non-zero reply instead.
      if (!TextUtils.isEmpty(newPlatesInfo) &&
          !newPlatesInfo.equals("\"0,0,0,0,0\"")) {
        newPlatesInfo = newPlatesInfo.replace("\"", "");
        String [] newPlatesArray = newPlatesInfo.split(",");
        try {
          newBreakfast = Integer.parseInt(newPlatesArray[0]) > 0;
          newSnackAm = Integer.parseInt(newPlatesArray[1]) > 0;
          newLunch = Integer.parseInt(newPlatesArray[2]) > 0;
          newSnackPm = Integer.parseInt(newPlatesArray[3]) > 0;
          newDinner = Integer.parseInt(newPlatesArray[4]) > 0;
          // The sixth slot is optional, so a five-value reply leaves newNightSnack as it was.
          if (newPlatesArray.length > 5) {
            newNightSnack = Integer.parseInt(newPlatesArray[5]) > 0;
          }
        } catch (NumberFormatException nfe) { }

        // The flags are saved so that later empty or all-zero replies can restore them.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("co.talrolor.makemyplate.newBreakfast", newBreakfast);
        editor.putBoolean("co.talrolor.makemyplate.newSnackAm", newSnackAm);
        editor.putBoolean("co.talrolor.makemyplate.newLunch", newLunch);
        editor.putBoolean("co.talrolor.makemyplate.newSnackPm", newSnackPm);
        editor.putBoolean("co.talrolor.makemyplate.newDinner", newDinner);
        editor.putBoolean("co.talrolor.makemyplate.newNightSnack", newNightSnack);
        editor.apply();
      } else {
        newBreakfast = sp.getBoolean("co.talrolor.makemyplate.newBreakfast", false);
        newSnackAm   = sp.getBoolean("co.talrolor.makemyplate.newSnackAm", false);
        newLunch     = sp.getBoolean("co.talrolor.makemyplate.newLunch", false);
        newSnackPm   = sp.getBoolean("co.talrolor.makemyplate.newSnackPm", false);
        newDinner    = sp.getBoolean("co.talrolor.makemyplate.newDinner", false);
        newNightSnack = sp.getBoolean("co.talrolor.makemyplate.newNightSnack", false);
      }
    }
  }

	/**
	 * Runs only when the launching intent carries a push id or a per-day push id; it records the
	 * tip for the current plate day at the meal time derived from the notification's send hour,
	 * then opens WebTipActivity with the same extras.
	 */
	private void handleTip() {
		Bundle b = getIntent().getExtras();
		if (b != null
				&& (getIntent().getIntExtra("co.talrolor.makemyplate.push_id", -1) != -1 || getIntent()
						.getIntExtra("co.talrolor.makemyplate.push_per_day_id", -1) != -1)) {

			DailyTip ORMTip = new DailyTip();
			ORMTip.pushId = getIntent().getIntExtra(
					"co.talrolor.makemyplate.push_id", -1);
			ORMTip.pushPerDayId = getIntent().getIntExtra(
					"co.talrolor.makemyplate.push_per_day_id", -1);
			ORMTip.day = PlateSelector.getInstance().getUserPlateDay();

			// The lookups below take a list of tips, so a one-element list is built from the ids
			// in the intent.
			List<DailyTip> dailyTips = new ArrayList<DailyTip>();
			DailyTip dailyTip = new DailyTip();
			dailyTip.pushId = ORMTip.pushId;
			dailyTip.pushPerDayId = ORMTip.pushPerDayId;
			dailyTips.add(dailyTip);

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
			// Stays the current time when neither id leads to a lookup or parsing fails, so the
			// meal time then follows the hour the screen was opened.
			Date date = new Date();

			// Ids of 0 or -1 skip the lookup.
			if (dailyTip.pushId != -1 && dailyTip.pushId != 0) {
				PushNotifications pushNotifications = EntityManager
						.getInstance().getPushNotifications(this, dailyTips);

				// With no matching notification the method returns early, so no tip is saved and
				// WebTipActivity is not opened.
				if (pushNotifications.getValue().size() == 0) {
					Log.e("Daily",
							"Error: No notifications found! - id: "
									+ dailyTip.pushId);
					return;
				}

				try {
					date = format.parse(pushNotifications.getValue().get(0)
							.getTimeToPush());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			// Checked after the push id, so when both ids are set the per-day notification's send
			// time decides the meal time.
			if (dailyTip.pushPerDayId != -1 && dailyTip.pushPerDayId != 0) {
				NotificationsPerDays notificationsPerDays = EntityManager
						.getInstance().getNotificationsPerDay(this, dailyTips);

				if (notificationsPerDays.getValue().size() == 0) {
					Log.e("Daily",
							"Error: No notifications found! - id: "
									+ dailyTip.pushPerDayId);
					return;
				}

				try {
					date = format.parse(notificationsPerDays.getValue().get(0)
							.getTimeToSend());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Only the hour of the parsed time is used to pick the meal time number.
			ORMTip.time = CalcHelper.getMealTimeNumber(date.getHours());
			ORMTip.eatingPlanId = EntityManager.getInstance()
					.getCurrentEatingPlan(this).getId();

			SharedPreferences sp = Util.getSharedPreferences();
			// Here the started flag is keyed by the EatingPlanId preference rather than the
			// current plan object; the tip row is only saved for a started plan, but the tip
			// screen opens either way.
			boolean bStartPlan = sp.getBoolean("EATINGPLAN_STARTED_"
					+ sp.getInt("EatingPlanId", 0), false);
			if (bStartPlan)
				ORMTip.save();
			Intent goToTips = new Intent(this, WebTipActivity.class);
			// Forwarding the whole extras bundle lets WebTipActivity read the same push ids.
			goToTips.putExtras(b);
			startActivity(goToTips);
		}
	}

  /**
   * Shows the plan progress bar only when the plan's showProgress value is non-null and true and
   * the plan is started; the day shown is one-based, so the first plan day appears as day 1.
   */
  final void showProgressBar(boolean bStartPlan) {
    final EatingPlanValue currentEatingPlan = EntityManager.getInstance().
        getCurrentEatingPlan(MyApp.getAppContext());
    int day = Util.getDaysIntoPlan() + 1;
    RelativeLayout mProgressBarLayout =
        ((RelativeLayout) findViewById(R.id.progressBarLayoutDaily));

    if (currentEatingPlan.getShowProgress() != null &&
        currentEatingPlan.getShowProgress() && bStartPlan) {
      mProgressBarLayout.setVisibility(View.VISIBLE);
      setupProgressBar(day, currentEatingPlan);
    } else {
      mProgressBarLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The dialog cannot be cancelled, so it stays until doEndNoConnection dismisses it and finishes
   * the activity; DailyFragment also calls this when nutrition goals cannot be loaded.
   */
  private void noConnection() {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection
        .newInstance();
    mTutorialDialogFragmentNoConnection.setCancelable(false);
    mTutorialDialogFragmentNoConnection.show(ft, "dialog_no");
  }

  /**
   * The bar's maximum is the plan period and its progress is the one-based day, e.g. day 5 of a
   * 30-day plan shows progress 5 of 30 and the text "Day 5/30" built from the localized Day
   * string.
   */
  final void setupProgressBar(int day, EatingPlanValue currentEatingPlan) {
    final ProgressBar progressBar1 =
        (ProgressBar) findViewById(R.id.progressBar1Daily);
    progressBar1.setVisibility(View.VISIBLE);
    progressBar1.setMax(currentEatingPlan.getEatingPlanDaysPeriod());

    // The old drawable's bounds are reapplied to the new clip drawable after it is set, so the
    // replacement fills the same area.
    Rect bounds = progressBar1.getProgressDrawable().getBounds();
    ShapeDrawable shapeDrawable = new ShapeDrawable();
    shapeDrawable.getPaint().setColor(Color.parseColor(
        this.mBusinessOwnerStyle.getWsProgressbarColor()));
    ClipDrawable clip = new ClipDrawable(shapeDrawable, Gravity.START,
        ClipDrawable.HORIZONTAL);
    // The clip level starts at day times 100 out of 10000, e.g. 500 for day 5; setProgress below
    // then updates the drawable's level from the progress and maximum.
    clip.setLevel(day * 10000 / 100);
    progressBar1.setProgressDrawable(clip);
    progressBar1.getProgressDrawable().setBounds(bounds);
    progressBar1.setProgress(day);

    // The text view is looked up once and kept in the field for later calls.
    if (mTextViewProgressBar == null) {
      mTextViewProgressBar =
          ((TextView) findViewById(R.id.progressBarTextDaily));
    }
    mTextViewProgressBar.setText(
        getString(R.string.Day) + " " +
            day + "/" + currentEatingPlan.getEatingPlanDaysPeriod());
  }

	/**
	 * A
	 * {@link FragmentPagerAdapter}
	 * that returns a fragment corresponding to one of the sections/tabs/pages.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	CustomViewPager mViewPager;

	FrameLayout mTopFrame;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The home button acts like back and is reported as handled; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bRes = false;
    switch (item.getItemId()) {
    case android.R.id.home:
        bRes = true;
        onBackPressed();
        break;
    default:
        bRes = super.onOptionsItemSelected(item);
	  }

		return bRes;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The static flag is cleared right after the app-open event, so the event is sent once per
		// return from the background.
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
		super.onStop(); // Always call the superclass
	}

	/**
	 * The chat callback is registered here and removed in onPause, so chat messages only reach
	 * this screen while it is in the foreground; the new-plate flags are refreshed on every
	 * resume.
	 */
	@Override
  protected void onResume() {
		super.onResume();
		ChatActivity.registerForChatCallBack(this, false);
		AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));

    updateNewIndicators();
	}

	@Override
	protected void onPause() {
		super.onPause();

		ChatActivity.unregisterForChatCallBack();
		AppEventsLogger.deactivateApp(this, getString(R.string.facebook_app_id));
	}

	/**
	 * A popup still showing when the activity is destroyed is dismissed here; one already closed
	 * has set mPopupDismissed and is skipped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy(); // Always call the superclass

		if (!mPopupDismissed) {
			if (null != mPopupWindow) {
				mPopupWindow.dismiss();
			}
		}

	}

	/**
	 * Closes the end-of-plan dialog, saves the flags the next screen reads and opens
	 * MarketPlaceActivity with NextPhase true, then finishes this screen; doEndPlanNo does the
	 * same with NextPhase false.
	 */
	@Override
	public void doEndPlanYes() {

		mEatingPlanEndedDialogFragment.dismiss();
		SharedPreferences sp = Util.getSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ShouldMoveToPhasedDescription", true);
		editor.putBoolean("LogoutEatingPlan", true);

		Intent i = new Intent(this, MarketPlaceActivity.class);
		i.putExtra("NextPhase", true);

		// The logout-all flag is only set for the two business-owner checks tested here.
		if (Util.isDavidNewBusinessOwner() || Util.isBasheerahNewBusinessOwner()) {
			// check if to process logout all
			editor.putBoolean("LogoutProcessPref", true);
		}

		// apply updates the in-memory preferences at once, so MarketPlaceActivity already sees
		// these flags when it starts.
		editor.apply();

		startActivity(i);
		finish();
	}

	@Override
	public void doEndPlanNo() {

		mEatingPlanEndedDialogFragment.dismiss();
		SharedPreferences sp = Util.getSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ShouldMoveToPhasedDescription", true);
		editor.putBoolean("LogoutEatingPlan", true);

		Intent i = new Intent(this, MarketPlaceActivity.class);
		i.putExtra("NextPhase", false);

		if (Util.isDavidNewBusinessOwner() || Util.isBasheerahNewBusinessOwner()) {
			// check if to process logout all
			editor.putBoolean("LogoutProcessPref", true);
		}

		editor.apply();

		startActivity(i);
		finish();
	}

	/**
	 * Asks for confirmation before starting the plan; the dialog cannot be cancelled, so one of
	 * the two listeners, each given this activity, always handles the answer.
	 */
	final void areYouSureStartPlanDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("");
		alertDialogBuilder
				.setMessage(getString(R.string.AreYouSureStartPlan))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.Yes),
            new StartPlanClickListener(this))
				.setNegativeButton(getString(R.string.No),
            new StartPlanCancelListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Optionally plays the new-message sound, whose player is handed to a completion listener with
	 * this activity, and then posts the chat popup runnable 50 ms later on a handler bound to the
	 * calling thread's looper.
	 */
	@Override
	public void showChat(ChatItem item, boolean bPlayNotificationSound) {

		if (bPlayNotificationSound) {
			mMediaPlayer = MediaPlayer.create(MyApp.getAppContext(),
          R.raw.new_chatmsg_push);
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(new MediaPlayerReleaseListener(this));
		}

		new Handler().postDelayed(new DailyChatPopupRunnable(this, item), 50L);
	}

	/**
	 * A
	 * {@link FragmentPagerAdapter}
	 * that returns a fragment corresponding to one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The one-based section number is stored so that each fragment subtracts 1 again and gets
		 * the page index, which is also the plan day it shows.
		 */
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given
			// page.
			return DailyFragment.newInstance(position + 1);
		}

		/**
		 * Reads the current plan on every call, so the number of pages always follows the plan's
		 * period.
		 */
		@Override
		public int getCount() {
			EatingPlanValue currentEatingPlan = EntityManager.getInstance()
					.getCurrentEatingPlan(MyApp.getAppContext());

			return currentEatingPlan.getEatingPlanDaysPeriod();
		}

		/**
		 * Only the first three positions have titles; any other position returns null.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				return getString(R.string.title_section1).toUpperCase(l);
			case 1:
				return getString(R.string.title_section2).toUpperCase(l);
			case 2:
				return getString(R.string.title_section3).toUpperCase(l);
			}
			return null;
		}
	}

	/**
	 * Records the dismissal so that onDestroy does not dismiss the same popup again.
	 */
	@Override
	public void onDismiss() {
		mPopupDismissed = true;
	}

	// ******************************************************************************************************
	public static class DailyFragment extends Fragment implements View.OnClickListener {

		/**
		 * The same filter is used for the shakes, tips and cheat meals tables, with the fragment's
		 * day index and the plan id as its two arguments.
		 */
		private static final String SQL_DAY_AND_EATING_PLAN_ID = "Day = ? and EatingPlanId = ?";

		private static final String ARG_SECTION_NUMBER = "section_number";
		/**
		 * Stored on each large shake row saved from onActivityResult.
		 */
		private static final int LARGE_SHAKE_CALORIES = 210;
		private List<DailyTip> mDailyTips;
		private List<CheatMeal> mCheatMeals;
		private static DishValue cheatMealDishValue = null;
		private String mPlanId;
		private DailyListAdapter mDailyListAdapter;
		private TextView mTvDay;
		private NotificationsPerDays mNotificationsPerDays;
		private PushNotifications mPushNotifications;
		private ListView mListView;
		/**
		 * The day's running totals, reset at the start of loadAllUI and added to by
		 * updateNutrientsPerMeal, addShakeIfExists and addCheatMealIfExists; loadProgressBarCircle
		 * reads them, so the wheels must be filled after all rows are built.
		 */
		private int mTotalCalories;
		private double mTotalProtein;
		private double mTotalFat;
		private double mTotalCarbs;
		private double mTotalSugar;
		private double mTotalSodium;
		private double mTotalFiber;
		private double mTotalIron;
		/**
		 * Parallel lists filled in onCreateView: index i holds the nutrient name, goal and unit of
		 * the plan's i-th nutrition goal.
		 */
		private ArrayList<Double> mNutrientGoals;
		private ArrayList<String> mNutrientNames;
		private ArrayList<String> mNutrientUnits;
		/**
		 * Set by checkIfExtrasExist and used in loadAllUI to decide whether the tip, shake and
		 * cheat meal rows are looked for at all.
		 */
		private boolean mHasTips;
		private boolean mHasShakes;
		List<DailyShake> mDailyShakes;
		private boolean mHasCheatMeals;

		private ProgressBar mProgressWheel1;
		private ProgressBar mProgressWheel2;
		private ProgressBar mProgressWheel3;
		private ProgressBar mProgressWheel4;

		/**
		 * The same list object is cleared and refilled by every loadAllUI call and handed to each
		 * new DailyListAdapter.
		 */
		List<DailyItem> mDailyItemList = new ArrayList<>();
		private Button mAddShakeBtn;

		/**
		 * The last clicked tag split on underscores; planMeal reads its meal time part.
		 */
		private String[] mActionTag;

		/**
		 * Only set when the nutrition goals loaded, so a null value tells refreshDailyScreen that
		 * the list was never set up.
		 */
		private View mView;

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static DailyFragment newInstance(int sectionNumber) {
			// The section number goes into the fragment arguments, which the framework keeps when
			// it recreates the fragment.
			DailyFragment fragment = new DailyFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_daily, container, false);

			// Zero-based index of the page, used as the plan day for the database queries and for
			// PlateSelector.
			int sectionIndex = getArguments().getInt(ARG_SECTION_NUMBER) - 1;

			if (mTvDay == null)
			{
				mTvDay = (TextView) rootView.findViewById(R.id.daily_title);
				mTvDay.setTypeface(Constants.TFBebasNeue);
				mTvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			SharedPreferences sp = Util.getSharedPreferences();
			// The plan id comes from the EatingPlanId preference and falls back to 0 when it is
			// missing.
			mPlanId = String.valueOf(sp.getInt("EatingPlanId", 0));

			boolean bStartPlan = sp.getBoolean("EATINGPLAN_STARTED_" + mPlanId, false);
			Util.updateDaysFragmentText(mTvDay, sectionIndex, bStartPlan);

			EatingPlanNutritionGoals eatingPlanNutritionGoals = EntityManager
					.getInstance().getEatingPlanNutritionGoals(getActivity(),
              mPlanId);

			// Without nutrition goals the activity's blocking no-connection dialog is shown and
			// the list, adapter and mView are never set up.
			if (eatingPlanNutritionGoals == null) {
				((DailyActivity) getActivity()).noConnection();
			} else {

				List<EatingPlanNutritionGoalValue> eatingPlanNutritionGoalValues = eatingPlanNutritionGoals
						.getValue();

				mNutrientNames = new ArrayList<>();
				mNutrientUnits = new ArrayList<>();
				mNutrientGoals = new ArrayList<>();

				// The three lists are filled in the goals' order, so e.g. goals for calories and
				// protein put calories on the first wheel and protein on the second.
				if (eatingPlanNutritionGoalValues != null) {
					for (EatingPlanNutritionGoalValue eatingPlanNutritionGoalValue : eatingPlanNutritionGoalValues) {

						String nutrientName = eatingPlanNutritionGoalValue
								.getNutrient().getNutrientName();
						mNutrientNames.add(nutrientName);

						String unitName = eatingPlanNutritionGoalValue
								.getUnit().getUnitName();
						mNutrientUnits.add(unitName);

						double goalValue = eatingPlanNutritionGoalValue
								.getGoalValue();
						mNutrientGoals.add(goalValue);
					}
				}

				// On a database error initTables prepares the tables, and the shake, tip and cheat
				// meal lists keep their previous values, which are null on the first load.
				try {
					loadDailyShakesAndTips();
				} catch (SQLiteException e) {
					initTables(e);
				}

				// Must run before loadAllUI, because it sets the flags that decide whether tips,
				// shakes and cheat meals are added.
				checkIfExtrasExist();

				loadAllUI(rootView, sectionIndex);
				mListView = (ListView) rootView.findViewById(R.id.dailyListView);

				mListView.setOnScrollListener(new DailyFragmentScrollListener(this));

				mDailyListAdapter = new DailyListAdapter(mDailyItemList, getActivity(), this);
				mListView.setAdapter(mDailyListAdapter);

				mListView.setDivider(new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));

				mView = rootView;

				// The gluten-free disclaimer is shown once: its preference is cleared before the
				// dialog opens, so later pages and visits skip it.
				if (Util.isGlutenFree()
						&& sp.getBoolean("GlutenFreeCustomMessage", true)) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("GlutenFreeCustomMessage", false);
					editor.apply();
					warningDialog();
				}
			}

			return rootView;
		}

		/**
		 * Every resume rebuilds the rows from the database, so changes made on other screens show
		 * up when the user comes back.
		 */
		@Override
		public void onResume() {
			super.onResume();
			refreshDailyScreen(this);
		}

		/**
		 * Tip notifications are only fetched when the day has stored tips; the shake and cheat
		 * meal flags are true only for non-null, non-empty lists.
		 */
		private void checkIfExtrasExist() {
			if ((mDailyTips != null) && (mDailyTips.size() > 0)) {
				mPushNotifications = EntityManager.getInstance().getPushNotifications(getActivity(), mDailyTips);
				mNotificationsPerDays = EntityManager.getInstance().getNotificationsPerDay(getActivity(), mDailyTips);
				mHasTips = true;
			} else {
				mHasTips = false;
			}

      mHasShakes = ((mDailyShakes != null) && (mDailyShakes.size() > 0));
			mHasCheatMeals = ((mCheatMeals != null) && (mCheatMeals.size() > 0));
		}

		/**
		 * Loads the day's stored shakes, tips and cheat meals for the current plan; without a
		 * current plan the plan id is -1.
		 */
		public void loadDailyShakesAndTips()
		{
			int sectionIndex = getArguments().getInt(ARG_SECTION_NUMBER) - 1;
			EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());

			int eatingPlanId = -1;
			if (currentEatingPlan != null) {
				eatingPlanId = currentEatingPlan.getId();
			}

			mDailyShakes = new com.database.query.Select().from(DailyShake.class).where(SQL_DAY_AND_EATING_PLAN_ID, sectionIndex, eatingPlanId).execute();
			mDailyTips = new com.database.query.Select().from(DailyTip.class).where(SQL_DAY_AND_EATING_PLAN_ID, sectionIndex, eatingPlanId).execute();
      mCheatMeals = new com.database.query.Select().from(CheatMeal.class).where(SQL_DAY_AND_EATING_PLAN_ID, sectionIndex, eatingPlanId).execute();
		}

		/**
		 * Saves one row with time and day -1 into each of the three tables, a day index no page
		 * queries, and when the error mentions a missing column adds EatingPlanId to the shake and
		 * tip tables, logging any failure.
		 */
		public void initTables(SQLiteException e)
		{
			DailyShake dailyShake = new DailyShake();
			dailyShake.time = -1;
			dailyShake.day = -1;
			dailyShake.save();

			DailyTip dailyTip = new DailyTip();
			dailyTip.time = -1;
			dailyTip.day = -1;
			dailyTip.save();

      CheatMeal cheatMeal = new CheatMeal();
      cheatMeal.time = -1;
      cheatMeal.day = -1;
      cheatMeal.save();

			if (e.getMessage().contains("no such column")) {
				try {
					com.database.DatabaseHelper.execSql("ALTER TABLE DailyShakes ADD COLUMN EatingPlanId INTEGER;");
					com.database.DatabaseHelper.execSql("ALTER TABLE DailyTips ADD COLUMN EatingPlanId INTEGER;");
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}

		/**
		 * Rebuilds the day's rows in slot order: each meal slot adds its plate row, then that
		 * slot's tips, shakes and cheat meals, and the nutrient wheels and the extra button are
		 * set up after all rows exist; the second DailyItem argument is 0 for plates, 1 for tips,
		 * 2 for shakes and 3 for cheat meals.
		 */
		public void loadAllUI(View rootView, int day) {
			mTotalCalories = 0;
			mTotalProtein = 0;
			mTotalFat = 0;
			mTotalCarbs = 0;
			// Totals are reset first so that repeated rebuilds on resume do not add the same meals
			// twice.
			mTotalSugar = mTotalSodium = mTotalIron = mTotalFiber = 0;

			List<UserPlateValue> userPlateValuesList = PlateSelector
					.getInstance().getPlatesByDay(day);

			// Without plates for this day the whole activity is finished.
			if (userPlateValuesList == null) {
				getActivity().finish();
			} else {
				mDailyItemList.clear();

        DailyActivity dailyActivity = (DailyActivity) getActivity();

        String mealTitle = Util.getMealTimeName(dailyActivity,
            0, true);
        String nutrientsText = updateNutrientsPerMeal(userPlateValuesList,
            "BREAKFAST");
        String restImage = getRestImage(userPlateValuesList,
            "BREAKFAST");

				// The breakfast row is always added, so the list is never empty when the first and
				// last flags are set below.
				mDailyItemList.add(new DailyItem(0, 0,
            R.drawable.ic_meal_icon,
            R.drawable.small_plate_01, mealTitle, nutrientsText,
            getString(R.string.MoreOptions), day, false, false, restImage,
            dailyActivity.newBreakfast));

				if (mHasTips) {
					addTipIfExists(day, MealTime.Breakfast);
				}

				if (mHasShakes) {
					addShakeIfExists(day, 0);
				}

				if (mHasCheatMeals) {
          addCheatMealIfExists(day, 0);
				}

				mealTitle = Util.getMealTimeName(getActivity(), 1, true);
				nutrientsText = updateNutrientsPerMeal(userPlateValuesList,
            "SNACKAM");
				restImage = getRestImage(userPlateValuesList,
            "SNACKAM");

        mDailyItemList.add(new DailyItem(1, 0, R.drawable.ic_meal_icon,
            R.drawable.small_plate_01, mealTitle,
            nutrientsText, getString(R.string.MoreOptions), day, false, false,
            restImage, dailyActivity.newSnackAm));

				if (mHasTips) {
					addTipIfExists(day, MealTime.SnackAM);
				}

				if (mHasShakes) {
          addShakeIfExists(day, 1);
				}

				if (mHasCheatMeals) {
          addCheatMealIfExists(day, 1);
				}

				mealTitle = Util.getMealTimeName(getActivity(), 2, true);
				nutrientsText = updateNutrientsPerMeal(userPlateValuesList,
            "LUNCH");
				restImage = getRestImage(userPlateValuesList,
            "LUNCH");

				mDailyItemList.add(new DailyItem(2, 0, R.drawable.ic_meal_icon,
            R.drawable.small_plate_01, mealTitle,
            nutrientsText, getString(R.string.MoreOptions), day, false, false,
            restImage, dailyActivity.newLunch));

				if (mHasTips) {
					addTipIfExists(day, MealTime.Lunch);
				}

				if (mHasShakes) {
          addShakeIfExists(day, 2);
				}

				if (mHasCheatMeals) {
          addCheatMealIfExists(day, 2);
				}

				// The afternoon snack slot is left out for is4321, and shakes are never added
				// under this slot.
				if (!Util.is4321()) {
					mealTitle = Util.getMealTimeName(getActivity(), 3, true);
					nutrientsText = updateNutrientsPerMeal(userPlateValuesList, "SNACKPM");
					restImage = getRestImage(userPlateValuesList, "SNACKPM");


          mDailyItemList.add(new DailyItem(3, 0, R.drawable.ic_meal_icon,
              R.drawable.small_plate_01, mealTitle,
              nutrientsText, getString(R.string.MoreOptions), day, false, false,
              restImage, dailyActivity.newSnackPm));

					if (mHasTips) {
						addTipIfExists(day, MealTime.SnackPM);
					}

					if (mHasCheatMeals) {
            addCheatMealIfExists(day, 3);
					}
				}

				mealTitle = Util.getMealTimeName(getActivity(), 4, true);
				nutrientsText = updateNutrientsPerMeal(userPlateValuesList,
            "DINNER");
				restImage = getRestImage(userPlateValuesList,
            "DINNER");

				mDailyItemList.add(new DailyItem(4, 0, R.drawable.ic_meal_icon,
            R.drawable.small_plate_01, mealTitle,
            nutrientsText, getString(R.string.MoreOptions), day, false, false,
            restImage, dailyActivity.newDinner));

				if (mHasTips) {
					addTipIfExists(day, MealTime.Dinner);
				}

				if (mHasShakes) {
          addShakeIfExists(day, 4);
				}

				if (mHasCheatMeals) {
          addCheatMealIfExists(day, 4);
				}

				// The night snack slot only appears when the plan has more than five meals a day.
				if (EntityManager.getInstance().getMealsPerDay() > 5) {
					mealTitle = Util.getMealTimeName(getActivity(), 5, true);
					nutrientsText = updateNutrientsPerMeal(userPlateValuesList,
							"NIGHTSNACK");
					restImage = getRestImage(userPlateValuesList, "NIGHTSNACK");
					mDailyItemList.add(new DailyItem(5, 0,
							R.drawable.ic_meal_icon,
							R.drawable.small_plate_01, mealTitle, nutrientsText,
							getString(R.string.MoreOptions), day, false, false,
							restImage, dailyActivity.newNightSnack));

					if (mHasTips) {
						addTipIfExists(day, MealTime.NightSnack);
					}

					if (mHasShakes) {
            addShakeIfExists(day, 5);
					}

					if (mHasCheatMeals) {
            addCheatMealIfExists(day, 5);
					}
				}

				// The first and last rows are flagged so the adapter can treat the ends of the
				// list differently.
				mDailyItemList.get(0).setFirst(true);
				mDailyItemList.get(mDailyItemList.size() - 1).setLast(true);

				// One wheel per nutrition goal, up to four; with e.g. two goals, only the first
				// two wheel layouts are made visible.
				if (mNutrientUnits.size() > 0) {
          loadProgressBarCircle(rootView, mProgressWheel1, R.id.progressWheel1,
              R.id.progressWheelText1, mNutrientNames.get(0),
              R.id.dailyTextTitle1, R.id.dailyTextAmount1,
              mNutrientGoals.get(0).intValue(), mNutrientUnits.get(0),
              R.id.progressWheelLinerLayout1);
				}

				if (mNutrientUnits.size() > 1) {
          loadProgressBarCircle(rootView, mProgressWheel2, R.id.progressWheel2,
              R.id.progressWheelText2, mNutrientNames.get(1),
              R.id.dailyTextTitle2, R.id.dailyTextAmount2,
              mNutrientGoals.get(1).intValue(), mNutrientUnits.get(1),
              R.id.progressWheelLinerLayout2);
				}

				if (mNutrientUnits.size() > 2) {
          loadProgressBarCircle(rootView, mProgressWheel3, R.id.progressWheel3,
              R.id.progressWheelText3, mNutrientNames.get(2),
              R.id.dailyTextTitle3, R.id.dailyTextAmount3,
              mNutrientGoals.get(2).intValue(), mNutrientUnits.get(2),
              R.id.progressWheelLinerLayout3);
				}

				if (mNutrientUnits.size() > 3) {
          loadProgressBarCircle(rootView, mProgressWheel4, R.id.progressWheel4,
              R.id.progressWheelText4, mNutrientNames.get(3),
              R.id.dailyTextTitle4, R.id.dailyTextAmount4,
              mNutrientGoals.get(3).intValue(), mNutrientUnits.get(3),
              R.id.progressWheelLinerLayout4);
				}

				mAddShakeBtn = (Button) rootView.findViewById(R.id.addShake);

				// The same button becomes a plate reload button in admin mode, an add-shake button
				// for is4321, a cheat meal button for the phase check, and is hidden otherwise.
				if (Constants.AdminMode) {
					clearSetPlates();
				} else if (Util.is4321()) {
          setupShake();
				} else if (Util.isDavidNewPhase3()) {
          setupCheatMeal();
				} else {
					mAddShakeBtn.setVisibility(Button.GONE);
				}
			}
		}

    /**
     * Returns the picture of the restaurant of the first in-plan plate with a saved dish for this
     * meal, or null when no such plate exists or the restaurant cannot be loaded.
     */
    private String getRestImage(List<UserPlateValue> userPlateValuesList,
                                String mealName) {
      String image = null;
      int restId = -1;
      for (UserPlateValue userPlateValue : userPlateValuesList) {
        if (userPlateValue.isInPlan() && (userPlateValue.getDishId() > 0) &&
            userPlateValue.getMealName().toUpperCase(Locale.getDefault()).
                equals(mealName)) {
          restId = userPlateValue.getRestId();
          break;
        }
      }

      if (restId != -1) {
        RestaurantValue restaurant = EntityManager.getInstance().
            getRestaurant(
                getActivity(), restId);
        if (restaurant != null) {
          image = restaurant.getPicture();
        }
      }

      return image;
    }

		/**
		 * Any exception while building the tinted background is caught, so the button still gets
		 * its text and listener with its existing background.
		 */
		private void setupCheatMeal() {

			DailyActivity dailyActivity = (DailyActivity)getActivity();

			try {

				Resources res = MyApp.getAppContext().getResources();
				Drawable btnDrawable = res.getDrawable(R.drawable.top_left_circle_protein_new);
				btnDrawable.setColorFilter(Color.parseColor(
            dailyActivity.mBusinessOwnerStyle.getDailyShakeUnpressedColor()),
            PorterDuff.Mode.SRC_ATOP);

				mAddShakeBtn.setBackground(btnDrawable);
			} catch (Exception e)
			{

			}

      mAddShakeBtn.setText(getString(R.string.cheatMeal));

      mAddShakeBtn.setOnClickListener(
          new CheatMealAddShakeListener(this));
		}

    /**
     * Admin-only button: red tinted, no compound drawables, and a listener that reloads the
     * plates.
     */
    private void clearSetPlates() {
      Resources res = MyApp.getAppContext().getResources();
      Drawable btnDrawable =
          res.getDrawable(R.drawable.top_left_circle_protein_new);

      btnDrawable.setColorFilter(getResources().getColor(R.color.mmp_red),
          PorterDuff.Mode.SRC_ATOP);

      mAddShakeBtn.setBackground(btnDrawable);
      mAddShakeBtn.setText("Reload plates!");
      mAddShakeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      mAddShakeBtn.setOnClickListener(
          new ReloadDelayClickListener(this));
    }

    /**
     * Unlike setupCheatMeal, colour parsing here is not wrapped in a try, so an invalid colour in
     * the style throws.
     */
    private void setupShake() {
      DailyActivity dailyActivity = (DailyActivity)getActivity();

      Resources res = MyApp.getAppContext().getResources();
      Drawable btnDrawable = res.getDrawable(R.drawable.top_left_circle_protein_new);
      btnDrawable.setColorFilter(Color.parseColor(
          dailyActivity.mBusinessOwnerStyle.getDailyShakeUnpressedColor()),
          PorterDuff.Mode.SRC_ATOP);

      mAddShakeBtn.setBackground(btnDrawable);
      mAddShakeBtn.setOnClickListener(
          new ShakeAddClickListener(this));
    }

		/**
		 * Shows the third-shake message with a single OK button that only dismisses the dialog.
		 */
		final void addThirdShake() {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setTitle("");
			alertDialogBuilder
					.setMessage(getString(R.string.ThirdShake))
					.setCancelable(false)
          .setPositiveButton(getString(R.string.OK),
              new DismissDialogListener());

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

		/**
		 * Result codes match the addShakeCode extras sent from onClick: 2210 saves a large shake
		 * and 2220 saves a cheat meal for this page's day and the current plan, and each then
		 * rebuilds the list; other codes are only logged.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

      int sectionIndex = getArguments().getInt(ARG_SECTION_NUMBER) - 1;

			if (resultCode == 2210) {
				// large shake selected

				DailyShake dailyShake = new DailyShake();

				dailyShake.day = sectionIndex;
				dailyShake.time = CalcHelper.getMealTimeNumber(-1);

				EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
				dailyShake.eatingPlanId = currentEatingPlan.getId();

				dailyShake.calories = LARGE_SHAKE_CALORIES;
				dailyShake.save();

				refreshDailyScreen(this);

				Toast toast = Toast.makeText(getActivity(), "Your shake was added to the daily screen", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (resultCode == 2220) {
				// cheat meal selected
				CheatMeal cheatMeal = new CheatMeal();

				cheatMeal.day = sectionIndex;
				cheatMeal.time = CalcHelper.getMealTimeNumber(-1);

				EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
				cheatMeal.eatingPlanId = currentEatingPlan.getId();

				cheatMeal.dishId = 204;
				cheatMeal.save();

				refreshDailyScreen(this);
			} else {
				Log.d(SCREEN_NAME, "Result code for Add Shake: " + resultCode);
			}
		}

		/**
		 * Adds a tip row for each push notification and each per-day notification whose send hour
		 * maps to the given meal time; the row's meal number comes from the same hour, and a time
		 * that fails to parse skips only that notification.
		 */
		public void addTipIfExists(int day, MealTime mealTime) {
			if ((mPushNotifications != null) && (mPushNotifications.getValue() != null) && (mPushNotifications.getValue().size() > 0)) {
				for (PushNotificationValue pushNotificationValue : mPushNotifications.getValue()) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
					Date date = null;
					try {
						date = format.parse(pushNotificationValue.getTimeToPush());

						if (CalcHelper.getMealTimeForTip(date.getHours()) == mealTime) {
							int mealNumber = CalcHelper.getMealTimeNumber(date.getHours());
							mDailyItemList.add(new DailyItem(mealNumber, 1, R.drawable.ic_tip, R.drawable.daily_tip, pushNotificationValue.getPushTitle(), "", getString(R.string.Delete), day, false, false, null, false));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			if ((mNotificationsPerDays != null) && (mNotificationsPerDays.getValue() != null) && (mNotificationsPerDays.getValue().size() > 0)) {
				for (NotificationsPerDayValue pushNotificationPerDayValue : mNotificationsPerDays.getValue()) {
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
					Date date = null;
					try {
						date = format
								.parse(pushNotificationPerDayValue.getTimeToSend());

						if (CalcHelper.getMealTimeForTip(date.getHours()) == mealTime) {
							int mealNumber = CalcHelper.getMealTimeNumber(date.getHours());
							mDailyItemList.add(new DailyItem(mealNumber, 1, R.drawable.ic_tip, R.drawable.daily_tip, pushNotificationPerDayValue.getTipTitle(), "", getString(R.string.Delete), day, false, false, null, false));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
		}

		/**
		 * Each stored shake at this meal time adds the nutrients of product 429 to the totals and
		 * one row showing its calories.
		 */
		public void addShakeIfExists(int day, int mealTime) {
			for (DailyShake dailyShake : mDailyShakes) {

				if (dailyShake.time == mealTime) {
					ProductValue shake = EntityManager.getInstance().getProduct(getActivity(), 429);

					mTotalCalories += shake.getCalories();
					mTotalCarbs += shake.getCarb();
					mTotalFat += shake.getFat();
					mTotalProtein += shake.getProtein();

					mDailyItemList.add(new DailyItem(mealTime, 2, R.drawable.ic_meal_icon,R.drawable.shake_daily_greeen, getString(R.string.ShakeTitle), String.valueOf(shake.getCalories()) + " Calories", getString(R.string.Delete), day, false, false, null, false));
				}
			}
		}

    /**
     * Each stored cheat meal at this meal time adds the cached dish values to the totals and one
     * row showing its calories.
     */
    public void addCheatMealIfExists(int day, int mealTime) {
      for (CheatMeal cheatMeal : mCheatMeals) {

        if (cheatMeal.time == mealTime) {
          // This cache is static, so it is shared by every DailyFragment and every day. The
          // dishId of the first cheat meal loaded decides the values shown for all later cheat
          // meals until the process restarts.
          if (cheatMealDishValue == null) {
            cheatMealDishValue = EntityManager.getInstance().getDish(getActivity(), cheatMeal.dishId, 94);
          }

          mTotalCalories += cheatMealDishValue.getCalories();
          mTotalCarbs += cheatMealDishValue.getCarb();
          mTotalFat += cheatMealDishValue.getFat();
          mTotalProtein += cheatMealDishValue.getProtein();

          mDailyItemList.add(new DailyItem(mealTime, 3, R.drawable.ic_meal_icon, R.drawable.cheatmeal_banner_plate, getString(R.string.cheatMeal), String.valueOf(cheatMealDishValue.getCalories()) + " Calories", getString(R.string.Delete), day, false, false, null, false));
        }
      }
    }

		/**
		 * Gives one meal's calories as text and adds its nutrients to the day's totals; a saved
		 * dish for the meal sets the values, and otherwise the values of the meal's products are
		 * summed.
		 */
		public String updateNutrientsPerMeal(List<UserPlateValue> userPlateValuesList, String mealName) {
			int calories = 0;
			double carbs = 0;
			double protein = 0;
			double fat = 0;
			double sodium = 0;
			double iron = 0;
			double sugar = 0;
			double fiber = 0;
			String caloriesStr;

			boolean bDishExists = false;

			for (UserPlateValue userPlateValue : userPlateValuesList) {
				if (userPlateValue.isInPlan()) {
					// Values are assigned, not added, so with several matching dishes the last one
					// found wins, and sugar, iron and fiber stay 0 for dish meals.
					if ((userPlateValue.getDishId() > 0) && ( userPlateValue.getMealName().toUpperCase(Locale.getDefault()).equals(mealName)) ) {
						bDishExists = true;

						DishValue dishValue = EntityManager.getInstance().getDish(getActivity(), userPlateValue.getDishId(), userPlateValue.getRestId());

						if (dishValue != null) {
							calories = dishValue.getCalories();
							carbs = dishValue.getCarb();
							protein = dishValue.getProtein();
							fat = dishValue.getFat();
							sodium = dishValue.getSodium();
						}
					}
				}
			}
			// Only meals without a saved dish are summed from products, each first filled from its
			// NDB record.
			if (!bDishExists) {
				List<ProductValue> productValues = getProductsPerMeal(userPlateValuesList, mealName.toUpperCase(Locale.getDefault()));

				if (productValues == null) {
					Log.e("DailyActivity", "Error: productsPerMeal are empty!");
					// A null product list returns null before the totals change, so the meal's row
					// gets no calorie text.
					return null;
				}

				for (ProductValue productValue : productValues) {
					Util.fillProductFromNDB(productValue, EntityManager.getInstance().getNDB(getActivity(), productValue.getNDB()));

					calories += productValue.getCalories();
					carbs += productValue.getCarb();
					protein += productValue.getProtein();
					fat += productValue.getFat();
					sugar += productValue.getSugar();
					sodium += productValue.getSodium();
					iron += productValue.getIron();
					fiber += productValue.getFiber();

				}
			}

			// Added after the loop so that dish meals and product meals both count towards the
			// wheels.
			mTotalCalories += calories;
			mTotalCarbs += carbs;
			mTotalProtein += protein;
			mTotalFat += fat;
			mTotalSugar += sugar;
			mTotalSodium += sodium;
			mTotalIron += iron;
			mTotalFiber += fiber;

			caloriesStr = String.valueOf(calories) + " " + getString(R.string.Calories);

			return caloriesStr;
		}

		/**
		 * Collects six ids from each in-plan plate of the meal, five products and the beverage,
		 * e.g. twelve ids for two matching plates, and fetches those products in one call.
		 */
		public List<ProductValue> getProductsPerMeal(List<UserPlateValue> userPlateValuesList, String mealName) {

			List<Integer> productsId = new ArrayList<>();
			for (UserPlateValue userPlateValue : userPlateValuesList) {
				if (userPlateValue.isInPlan() && (userPlateValue.getMealName().toUpperCase(Locale.getDefault()).equals(mealName))) {

					productsId.add(userPlateValue.getProduct1());
					productsId.add(userPlateValue.getProduct2());
					productsId.add(userPlateValue.getProduct3());
					productsId.add(userPlateValue.getProduct4());
					productsId.add(userPlateValue.getProduct5());
					productsId.add(userPlateValue.getBeverage());
				}
			}

			return EntityManager.getInstance().getProductsById(
					getActivity(), productsId);
		}

		/**
		 * Fills one nutrient wheel: the title selects the total to show and, for calories, fat,
		 * carbs and protein, the wheel drawable; a title matching none of the cases shows an
		 * amount of 0.
		 */
		public void loadProgressBarCircle(View rootView, ProgressBar progressWheel, int progressWheelId, int progressWheelTextId, String title, int textId, int amountId, int totalAmount, String units, int linearLayoutId) {
			int amount = 0;

			if (progressWheel == null) {
				progressWheel = (ProgressBar) rootView.findViewById(progressWheelId);
			}

			LinearLayout rl = (LinearLayout) rootView.findViewById(linearLayoutId);

			if (rl != null) {
				rl.setVisibility(View.VISIBLE);
			}

			Resources res = getResources();

			if (title.equals(getString(R.string.Calories))) {
				amount = mTotalCalories;
				progressWheel.setProgressDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(res, R.drawable.circular_progressbar_calories, null));
			} else if (title.equals(getString(R.string.FatButton))) {
				amount = (int) mTotalFat;
				progressWheel.setProgressDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(res, R.drawable.circular_progressbar_fat, null));
			} else if (title.equals(getString(R.string.CarbsButton))) {
				amount = (int) mTotalCarbs;
				progressWheel.setProgressDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(res, R.drawable.circular_progressbar_carbs, null));
			} else if (title.equals(getString(R.string.ProteinButton))) {
				amount = (int) mTotalProtein;
				progressWheel.setProgressDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(res, R.drawable.circular_progressbar_protein, null));
			} else if (title.equals("Sodium")) {
				amount = (int) mTotalSodium;
			}
			else if (title.equals("Sugar")) {
				amount = (int) mTotalSugar;
			}
			else if (title.equals("Iron")) {
				amount = (int) mTotalIron;
			}
			else if (title.equals("Fiber")) {
				amount = (int) mTotalFiber;
			}

			TextView progressText = (TextView) rootView.findViewById(progressWheelTextId);
			// Integer percent of the goal, e.g. 1500 of 2000 gives 75%; 2100 of 2000 gives 105%
			// and turns the text red.
			int percent = (amount * 100) / totalAmount;
			progressText.setText(percent + "%");
			if (percent > 100) {
				progressText.setTextColor(getResources().getColor(R.color.Red));
			} else {
				progressText.setTextColor(getResources().getColor(R.color.mmp_gray_6a6a6a));
			}

			// The wheel then animates from 0 to the percent over one second.
			progressWheel.setProgress(99);

			ProgressBarAnimation anim = new ProgressBarAnimation(progressWheel, 0, percent);
			anim.setDuration(1000);
			progressWheel.startAnimation(anim);

			TextView title_view = ((TextView) rootView.findViewById(textId));
			title_view.setText(title);

			TextView amount_view = ((TextView) rootView.findViewById(amountId));
			// Shows e.g. 1500/2000 followed by the unit, or with no unit when it is "none".
			amount_view.setText(String.valueOf(amount) + "/" + String.valueOf(totalAmount) + (units.equals("none") ? "" : units));
		}

		/**
		 * Row and button tags have the form action_mealTime, e.g. deleteShake_2 gives the action
		 * deleteShake and meal time 2; the split tag is kept for planMeal.
		 */
		@Override
		public void onClick(View v) {

			String tag = (String) v.getTag();
			String[] split = tag.split("_");
			Intent goToTips;

      int sectionIndex = getArguments().getInt(ARG_SECTION_NUMBER) - 1;

			mActionTag = split;

			switch (split[0]) {
			case "tip":

        // Opens the first stored tip at this meal time; when none matches, both ids are sent as 0.
        int time = Integer.parseInt(split[1]);
        goToTips = new Intent(getActivity(), WebTipActivity.class);

        int pushId = 0;
        int pushPerDayId = 0;

        for (DailyTip dailyTip : mDailyTips) {
          if (dailyTip.time == time) {
            pushId = dailyTip.pushId;
            pushPerDayId = dailyTip.pushPerDayId;
            break;
          }
        }
        goToTips.putExtra("co.talrolor.makemyplate.push_id", pushId);
        goToTips.putExtra("co.talrolor.makemyplate.push_per_day_id", pushPerDayId);

				startActivity(goToTips);
				break;

			// Deletes only the first stored tip at this meal time and rebuilds the list from the
			// database.
			case "deleteTip":
				int mealTime = Integer.parseInt(split[1]);

				for (DailyTip dailyTip : mDailyTips)
				{
					if (dailyTip.time == mealTime) {
						dailyTip.delete();
						break;
					}
				}

				refreshDailyScreen(this);
				break;

			// The code 2210 sent here comes back as the result code that onActivityResult turns
			// into a saved large shake.
			case "shake":
				Intent goToAddShake = new Intent(getActivity(), AddShakeActivity.class);

				goToAddShake.putExtra("co.talrolor.makemyplate.hideButton", true);
				goToAddShake.putExtra("co.talrolor.makemyplate.addShakeBanner", R.drawable.shake_workout);
				goToAddShake.putExtra("co.talrolor.makemyplate.addShakeTitle",
						getString(R.string.ShakeLargeTitle));
				goToAddShake.putExtra("co.talrolor.makemyplate.addShakeDescription",
						getString(R.string.ShakeLargeDescription));
				goToAddShake.putExtra("co.talrolor.makemyplate.addShakeCode", 2210);

				startActivityForResult(goToAddShake, 2002);
				break;

			// Deletes only the first stored shake at this meal time, then rebuilds the list from
			// the database.
			case "deleteShake":
				int shakeTime = Integer.parseInt(split[1]);

				for (DailyShake dailyShake : mDailyShakes) {
					if (dailyShake.time == shakeTime) {
						dailyShake.delete();
						break;
					}
				}

				// Remove shake calories from total
				ProductValue shake = EntityManager.getInstance().getProduct(
						getActivity(), 429);

				mTotalCalories -= shake.getCalories();
				mTotalCarbs -= shake.getCarb();
				mTotalFat -= shake.getFat();
				mTotalProtein -= shake.getProtein();

				refreshDailyScreen(this);
				break;

			case "plan":
			case "plate":

				// ShouldCheckTime is set to false, and the day and meal time are stored in
				// PlateSelector before any plate or plan screen is opened.
				SharedPreferences sp = Util.getSharedPreferences();
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("ShouldCheckTime", false);
				editor.apply();

				EatingPlanValue currentEatingPlan = EntityManager.getInstance()
						.getCurrentEatingPlan(MyApp.getAppContext());

				PlateSelector.getInstance().setUserPlateDay(sectionIndex);
				int mealTimeNumber = Integer.parseInt(split[1]);
				PlateSelector.getInstance().setPlateTime(mealTimeNumber);

				Intent planIntent;
				goToTips = new Intent(getActivity(), FoodPreferenceActivity.class);

				if (split[0].equals("plate")) // Go directly to plate
				{
					int mealTime2 = PlateSelector.getInstance().getUserPlateTime();
					String mealTitle = Util.getMealTimeName(getActivity(), mealTime2);
					Intent goToPlate = new Intent(getActivity(), PlateFragmentNewActivity.class);

					// A plate with a saved dish opens on the dish tab and is marked as coming from
					// this screen.
					if (PlateSelector.getInstance().getCurrentPlate().getDishId() > 0) {
						// This is a saved dish
						editor.putBoolean("co.talrolor.makemyplate.DishFromDaily", true);
						editor.apply();
						goToPlate.putExtra("co.talrolor.makemyplate.TabMode", TabMode.DISH);
						goToPlate.putExtra("co.talrolor.makemyplate.SavedDish", true);
						Mixpanel.trackEventNew("View saved dish", "Meal name", mealTitle);
					} else {
						// View a set plate
						Mixpanel.trackEventNew("View plate", "Meal name", mealTitle);
					}
					editor.putBoolean("co.talrolor.makemyplate.FromDaily", true);
					editor.apply();

					if (currentEatingPlan == null) {
						Toast.makeText(getActivity(),
								getString(R.string.noNetworkWarning),
								Toast.LENGTH_LONG).show();
					} else {

						startActivity(goToPlate);
					}
				} else
				// go on to create plan
				{
					// In admin mode planning always opens the plate screen for day 0 and meal time
					// 0.
					if (Constants.AdminMode) {
						PlateSelector.getInstance().setUserPlateDay(0);
						int mealTime2 = 0;
						PlateSelector.getInstance().setPlateTime(mealTime2);

						Intent goToPlate = new Intent(getActivity(), PlateFragmentNewActivity.class);
						startActivity(goToPlate);
					} else if (currentEatingPlan == null) {
						Toast.makeText(getActivity(),
								getString(R.string.noNetworkWarning),
								Toast.LENGTH_LONG).show();
					} else {
						// By default meal times 0, 2 and 4 open the set plates menu and the others
						// open food preferences, e.g. plan_2 goes to the menu and plan_1 to
						// preferences; is4321 always opens the menu, and one business-owner check
						// always opens preferences.
						planIntent = new Intent(getActivity(), FoodPreferenceActivity.class);

						if (Util.is4321()) {
							planIntent = new Intent(getActivity(), SetPlatesMenuActivity.class);
						} else if (Util.isDavidNewBusinessOwner()) {
							planIntent = new Intent(getActivity(), FoodPreferenceActivity.class);
						} else if (Util.isBettyNewBusinessOwner()) {

							// Under this business-owner check the meal time only matters for
							// gluten-free or paleo plans; other plans keep the food preference
							// screen.
							if (Util.isGlutenFree() || Util.isPaleoNew()) {
								if (split[1].equals("0") || split[1].equals("2")
										|| split[1].equals("4")) {
									planIntent = new Intent(getActivity(), SetPlatesMenuActivity.class);
								} else {
									planIntent = new Intent(getActivity(),	FoodPreferenceActivity.class);
								}
							}
						} else {
							if (split[1].equals("0") || split[1].equals("2")
									|| split[1].equals("4")) {
								planIntent = new Intent(getActivity(), SetPlatesMenuActivity.class);
							} else {
								planIntent = new Intent(getActivity(),	FoodPreferenceActivity.class);
							}
						}
						startActivity(planIntent);
					}
				}
				break;

			// The same button deletes the meal when it shows the Delete text, after confirmation
			// and only for an in-plan plate; otherwise it opens set plate choices for this day and
			// meal time.
			case "moreOptions":
				Button btn = (Button)v;
				if (btn.getText().equals(getString(
            R.string.Delete))) {
					int mealTime3 = Integer.parseInt(split[1]);
					PlateSelector.getInstance().setUserPlateDay(sectionIndex);
					UserPlateValue currentPlate = PlateSelector.getInstance().getPlateByMealTime(mealTime3);
					if (currentPlate.isInPlan()) {
						areYouSureDialog(currentPlate, this);
					}
				} else {
					PlateSelector.getInstance().setUserPlateDay(sectionIndex);
					int mealTime2 = Integer.parseInt(split[1]);
					PlateSelector.getInstance().setPlateTime(mealTime2);
					// The current set plate is held before choosing, so the choice can be compared
					// with or reverted to the plate that was there before.
					PlateSelector.getInstance().holdOrigSetPlate();					
					SharedPreferences sp2 = Util.getSharedPreferences();
					SharedPreferences.Editor editor2 = sp2.edit();
					editor2.putBoolean("ShouldCheckTime", false);
					editor2.apply();

					// For is4321 with the phase check, meal time 1 skips the menu and opens the
					// plate screen with a plate picked by chooseAPlateAndGo, if one was found.
					if (Util.is4321() && Util.isBasheeraPhase1() && (mealTime2 == 1)) {
						Intent iAutoMap = chooseAPlateAndGo();
						if (iAutoMap != null) {
							startActivity(iAutoMap);
						}

					} else {
						Intent goToSetPlate = new Intent(getActivity(),	SetPlatesMenuActivity.class);
						startActivity(goToSetPlate);
					}

				}

				break;
			// The code 2220 sent here comes back as the result code that onActivityResult turns
			// into a saved cheat meal.
			case "cheatmeal":
				Intent goToAddCheatMeal = new Intent(getActivity(), AddShakeActivity.class);

        goToAddCheatMeal.putExtra("co.talrolor.makemyplate.hideButton", true);
				goToAddCheatMeal.putExtra("co.talrolor.makemyplate.addShakeBanner", R.drawable.cheat_meals_banner);
				goToAddCheatMeal.putExtra("co.talrolor.makemyplate.addShakeTitle",
						getString(R.string.CheatMealTitle));
				goToAddCheatMeal.putExtra("co.talrolor.makemyplate.addShakeDescription",
						getString(R.string.CheatMealDescription));
				goToAddCheatMeal.putExtra("co.talrolor.makemyplate.addShakeCode",
						2220);
        goToAddCheatMeal.putExtra("co.talrolor.makemyplate.addShakesectioNumber", 0);

				startActivityForResult(goToAddCheatMeal, 2002);
				break;
      case "deleteCheatMeal":
        // Deletes only the first stored cheat meal at this meal time, then rebuilds the list from
        // the database.
        int cheatMealTime = Integer.parseInt(split[1]);

        for (CheatMeal cheatMeal : mCheatMeals) {
          if (cheatMeal.time == cheatMealTime) {
            cheatMeal.delete();
            break;
          }
        }

        // Remove cheat meal calories from total
        DishValue dishValue = new DishValue();

        mTotalCalories -= dishValue.getCalories();
        mTotalCarbs -= dishValue.getCarb();
        mTotalFat -= dishValue.getFat();
        mTotalProtein -= dishValue.getProtein();

        refreshDailyScreen(this);

      default:
				break;
			}
		}

    /**
     * Picks a random set plate for the snack and loads it into PlateSelector; returns null with no
     * message when the list cannot be loaded, and null with a toast when it is empty.
     */
    private Intent chooseAPlateAndGo() {

      Intent iSetPlates = null;

      List<SetPlateValue> setPlateValuesList =
              EntityManager.getInstance().
                      getSetPlatesHelper(getActivity(),
                          78,
                          "SnackAm",
                          new Integer[]{205});

      if (setPlateValuesList != null) {
        if (setPlateValuesList.size() == 0) {
          Toast.makeText(getActivity(),
                  "We are sorry, but we can't find a plate which matches your preferences, please try a different option.",
                  Toast.LENGTH_LONG).show();
        } else {
          HashMap<Object, Object> hashMap = new HashMap<>();
          List<SetPlateValue> foundSetPlateValuesList = new ArrayList<>();

          // After shuffling, the first plate of each style is kept, so the plate chosen below is
          // the first plate of the shuffled list.
          Collections.shuffle(setPlateValuesList, new Random());

          // keep one random plate per style
          for (SetPlateValue setPlateValue : setPlateValuesList) {
            if (!hashMap.containsKey(setPlateValue.getStyle())) {
              hashMap.put(setPlateValue.getStyle(), setPlateValue);
              foundSetPlateValuesList.add(setPlateValue);
            }
          }

          PlateSelector.getInstance().holdOrigSetPlate();
          SetPlateValue setPlateValue = foundSetPlateValuesList.get(0);
          PlateSelector.getInstance().updatePlate(setPlateValue);

          iSetPlates = new Intent(getActivity(), PlateFragmentNewActivity.class);
        }
      }

      return iSetPlates;
    }

    /**
     * Chooses the plan screen with the same rules as the plan tag in onClick, except that for the
     * default owner meal times other than 0, 2 and 4 keep food preferences; every branch that
     * reads mActionTag needs an earlier click to have set it.
     */
    public Intent planMeal() {
      Intent intent;
      intent = new Intent(getActivity(), FoodPreferenceActivity.class);

      if (Util.is4321()) {
        intent = new Intent(getActivity(), SetPlatesMenuActivity.class);
      } else if (Util.isDavidNewBusinessOwner()) {
        intent = new Intent(getActivity(), FoodPreferenceActivity.class);
      } else if (Util.isBettyNewBusinessOwner()) {

        if (Util.isGlutenFree() || Util.isPaleoNew()) {
          if (mActionTag[1].equals("0") || mActionTag[1].equals("2")
              || mActionTag[1].equals("4")) {
            intent = new Intent(getActivity(), SetPlatesMenuActivity.class);
          } else {
            intent = new Intent(getActivity(), FoodPreferenceActivity.class);
          }
        }
      } else {
        if (mActionTag[1].equals("0") || mActionTag[1].equals("2")
            || mActionTag[1].equals("4")) {

          intent = new Intent(getActivity(),
              SetPlatesMenuActivity.class);
        }
      }

      return intent;
    }

    /**
     * Asks before deleting the plate; Yes passes the plate and fragment to the clear listener, and
     * No only closes the dialog.
     */
    private void areYouSureDialog(final UserPlateValue currentPlate,
                                  final DailyFragment dailyFragment) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setTitle("");
			alertDialogBuilder
					.setMessage(getString(R.string.AreYouSureDeletePlate))
					.setCancelable(false)
          .setPositiveButton(getString(R.string.Yes),
              new ClearPlanDialogListener(this, currentPlate, dailyFragment))
          .setNegativeButton(getString(R.string.No),
              new DismissDialogListener());

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

		/**
		 * Gluten-free disclaimer with one button that only closes it; onCreateView shows it at
		 * most once.
		 */
		private void warningDialog() {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			alertDialogBuilder.setTitle(getString(R.string.disclaimer));
			alertDialogBuilder
					.setMessage(getString(R.string.glutenFreeWarning))
					.setCancelable(false)
					.setNeutralButton(getString(R.string.gotIt),
              new DismissDialogListener());
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

    /**
     * Rebuilds the rows from the database like onCreateView, but database errors are ignored here
     * instead of preparing the tables, and a new adapter is set over the same item list.
     */
    public void refreshDailyScreen(final DailyFragment dailyFragment) {
      // the view is not set up when the nutrition goals could not be loaded
      if (mView == null) {
        return;
      }

      // The day index again comes from the fragment arguments, so the rebuilt page shows the same
      // day.
      int sectionIndex = getArguments().getInt(ARG_SECTION_NUMBER) - 1;

      try {
        loadDailyShakesAndTips();
      } catch (SQLiteException e) {
      }

      checkIfExtrasExist();

      loadAllUI(mView, sectionIndex);

      if (mListView == null) {
        mListView = (ListView) mView.findViewById(R.id.dailyListView);
      }

      mDailyListAdapter = new DailyListAdapter(mDailyItemList, getActivity(),
          dailyFragment);
      mListView.setAdapter(mDailyListAdapter);
    }

	}

  @Override
  public void doEndTutorialWL() {
  }

	@Override
	public void doEndTutorial() {
	}

  /**
   * instantiateItem returns the fragment of the current page, creating it if needed, and the
   * screen chosen by its planMeal is opened.
   */
  @Override
  public void doEnd() {
    DailyFragment daily =
        (DailyFragment) ((android.support.v13.app.FragmentPagerAdapter) mViewPager.getAdapter())
                                                          .instantiateItem(mViewPager, mViewPager.getCurrentItem());
    startActivity(daily.planMeal());
  }

	/**
	 * Closes the no-connection dialog if it was shown and always finishes the activity.
	 */
	@Override
	public void doEndNoConnection() {
		if (mTutorialDialogFragmentNoConnection != null) {
			mTutorialDialogFragmentNoConnection.dismiss();
		}

		finish();
	}
}
