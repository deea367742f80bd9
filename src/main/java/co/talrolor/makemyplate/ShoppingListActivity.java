/*
 * Shows the shopping list for the current eating plan, built from a list of selected day strings.
 * onCreate reads the plan's shopping list id and picks a header: the plain one when the id is 0,
 * or one showing an external list's title and description. If that external list can't be loaded,
 * a non-cancelable no-connection dialog is shown and setup stops. Otherwise the
 * ShoppingListFragment is added with the days and id. Seven buttons each show one day, and tapping
 * one removes that day from the static mDays and swaps in a fragment built from the shorter list.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.ShoppingList;
import co.talrolor.makemyplate.fragment.ShoppingListFragment;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.ArrayList;

public class ShoppingListActivity extends android.support.v4.app.FragmentActivity implements ShoppingListFragment.OnShoppingListListener, IEatingPlanComplete {

    /**
     * Static, so it outlives this activity instance and is only overwritten when the intent
     * carries a "days" extra; otherwise earlier contents, including earlier removals, are reused.
     */
    public static ArrayList<String> mDays = new ArrayList<String>();

	private static final String SCREEN_NAME = "Shopping list Screen";
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;


    private BusinessOwnerStyle mBusinessOwnerStyle;
    private RelativeLayout     mRelativeLayout;
    private RelativeLayout     mRelativeLayoutExternal;
    private TextView           mListTitle;
    private TextView           mListDescription;
    private TextView           mListTitleInternal;
    private ShoppingList       mShoppingList;
    /**
     * One listener serves all seven day buttons and tells them apart by each button's tag.
     */
    private DayRemoveClickListener mDayRemoveClickListener=new DayRemoveClickListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.runTracker(getApplication(), SCREEN_NAME);

        Intent intent = getIntent();

        if (intent.getStringArrayListExtra("days") != null) {
            mDays = intent.getStringArrayListExtra("days");
        }


        setContentView(R.layout.activity_shopping_list);

        EatingPlanValue eatingPlan = EntityManager.getInstance().getCurrentEatingPlan(this);

        int idList=0;

        // A null id or "0" both mean no external list and leave idList at 0; for example "12"
        // gives 12.
        if (eatingPlan.getShoppingListId()!=null && !eatingPlan.getShoppingListId().equals("0")) {
            idList = Integer.parseInt(eatingPlan.getShoppingListId());
        }

        if (mRelativeLayout==null) {
            mRelativeLayout = (RelativeLayout)findViewById(R.id.weekly_top);
        }

        if (mRelativeLayoutExternal==null) {
            mRelativeLayoutExternal = (RelativeLayout)findViewById(R.id.weekly_top_external);
        }

        if (mListTitle==null) {
            mListTitle = (TextView)findViewById(R.id.textViewShoppingListHeader_external);
            mListTitle.setTypeface(Constants.TFRobotoRegular);
            mListTitle.setTextSize(18);
        }

        if (mListTitleInternal==null) {
            mListTitleInternal = (TextView)findViewById(R.id.textViewShoppingListHeader);
            mListTitleInternal.setTypeface(Constants.TFRobotoRegular);
            mListTitleInternal.setTextSize(18);
        }

        mListTitleInternal.setText(getString(R.string.ShoppingListProducts));

        if (idList==0) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mRelativeLayoutExternal.setVisibility(View.GONE);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            mRelativeLayoutExternal.setVisibility(View.VISIBLE);

            mShoppingList = EntityManager.getInstance().getShoppingList(this,idList);

            // A null list is treated as a connection failure; returning here skips the fragment
            // and the buttons, and the dialog's callback later finishes the activity.
            if (mShoppingList==null) {
                noConnection();
                return;
            }

            mListTitle.setText(mShoppingList.getTitle());

            if (mListDescription==null) {
                mListDescription = (TextView)findViewById(R.id.textViewShoppingListDesc_external);
                mListDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mListDescription.setTypeface(Constants.TFRobotoRegular);
            }

            mListDescription.setText(mShoppingList.getDescription());
        }

        // Only added on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_shopping, ShoppingListFragment.newInstance(mDays, "", idList)).commit();
        }

        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);

        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("");

        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);


        setupButtons();
    }

	@Override
	protected void onStart() {
		super.onStart();

		// Reports an app open once per return from background, then clears the shared flag so
		// later screens don't report it again.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, but returning true still shows the action bar menu, and the
		// home-as-up item is handled in onOptionsItemSelected.
		return true;
	}

    /**
     * Button n shows mDays entry n-1; when there are fewer than seven days, the remaining buttons
     * are hidden.
     */
    private void setupButtons() {
        setupButton(R.id.shopping_1,0);
        setupButton(R.id.shopping_2,1);
        setupButton(R.id.shopping_3,2);
        setupButton(R.id.shopping_4,3);
        setupButton(R.id.shopping_5,4);
        setupButton(R.id.shopping_6,5);
        setupButton(R.id.shopping_7,6);
    }

    private void setupButton(int idButton, int dayIndex) {
        String nameDay;
        Button button = (Button)findViewById(idButton);

        if (mDays==null || mDays.size()==0) {
            button.setVisibility(View.GONE);
            return;
        } else if (dayIndex<=mDays.size()-1) {

            if (mDays.get(dayIndex)!=null) {
                // For example "2_Mon%true" splits on "%" into "2_Mon" and "true", then "2_Mon"
                // splits on "_" to give "Mon", so the label reads "X" over "Mon".
                String []temp = mDays.get(dayIndex).split("%");
                nameDay = temp[0];
                nameDay = nameDay.split("_")[1];

                button.setText("X\n" + nameDay);
                button.setOnClickListener(mDayRemoveClickListener);

                // entries without a "%" state part are tagged as "%false"
                nameDay = mDays.get(dayIndex);
                // With no "%" part the tag becomes "2_Mon%false"; otherwise the tag is the full
                // entry.
                if (temp.length == 1) {
                    nameDay = temp[0] + "%false";
                }

                button.setTag(nameDay);

                return;
            }
        } else {
            button.setVisibility(View.GONE);
            return;
        }

        // Reached only when the entry at dayIndex is null.
        button.setVisibility(View.GONE);
    }

    private class DayRemoveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the tapped button is hidden; the other buttons keep their labels and tags,
            // since setupButtons is not rerun.
            v.setVisibility(View.GONE);

            // The match uses the text before "%" with contains, so the first entry containing it
            // is removed; for tag "2_Mon%false" that is the first entry containing "2_Mon".
            String []tempTag = ((String)v.getTag()).split("%");
            String elementToRemove=null;

            for (String element : mDays) {
                if (element.contains(tempTag[0])) {
                    elementToRemove = element;
                    break;
                }
            }

            if (elementToRemove!=null) {
                mDays.remove(elementToRemove);
            }

            // The id is looked up again on every click, with a null check on the plan that
            // onCreate does not make.
            EatingPlanValue eatingPlan = EntityManager.getInstance().getCurrentEatingPlan(ShoppingListActivity.this);

            int idList=0;

            if (eatingPlan!=null && eatingPlan.getShoppingListId() != null && !eatingPlan.getShoppingListId().equals("0")) {
                idList = Integer.parseInt(eatingPlan.getShoppingListId());
            }

            // replace rather than add, so the single fragment in the container is swapped for one
            // built on the shortened list.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_shopping, ShoppingListFragment.newInstance(mDays, "", idList)).commit();
        }
    }


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {

			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFragmentInteraction(int items) {
		((TextView)findViewById(R.id.textViewShoppingListHeader)).setText("Shopping list for (" + items + ") products");
	}

	private void noConnection() {
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
		// Not cancelable, so the screen is left only through doEndNoConnection, which dismisses
		// the dialog and finishes.
		mTutorialDialogFragmentNoConnection.setCancelable(false);

		mTutorialDialogFragmentNoConnection.show(ft, "dialog_no");
	}

	@Override
	public void doEndNoConnection() {
		if (mTutorialDialogFragmentNoConnection != null) {
			mTutorialDialogFragmentNoConnection.dismiss();
		}

		finish();
	}
    /**
     * The eating plan and tutorial callbacks do nothing on this screen.
     */
    @Override
    public void doEndPlanYes() {}

    @Override
    public void doEndPlanNo() {}

    @Override
    public void doEndTutorial() {}

    @Override
    public void doEndTutorialWL() {}

}
