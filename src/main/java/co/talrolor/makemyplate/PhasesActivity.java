/*
 * Shows one eating plan's description and, when the plan has phases, up to three phase tabs from
 * the same business owner, so the user can start, resume or leave the plan. onCreate finds the
 * plan that matches the intent's EatingPlanItem and fills the banner and text. setupPhases then
 * builds parallel lists of descriptions, plan ids and phase names, indexed by tab position. setTab
 * highlights a tab and picks a start mode from shared preferences and the days into the plan;
 * tabChosen later reads that mode to finish at once, ask for confirmation, or store the chosen
 * phase through finishPhase. Back and the home arrow both open a logout confirmation, and logout
 * resets the stored plan state and opens MarketPlaceActivity.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import co.talrolor.makemyplate.entities.EatingPlanItem;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.EatingPlans;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.IntercomManager;
import co.talrolor.makemyplate.manager.RemindersManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhasesActivity extends Activity {

	protected static final String SCREEN_NAME = "Phases Screen";

	/**
	 * Plan from EntityManager's list whose id matches the intent item's plan id; it stays null
	 * when no id matches.
	 */
	private EatingPlanValue mEatingPlan;
	/**
	 * Read from the "EatingPlanItem" extra; it supplies the banner, name and second line, and
	 * decides whether the plan has phases.
	 */
	private EatingPlanItem mEatingPlanItem = null;

	private TextView mPlanDescription1;
	private Button mStartButton;

	/**
	 * Parallel lists indexed by tab position: descriptions, plan ids and phase names. onCreate
	 * seeds the id and name lists with the plan itself, and setupPhases clears and rebuilds them
	 * when the plan has phases.
	 */
	List<String> mEatingPlanTabsText = new ArrayList<>();
	List<Integer> mChosenPlanId = new ArrayList<>();
	List<String> mTabNames = new ArrayList<>();
	/**
	 * Index into the lists above for the selected tab; it is -1 until onCreate sets it to 0.
	 */
	int mCurrentTab = -1;

	private TextView mPhase1Tab;
	private TextView mPhase2Tab;
	private TextView mPhase3Tab;

	public enum StartMode {NEW, RESUME, START_OVER}

	/**
	 * Written by setTab and read by tabChosen to decide between resuming straight away and
	 * starting (or starting over) after optional confirmation.
	 */
	private StartMode mStartMode = StartMode.NEW;

	/**
	 * Initial creation of the Activity
	 *
	 * @param savedInstanceState Save current saved state of data
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Util.runTracker(getApplication(), SCREEN_NAME);

		//We retrieve the extra value sent from prior calling activity
		if (getIntent().getExtras() != null) {
			// Only read when extras exist, yet the matching loop below calls a method on it, so
			// callers must supply this extra.
			mEatingPlanItem = (EatingPlanItem) getIntent().
					getSerializableExtra("EatingPlanItem");
		}

		// Initialize layout
		setContentView(R.layout.activity_phases);

		// Check if the plan data has been initialized before attempting
		// to use them.
		EatingPlans jsonPlans = EntityManager.getInstance().getEatingPlans();

		// A null list means plan data was never loaded; only a no-network toast is shown and the
		// views are left unfilled.
		if (jsonPlans != null) {
			// Search for the eating plan in list
			for (EatingPlanValue item : jsonPlans.getValue()) {
				if (item.getId() == mEatingPlanItem.getPlanid()) {
					mEatingPlan = item;
					break;
				}
			}

			/*
			* Banner image and all related text info
			*/
			//Back arrow
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getString(R.string.LogoutAndfinish));
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));

			// Banner image
			ImageView bannerImage = (ImageView) findViewById(R.id.imageViewPhases);
			String bannerUrl = mEatingPlanItem.getBannerImage();
			// URLs ending in "..." are skipped and no image is loaded; otherwise Picasso shows the
			// small placeholder while loading and the no_image drawable on failure.
			if (!bannerUrl.endsWith("...")) {
				Picasso.with(this).load(bannerUrl).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(bannerImage);
			}

			//Plan name
			TextView planName = (TextView) findViewById(R.id.marketplace_title);
			Util.setupTextView(planName,
					Constants.TFRobotoRegular,
					14.0f,
					getResources().getColor(R.color.White),
					mEatingPlanItem.getEatingPlanName());
			// Display in bold
			planName.setTypeface(Constants.TFRobotoRegular, Typeface.BOLD);

			//Plan description
			TextView planSecondLine = (TextView) findViewById(R.id.marketplace_desc);
			Util.setupTextView(planSecondLine,
					Constants.TFRobotoRegular,
					14.0f,
					getResources().getColor(R.color.LightGrey),
					mEatingPlanItem.getSecondLine());



            /*
            * Plan description
            */
			mPlanDescription1 = (TextView) findViewById(R.id.planDescription1);
			mPlanDescription1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			mPlanDescription1.setTypeface(Constants.TFRobotoRegular);

			// Clickhandler pour le bouton Start 1
			if (mStartButton == null) {
				mStartButton = (Button) findViewById(R.id.planDetailsStart);
				mStartButton.setOnClickListener(new PhasesTabClickListener(this));
			}

			// Descriptions hold the two characters backslash and n for line breaks; turning them
			// into <br/> lets Html.fromHtml render real breaks.
			String desc1 = mEatingPlan.getDescription().replace("\\n", "<br/>");
			mPlanDescription1.setText(Html.fromHtml(desc1), BufferType.SPANNABLE);

			//Set chosen ID and tab name
			mChosenPlanId.add(mEatingPlan.getId());
			mTabNames.add(mEatingPlan.getEatingPlanName());
			mCurrentTab = 0;

			//Collect all the phases of the same business owner
			List<EatingPlanValue> phases = new ArrayList<>();
			// Collects every plan that shares this business owner, this plan included, sorted by
			// PhaseComparator so list position matches tab order.
			for (EatingPlanValue item : jsonPlans.getValue()) {
				if (item.getBusinessOwnerId() == mEatingPlan.getBusinessOwnerId()) {
					phases.add(item);
				}
			}

			//Order the phases
			Collections.sort(phases, new PhaseComparator(this));

			//Setup phases if necessary
			setupPhases(mEatingPlan, phases);
		} else {
			Toast.makeText(this, getString(R.string.noNetworkWarning), Toast.LENGTH_LONG).show();

		}

	}


	/**
	 * Builds the phase tabs when the intent item has a non-empty phase, and otherwise hides the
	 * tab header. It needs mStartButton and mPlanDescription1 already set, because setTab and the
	 * description update use them.
	 */
	public void setupPhases(EatingPlanValue plan, List<EatingPlanValue> phases) {
		// Verify if the plan supports phases
		if (mEatingPlanItem.getPhase() != null
				&& mEatingPlanItem.getPhase().length() > 0) {

			//Initialization
			mPhase1Tab = (TextView) findViewById(R.id.phase1_tab);
			mPhase2Tab = (TextView) findViewById(R.id.phase2_tab);
			mPhase3Tab = (TextView) findViewById(R.id.phase3_tab);

			//Initialization of lists
			mChosenPlanId.clear();
			mTabNames.clear();

			//Check changing phase case
			int offset = 0;
			Intent intent = getIntent();
			if (intent != null && intent.getExtras() != null &&
					intent.getExtras().getBoolean("NextPhase")) {
				// When the "NextPhase" extra is true, the active phase's tab moves one to the
				// right, so the following phase is preselected.
				offset = 1;
			}

			//Creation of phases
			int counter = 0;
			// Only the first three matches get a tab label, but every match is appended to the
			// three lists.
			for (EatingPlanValue item : phases) {
				if (item.getBusinessOwnerId() == plan.getBusinessOwnerId()) {
					mEatingPlanTabsText.add(item.getDescription());
					mChosenPlanId.add(item.getId());
					mTabNames.add(item.getPhase());

					if (counter == 0) {
						mPhase1Tab.setText(item.getPhase());
					} else if (counter == 1) {
						mPhase2Tab.setText(item.getPhase());
					} else if (counter == 2) {
						mPhase3Tab.setText(item.getPhase());
					}
					counter++;
				}
			}

			//Change the visibility of the header
			TableLayout phasesTable = (TableLayout) findViewById(
					R.id.tabs_table_plan_description);
			phasesTable.setVisibility(View.VISIBLE);

			//Setting active phase
			EatingPlanValue currentPlan = EntityManager.getInstance().getCurrentEatingPlan(this);
			if (currentPlan != null && currentPlan.getPhase() != null &&
					currentPlan.getPhase().length() != 0) {
				// Phases are matched by the digit their name contains. Example: a current phase
				// "Phase 1" with NextPhase set selects tab 0 + 1 = 1. Phase 3 ignores the offset
				// and stays on tab 2, the last tab.
				if (currentPlan.getPhase().contains("1")) {
					setTab(0 + offset);
					mCurrentTab = 0 + offset;
				} else if (currentPlan.getPhase().contains("2")) {
					setTab(1 + offset);
					mCurrentTab = 1 + offset;
				} else if (currentPlan.getPhase().contains("3")) {
					setTab(2);
					mCurrentTab = 2;
				}
			} else {
				// With no current phase only the highlight moves to tab 0; mCurrentTab keeps the 0
				// set in onCreate.
				setTab(0);
			}

			//Setup phases description and onClickListeners for each one
			String desc1 = mEatingPlanTabsText.get(mCurrentTab).replace("\\n", "<br/>");
			// Shows the description of whichever tab ended up current; if the current phase names
			// none of 1, 2 or 3, that is still tab 0.
			mPlanDescription1.setText(Html.fromHtml(desc1), BufferType.SPANNABLE);

			mPhase1Tab.setOnClickListener(new PhaseTabZeroClickListener(this));

			mPhase2Tab.setOnClickListener(new PhaseTabOneClickListener(this));

			mPhase3Tab.setOnClickListener(new PhaseTabTwoClickListener(this));

		} else {

			//Change the visibility of the header
			TableLayout phasesTable = (TableLayout) findViewById(
					R.id.tabs_table_plan_description);
			// Without phases setTab is never called, so mStartMode keeps NEW and no tab is
			// highlighted.
			phasesTable.setVisibility(View.GONE);
		}
	}



	/*
	* First statement called after 'onCreate', useful when you go back to
		* activity through 'back' button
		*/
	@Override
	protected void onStart() {
		super.onStart();

		// Clearing the flag right after tracking sends one "App open" event per return from the
		// background, not one on every onStart.
		if (MyApp.wasInBackground) {
			Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
			MyApp.wasInBackground = false;


		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Prevents the user from going back simply by pressing back key.
	 */
	@Override
	public void onBackPressed() {
		// Instead of finishing, back asks whether to leave the plan.
		areYouSureFinishLogout(this);
	}

	/**
	 * Highlights one tab and sets the start button's text, background and mStartMode from the plan
	 * id stored at that tab. The tab must be a valid index into mChosenPlanId; any value outside 0
	 * to 2 leaves all tabs plain.
	 */
	final void setTab(int tab) {
		//Default color to brown
		mPhase1Tab.setBackgroundColor(Color.TRANSPARENT);
		mPhase1Tab.setTextColor(getResources().getColor(R.color.mmp_brown));
		mPhase2Tab.setBackgroundColor(Color.TRANSPARENT);
		mPhase2Tab.setTextColor(getResources().getColor(R.color.mmp_brown));
		mPhase3Tab.setBackgroundColor(Color.TRANSPARENT);
		mPhase3Tab.setTextColor(getResources().getColor(R.color.mmp_brown));

		//Highlight the selected phase tab
		switch (tab) {
			case 0:
				mPhase1Tab.setBackgroundColor(getResources().getColor(R.color.mmp_brown));
				mPhase1Tab.setTextColor(Color.WHITE);
				break;
			case 1:
				mPhase2Tab.setBackgroundColor(getResources().getColor(R.color.mmp_brown));
				mPhase2Tab.setTextColor(Color.WHITE);
				break;
			case 2:
				mPhase3Tab.setBackgroundColor(getResources().getColor(R.color.mmp_brown));
				mPhase3Tab.setTextColor(Color.WHITE);
				break;
		}

		//Set the correct text of the button
		int daysIntoPlan = Util.getDaysIntoPlan();
		int currentPhaseId = mChosenPlanId.get(tab);
		SharedPreferences prefs = Util.getSharedPreferences();
		int eatingPlanID = prefs.getInt("EatingPlanId", -1);
		EatingPlanValue plan = EntityManager.getInstance().getCurrentEatingPlan(this);

		//If we are currently in that plan we can continue or restart
		if ((currentPhaseId == eatingPlanID) && plan != null) {
			if (daysIntoPlan <= plan.getEatingPlanDaysPeriod()) {
				mStartButton.setText(getString(R.string.Resume));
				mStartButton.setBackgroundResource(R.drawable.rect_button_blue);
				mStartMode = StartMode.RESUME;
			} else {
				mStartButton.setText(getString(R.string.StartOver));
				mStartButton.setBackgroundResource(R.drawable.rect_button_blue);
				mStartMode = StartMode.START_OVER;
			}
		}
		//If we are NOT currently in that plan we can start
		else {
			mStartButton.setText(getString(R.string.Start));
			mStartButton.setBackgroundResource(R.drawable.rect_button_green);
			mStartMode = StartMode.NEW;
		}

		//Verify the start button is correct
		if (!prefs.getBoolean("LogoutProcessPref", false)) {
			mStartButton.setText(getString(R.string.Start));
			mStartButton.setBackgroundResource(R.drawable.rect_button_green);
			mStartMode = StartMode.NEW;
		}

		//Refresh the button
		mStartButton.invalidate();

	}

	//MENUS
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean dispatched = false;

		switch (item.getItemId()) {
			case android.R.id.home:
				// Same confirmation as the back key.
				areYouSureFinishLogout(PhasesActivity.this);
				dispatched = true;
				break;
		}

		// Any other item falls through to the framework's handling.
		if (!dispatched)
			dispatched = super.onOptionsItemSelected(item);

		return dispatched;
	}

	/**
	 * Resets the stored plan state and moves to MarketPlaceActivity; it acts on the activity
	 * passed in, which need not be this one.
	 */
	final void logout(Activity activity) {
		// Unsubscribe from chat
		ChatActivity.unSubscribeAndchatNotInitialized();
		ChatActivity.gcmRemoveAllChannels();

		// Track logout on current plan
		EatingPlanValue currentEatingPlan =
				EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());

		// Without a current eating plan the event goes without a plan name.
		String planName = currentEatingPlan != null ? currentEatingPlan.getEatingPlanName() : null;
		Mixpanel.trackEventNew("Logout from phases plan", "Eating plan name", planName);

		SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
		editor.putBoolean("ShowMarketPlace", true);
		editor.putBoolean("LogoutProcessPref", false);
		// setTab and tabChosen later read these reset values; with LogoutProcessPref false, every
		// tab offers a plain Start with no confirmation.
		editor.putInt("EatingPlanId", 0);
		editor.putInt("EatingPlanPhase", -1);
		editor.putBoolean("co.talrolor.makemyplate.newBreakfast", false);
		editor.putBoolean("co.talrolor.makemyplate.newSnackAm", false);
		editor.putBoolean("co.talrolor.makemyplate.newLunch", false);
		editor.putBoolean("co.talrolor.makemyplate.newSnackPm", false);
		editor.putBoolean("co.talrolor.makemyplate.newDinner", false);
		// apply writes to disk asynchronously, but the in-memory preferences already hold the new
		// values for later reads.
		editor.apply();

		// Clear any scheduled reminders
		RemindersManager.getInstance().removeAllAlarms(activity);

		// Intercom
		IntercomManager.getInstance().logout();

		Intent marketPlaceActivityIntent = new Intent(activity, MarketPlaceActivity.class);
		activity.startActivity(marketPlaceActivityIntent);

		activity.finish();
	}

	/**
	 * Stores the current tab's plan id and index as the active phase, along with the business
	 * owner and the "Phase" code, then closes the screen. The caller gets whatever result was set
	 * before this call. Passing false keeps existing reminders, as the resume path does.
	 */
	final void finishPhase(boolean removeAlarms) {
		// Unsubscribe from chat
		ChatActivity.unSubscribeAndchatNotInitialized();
		ChatActivity.gcmRemoveAllChannels();

		SharedPreferences.Editor editor = Util.getSharedPreferences().edit();

		// Without phases mCurrentTab is 0, so this stores the plan's own id.
		editor.putInt("EatingPlanId", mChosenPlanId.get(mCurrentTab));
		editor.putInt("BusinessOwnerId", mEatingPlan.getBusinessOwnerId());
		editor.putInt("EatingPlanPhase", mCurrentTab);
		editor.putString("EatingPlanCode", "Phase");

		editor.apply();

		// Do we want to remove old alarms
		if (removeAlarms) {
			RemindersManager.getInstance().removeAllAlarms(this);
		}

		finish();
	}

	// Logout / Finish Phase
	private static void areYouSureFinishLogout(PhasesActivity activity) {
		// The dialog cannot be cancelled, so only Yes or No closes it; Yes is handled by
		// LogoutDialogListener with this activity.
		Builder builder = new Builder(activity);
		builder.setTitle(activity.getString(R.string.Warning));
		builder.setMessage(activity.getString(R.string.AreYouSureLogoutPlan))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.Yes), new LogoutDialogListener(activity))
				.setNegativeButton(activity.getString(R.string.No),
						new DismissDialogListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	// Start the selected Phase
	private static void areYouSureFinishPhase(PhasesActivity activity) {
		// Same dialog shape, here confirming the start of the selected phase; Yes goes to
		// StartPhaseDialogListener.
		Builder builder = new Builder(activity);
		builder.setTitle(activity.getString(R.string.Warning));
		builder.setMessage(activity.getString(R.string.AreYouSureStartPhase))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.Yes), new StartPhaseDialogListener(activity))
				.setNegativeButton(activity.getString(R.string.No),
						new DismissPhasesDialogListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	// On tab chosen
	final void tabChosen() {

		// Resume returns result code 3 and keeps existing reminders. New and start-over either ask
		// for confirmation first or return RESULT_OK and clear reminders.
		if (mStartMode == StartMode.RESUME) {
			setResult(3);
			finishPhase(false);
		} else {
			//Ask for confirmation when LogoutProcessPref is set
			if (Util.getSharedPreferences().getBoolean("LogoutProcessPref", false)) {

				// Here the dialog decides what happens next; nothing is finished at this point.
				areYouSureFinishPhase(this);
			} else {
				// Phase numbers are tracked 1-based, so tab index 1 is sent as "2";
				// finishPhase(true) then removes the old reminders.
				setResult(RESULT_OK);

				//Track 'Start phase' in Mixpanel
				Mixpanel.trackEventNew("Start phase",
						"Phase number", String.valueOf(mCurrentTab + 1));

				finishPhase(true);
			}
		}
	}


	/**
	 * Shows the given tab's description with backslash-n pairs turned into line breaks; the tab
	 * must be below the number of phases collected in setupPhases.
	 */
	final void updateDescription(int tab) {
		String desc = mEatingPlanTabsText.get(tab).replace("\\n", "<br/>");
		mPlanDescription1.setText(Html.fromHtml(desc), BufferType.SPANNABLE);
	}

}
