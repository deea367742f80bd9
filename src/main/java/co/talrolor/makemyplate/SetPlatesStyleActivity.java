/*
 * Shows one list row per plate style for the user's eating plan, current meal time and the
 * food-group ids passed in the intent, then hands the tapped plate to the plate screen.
 * StylesFragment fetches the plates, shuffles them, keeps the first plate seen for each style and
 * filters quick-fix styles when gluten-free is on. It then builds parallel value and row lists so
 * that a tapped position indexes both. A null fetch opens a non-cancelable no-connection dialog
 * whose callback closes the activity. A flagged row can instead open a dialog when other in-plan
 * plates today already count more than one.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import co.talrolor.makemyplate.adapter.SetPlatesStyleAdapter;
import co.talrolor.makemyplate.entities.SetPlateStyle;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.StyleValue;
import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.fragment.TutorialDialogProFragment;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IDailyTutorialComplete;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SetPlatesStyleActivity extends FragmentActivity implements IDailyTutorialComplete, IEatingPlanComplete{
	private static final String SCREEN_NAME = "Styles Screen";
	private BusinessOwnerStyle mBusinessOwnerStyle;
	protected TutorialDialogProFragment mTutorialDialogProFragment;
	private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_plates_style);

		Util.runTracker(getApplication(),SCREEN_NAME);

		mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(SetPlatesStyleActivity.this);
		
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("");
		Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);


		// Only on first creation: after recreation the fragment manager restores the fragment
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new StylesFragment())
			.commit();
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up/home button behaves exactly like the back key.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the activity even when the superclass call only popped a fragment back-stack
		// entry.
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is shared through MyApp and reset right after tracking, so one "App open" event
		// is sent per return from the background.
		if (MyApp.wasInBackground) {
			// Analytics!
			Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
			MyApp.wasInBackground = false;
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	/**
	 * Static so the framework can re-create the fragment without an outer activity instance.
	 */
	public static class StylesFragment extends Fragment {
		private List<SetPlateValue> mSetPlatesFromServer;
		/**
		 * Filled in the same order as mSetPlatesStyleList, so index i in one list is the plate
		 * behind row i in the other.
		 */
		private ArrayList<SetPlateValue> mSetPlateValueList;
		private List<SetPlateStyle> mSetPlatesStyleList;
		private SetPlatesStyleAdapter mSetPlatesStyleAdapter;
		/**
		 * Written by itemClicked and read later by setPlateChosen, possibly after a dialog, so it
		 * carries the tapped row between them.
		 */
		private int mPosition;
		private int[] mGroupIds;
		HashMap<String,SetPlateValue> mPlatesByStyle = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View rootView = null;

			// Falls back to 0 when no eating plan id has been stored.
			int eatingPlanId = Util.getSharedPreferences().getInt("EatingPlanId", 0);
			int userPlateTime = PlateSelector.getInstance().getUserPlateTime();
			String mealTimeNameServer = Util.getMealTimeNameServer(getActivity(), userPlateTime);

			if (getActivity().getIntent().getExtras() != null) {
				mGroupIds = getActivity().getIntent().getIntArrayExtra("co.talrolor.makemyplate.group.ids");
			}

			// The intent is expected to carry the group-id array; it is boxed into Integer[] for
			// getSetPlatesHelper.
			Integer[] values = new Integer[mGroupIds.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = mGroupIds[i];
			}

			mSetPlatesFromServer = EntityManager.getInstance().getSetPlatesHelper(getActivity(), eatingPlanId, mealTimeNameServer, values);
			// Null means the fetch failed and an empty list means no match; in both cases rootView
			// stays null and the fragment shows no view.
			if (mSetPlatesFromServer == null){
				((SetPlatesStyleActivity)getActivity()).noConnection();
			} else if (mSetPlatesFromServer.size() == 0) {
				Toast.makeText(getActivity(), "We are sorry, but we can't find a plate which matches your preferences, please try a different option.", Toast.LENGTH_LONG).show();
			} else {
				mPlatesByStyle = new HashMap<String,SetPlateValue>();
				mSetPlateValueList = new ArrayList<SetPlateValue>();

				// Shuffling before de-duplication varies which plate represents each style; e.g.
				// plates A and B of style 3 and C of style 5, shuffled to B, C, A, keep B and C.
				Collections.shuffle(mSetPlatesFromServer,new Random());

				boolean isQuickFix = false;
				if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().hasExtra("co.talrolor.makemyplate.quickfix")){
					if(getActivity().getIntent().getBooleanExtra("co.talrolor.makemyplate.quickfix",false))
						isQuickFix = true;
				}

				// One plate per style
				for (SetPlateValue item : mSetPlatesFromServer){
					// mPlatesByStyle is keyed by the style string, so duplicate styles after the first are
					// skipped.
					if (!mPlatesByStyle.containsKey(item.getStyle())){
						// The style is recorded even when the gluten-free filter below drops the
						// plate, so no later plate of that style is considered.
						mPlatesByStyle.put(item.getStyle(), item);

						if (!Util.isGlutenFree()){
							mSetPlateValueList.add(item);
						} else {
							// The style string must parse as an integer id after trimming.
							StyleValue style = EntityManager.getInstance().getStyle(getActivity(), Integer.parseInt(item.getStyle().trim()));

							// Quick-fix mode keeps only styles whose upper-cased name starts with
							// "QUICK FIX"; otherwise those styles are excluded.
							if (isQuickFix){
								if(style.getName().toUpperCase(Locale.getDefault()).startsWith("QUICK FIX")){
									mSetPlateValueList.add(item);
								}
							} else {
								if(!style.getName().toUpperCase(Locale.getDefault()).startsWith("QUICK FIX")){
									mSetPlateValueList.add(item);
								}
							}
						}
					}
				}


				// Created only when null, so rows are appended to any list this fragment instance
				// already holds.
				if (mSetPlatesStyleList == null)
					mSetPlatesStyleList = new ArrayList<SetPlateStyle>();

				for (SetPlateValue item : mSetPlateValueList){
					SetPlateStyle set = new SetPlateStyle();
					set.setFirstLine(item.getStyleName());
					set.setImage(Constants.BASE_URL_WEEK_IMAGES+item.getImage()+"?zoom=0.4&crop=(0,0,100,94)&cropxunits=100&cropyunits=100");
					set.setId(item.getId());
					
					// The flag is set only in this mode; otherwise the row keeps its default
					// value.
					if (Util.isDavidNewPhase3())
						set.setIsAF(Util.countSetPlateAF(item) > 0);

					mSetPlatesStyleList.add(set);
				}

				rootView = inflater.inflate(R.layout.fragment_set_plates_style, container, false);

				ListView listViewStyles = (ListView) rootView.findViewById(R.id.listViewStyles);

				listViewStyles.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
				// A transparent 15dp divider acts as spacing between rows.
				listViewStyles.setDividerHeight(CalcHelper.dpToPixelsInt(getActivity(), 15));

				mSetPlatesStyleAdapter = new SetPlatesStyleAdapter(mSetPlatesStyleList, getActivity());

				listViewStyles.setOnItemClickListener(new StylesItemClickListener(this));
				listViewStyles.setAdapter(mSetPlatesStyleAdapter);

				// With a single row, StylesInitRunnable is posted after 10 ms on the main-thread
				// handler, once the list is already attached.
				if (mSetPlatesStyleList.size() == 1)
					new Handler().postDelayed(new StylesInitRunnable(this), 10);
			}

			return rootView;
		}

		/**
		 * The dialog path runs only in this mode, with more than one row, on a flagged row, and
		 * when flagged counts over today's other in-plan plates exceed one; e.g. two such plates
		 * with one each give 2 and open the dialog, while one gives 1 and proceeds.
		 */
		public void itemClicked(int position){
			mPosition = position;
			
			if (Util.isDavidNewPhase3()){
				if (mSetPlatesStyleList.size() != 1){
					
					if (mSetPlatesStyleList.get(position).isAF()){
						List<UserPlateValue> dailyPlates = PlateSelector.getInstance().getPlatesByDayExcludeCurrent(true);
						
						int counter = 0;
						for (UserPlateValue value : dailyPlates){
							
							counter = value.isInPlan() ? counter + Util.countUserPlateAF(value) : counter;
						}
						
						if (counter > 1){
							SetPlatesStyleActivity activity = ((SetPlatesStyleActivity)getActivity());
							
							FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
							// Kept on the activity so its doEnd callback can dismiss it; the plate
							// is not chosen on this path.
							activity.mTutorialDialogProFragment = TutorialDialogProFragment.newInstance(getString(R.string.preferenceAllowed2AFProducts),"", getString(R.string.okGotIt));
							activity.mTutorialDialogProFragment.setCancelable(true);
							activity.mTutorialDialogProFragment.show(ft,"dialogPro");
						} else {
							setPlateChosen();
						}
						
					} else {
						setPlateChosen();
					}
				} else {
					setPlateChosen();
				}
			} else {
				setPlateChosen();
			}
		}

		private void setPlateChosen(){
			// mPosition must index mSetPlateValueList, which lines up with the adapter rows.
			final SetPlateValue setPlate = mSetPlateValueList.get(mPosition);
			PlateSelector.getInstance().updatePlate(setPlate);

			// HOMEMADE is used unless the intent supplies a TabMode, which is forwarded unchanged.
			TabMode selectedTabMode = TabMode.HOMEMADE;
			if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().hasExtra("co.talrolor.makemyplate.TabMode"))
				selectedTabMode = (TabMode) getActivity().getIntent().getSerializableExtra("co.talrolor.makemyplate.TabMode");

			Intent plateFragmentNewActivityIntent = new Intent(getActivity(), PlateFragmentNewActivity.class);
			plateFragmentNewActivityIntent.putExtra("co.talrolor.makemyplate.TabMode", selectedTabMode);

			getActivity().startActivity(plateFragmentNewActivityIntent);
			// Finishing removes this screen, so back from the plate screen does not return here.
			getActivity().finish();
		}

	}

	@Override
	public void doEnd() {
		// Called from the dialog opened in itemClicked, which must have been shown first.
		mTutorialDialogProFragment.dismiss();
	}

	/**
	 * The remaining plan and tutorial callbacks need no action on this screen.
	 */
	@Override
	public void doEndPlanYes() {
	}

	@Override
	public void doEndPlanNo() {
	}

	@Override
	public void doEndTutorial() {
	}

	@Override
	public void doEndTutorialWL() {
	}


	private void noConnection(){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
		// Not cancelable, so the dialog only goes away through doEndNoConnection, which also
		// closes the activity.
		mTutorialDialogFragmentNoConnection.setCancelable(false);
		mTutorialDialogFragmentNoConnection.show(ft,"dialog_no");
	}

	@Override
	public void doEndNoConnection() {
		if (mTutorialDialogFragmentNoConnection != null){
			mTutorialDialogFragmentNoConnection.dismiss();
		}
		finish();
	}

}
