/*
 * Shows either the "About" or the "Food guidelines" information list for the user's current eating
 * plan, selected by a boolean intent extra. The activity stores that choice in mIsAbout, and the
 * nested fragment reads it from its host to pick the data type, header text and top image. The
 * plan id comes from shared preferences, and the list data comes from EntityManager. If no data is
 * returned, the activity closes itself.
 */
package co.talrolor.makemyplate;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.adapter.EatingPlanInfoAdapter;
import co.talrolor.makemyplate.entities.EatingPlanInfo;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

public class EatingPlanInfoActivity extends FragmentActivity{
    /**
     * True for About mode, false for Guidelines mode; it is read by the fragment and by analytics
     * in onStart.
     */
    boolean mIsAbout;
    private BusinessOwnerStyle mBusinessOwnerStyle;
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eating_plan_info);
        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("");
        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);

        // Adds the fragment only on first creation, because on recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MenuFragment())
                    .commit();
        }
        // A missing extra defaults to About mode.
        mIsAbout = getIntent().getBooleanExtra("co.talrolor.makemyplate.about", true);
        if (mIsAbout){
            Util.runTracker(getApplication(), "About Screen");
        } else {
            Util.runTracker(getApplication(), "Guidelines Screen");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar Up button behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }



    /**
     * Shows a list built from one info type for the stored eating plan, styled according to the
     * host's About or Guidelines mode.
     */
    public static class MenuFragment extends Fragment {

        EatingPlanInfo mEatingPlanInfoList;
        private ListView mListView;
        private EatingPlanInfoAdapter mEatingPlanInfoAdapterAdapter;
        private RelativeLayout mTopLayout;
        private TextView mHeader;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_eating_plan_info, container, false);
            SharedPreferences pref= Util.getSharedPreferences();
            // A missing "EatingPlanId" preference falls back to 0.
            int eatingPlanId=pref.getInt("EatingPlanId",0);

            EatingPlanInfoActivity activity = ((EatingPlanInfoActivity)getActivity());
            // These type strings are passed to EntityManager; for example, mIsAbout false requests
            // "FoodGuidelines".
            String planInfoType = activity.mIsAbout ? "About" : "FoodGuidelines";

            mEatingPlanInfoList = EntityManager.getInstance().getEatingPlanInfo(eatingPlanId, planInfoType);
            // With no data, the fragment finishes the host and returns no view, so the list and
            // header below are never set up.
            if (mEatingPlanInfoList == null){
                getActivity().finish();
                return null;
            }

            mListView = (ListView) rootView.findViewById(R.id.listViewMenuInfo);

            mEatingPlanInfoAdapterAdapter = new EatingPlanInfoAdapter(mEatingPlanInfoList.getValue(), getActivity());

            // The listener receives both the fragment and its host activity.
            mListView.setOnItemClickListener(new EatingPlanInfoItemClickListener(this, activity));
            mListView.setAdapter(mEatingPlanInfoAdapterAdapter);

            mTopLayout = (RelativeLayout) rootView.findViewById(R.id.PlanInfoTop);
            // Only Guidelines mode replaces the top background; About keeps the layout's default.
            if(!activity.mIsAbout)
                mTopLayout.setBackgroundResource (R.drawable.guidelines_top_image);

            mHeader = (TextView) rootView.findViewById(R.id.textViewInfoHeader);
            if (activity.mIsAbout) {
                mHeader.setText(getString(R.string.AboutThisPlan));
            } else {
                mHeader.setText(getString(R.string.FoodGuidelines));
            }
            mHeader.setTypeface(Constants.TFRobotoRegular, Typeface.BOLD);

            return rootView;
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracks an app open once after a return from the background, naming the screen by mode,
        // then clears the shared flag.
        if (MyApp.wasInBackground){
            if (mIsAbout) {
                Mixpanel.trackEventNew("App open", "Screen name", "About Screen");
            } else {
                Mixpanel.trackEventNew("App open", "Screen name", "Guidelines Screen");
            }
            MyApp.wasInBackground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void noConnection(){
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
        mTutorialDialogFragmentNoConnection.setCancelable(false);
        mTutorialDialogFragmentNoConnection.show(ft, "dialog_no");
    }

}
