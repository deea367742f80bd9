/*
 * Shows the set plates on offer for the user's current meal time so one can be picked to replace
 * the plate for that meal. In onCreate the activity loads the preference group tags for the saved
 * eating plan and meal time and keeps them in a field. MenuFragment reads that field when it
 * builds its view: it turns the groups into radio buttons, fetches the plates for those groups and
 * lists them, marking each one as new or AF. A tap either takes the plate and opens
 * PlateFragmentNewActivity, or shows a dialog when the day already has too many AF products. A
 * null server result shows a non-cancelable no-connection dialog that closes the activity.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import co.talrolor.makemyplate.adapter.SetPlatesMenuAdapter;
import co.talrolor.makemyplate.entities.EatingPlanGroupTagValue;
import co.talrolor.makemyplate.entities.EatingPlanGroupTags;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.SetPlateStyle;
import co.talrolor.makemyplate.entities.SetPlateValue;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SetPlatesMenuActivity extends FragmentActivity implements IDailyTutorialComplete, IEatingPlanComplete {

    /**
     * Used both as the tracker screen name and as the screen property of the app-open event in
     * onStart.
     */
    private static final String SCREEN_NAME = "Meal menu Screen";

    private BusinessOwnerStyle mBusinessOwnerStyle;
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;
    protected TutorialDialogProFragment mTutorialDialogProFragment;
    /**
     * A null value means the group tags could not be loaded. MenuFragment then builds no view, and
     * noConnection has already been called from onCreate.
     */
    private EatingPlanGroupTags mEatingPlanGroupTagsFromServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_plates_menu);

        Util.runTracker(getApplication(), SCREEN_NAME);
        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);

        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("");
        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);

        // On a fresh start the menu fragment is added. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MenuFragment()).commit();
        } else {
            // A restored AF limit dialog is the one doEnd dismisses.
            mTutorialDialogProFragment = (TutorialDialogProFragment) getSupportFragmentManager().findFragmentByTag("dialogPro");
        }

        SharedPreferences prefs = Util.getSharedPreferences();
        // Falls back to 0 when no eating plan id has been stored. The fragment reads the same key,
        // so both sides ask the server about the same plan.
        int eatingPlanId = prefs.getInt("EatingPlanId", 0);
        int mealTimeID = PlateSelector.getInstance().getUserPlateTime();
        String plateTimeName = Util.getMealTimeNameServer(this, mealTimeID);
        mEatingPlanGroupTagsFromServer = EntityManager.getInstance().getEatingPlanGroupTags(this,eatingPlanId,plateTimeName);
        // Only the activity shows the no-connection dialog for this failure. The fragment just
        // returns a null view when the tags are missing, so the dialog is not shown twice.
        if(mEatingPlanGroupTagsFromServer == null){
            noConnection();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if(itemId == android.R.id.home){
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is shared through MyApp and is cleared after tracking, so only the first start
        // after the app returns from the background logs an app open.
        if (MyApp.wasInBackground) {
            Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
            MyApp.wasInBackground = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Static, so the fragment can be recreated without the activity. It reaches the activity's
     * group tags and dialog field by casting getActivity().
     */
    public static class MenuFragment extends Fragment {

        ListView mListView;
        SetPlatesMenuAdapter mSetPlatesMenuAdapter;
        List<SetPlateStyle> mSetPlatesMenuList;
        /**
         * Holds the plates that pass the current group filter, in the same order as
         * mSetPlatesMenuList. setPlateChosen relies on that order when it uses mPosition as an
         * index.
         */
        private ArrayList<SetPlateValue> mSetPlateValueList;
        private TextView mSubTitle;
        private List<SetPlateValue> mSetPlatesFromServer;
        private TextView mHeader;
        /**
         * "-1" is the id of the "All" entry and turns filtering off in loadFilteredSetPlates.
         */
        String mGroupId = "-1";

        private View.OnClickListener mRadioClickListener = new SetPlatesGroupClickListener(this);
        private int mPosition;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            SharedPreferences prefs = Util.getSharedPreferences();
            int eatingPlanId = prefs.getInt("EatingPlanId", 0);

            int plateTimeNum = PlateSelector.getInstance().getUserPlateTime();
            String plateTimeName = Util.getMealTimeNameServer(getActivity(), plateTimeNum);



            SetPlatesMenuActivity activity = (SetPlatesMenuActivity)getActivity();
            // Returning null leaves the container empty rather than showing a list with no groups
            // to filter by.
            if(activity == null
                    || activity.mEatingPlanGroupTagsFromServer == null
                    || activity.mEatingPlanGroupTagsFromServer.getValue() == null ){
                return null;
            }

            // The array has one slot per server group, while the name and id lists get one extra
            // leading entry for "All". For example, 3 groups give an array of 3 and lists of 4,
            // where index k+1 in the lists matches index k in the array.
            Integer[] preferenceGroupIds = new Integer[activity.mEatingPlanGroupTagsFromServer.getValue().size()];
            List<String> preferenceGroupNames = new ArrayList<String>();
            // The "All" entry comes first, with id "-1".
            preferenceGroupNames.add(getString(R.string.All));
            List<String> preferenceGroupIdsString = new ArrayList<String>();
            preferenceGroupIdsString.add("-1");
            int i = 0;
            for(EatingPlanGroupTagValue item : activity.mEatingPlanGroupTagsFromServer.getValue()){
                preferenceGroupIds[i] = item.getGroupId(); // for server.
                preferenceGroupNames.add(item.getPreferenceDisplayName()); // for local usage.
                preferenceGroupIdsString.add(String.valueOf(item.getGroupId())); // for filtering.
                i++;
            }

            mSetPlatesFromServer = EntityManager.getInstance().getSetPlatesByGroups(getActivity(), eatingPlanId,
                    plateTimeName, preferenceGroupIds);

            // A null list is treated as a connection failure and an empty list as no matching
            // plates. Either way no view is built, but only the null case shows the blocking
            // dialog.
            if (mSetPlatesFromServer == null) {
                ((SetPlatesMenuActivity)getActivity()).noConnection();
                return null;
            } else if (mSetPlatesFromServer.size() == 0) {
                Toast.makeText(getActivity(), R.string.WeAreSorryCannotFindPlate, Toast.LENGTH_LONG).show();
                return null;
            }

            mSetPlateValueList = new ArrayList<>();
            // This must run before the adapter is created, because it creates mSetPlatesMenuList,
            // which the adapter is given.
            loadFilteredSetPlates();


            View view = inflater.inflate(R.layout.fragment_set_plates_menu, container, false);
            mListView = (ListView) view.findViewById(R.id.listViewMenu);
            // A transparent divider of 10 dp leaves a gap between rows without drawing a line.
            mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            mListView.setDividerHeight(CalcHelper.dpToPixelsInt(getActivity(), 10));

            mSetPlatesMenuAdapter = new SetPlatesMenuAdapter(mSetPlatesMenuList, getActivity());

            mListView.setOnItemClickListener(new MenuItemClickListener(this));

            mListView.setAdapter(mSetPlatesMenuAdapter);

            // The radio buttons get the "All" entry plus the group entries, each tagged with its
            // string id for the click listener to filter by.
            setupRadioButtons(preferenceGroupNames, preferenceGroupIdsString, view);

            mHeader = (TextView) view.findViewById(R.id.textViewMenuHeader);
            SharedPreferences settings = Util.getSharedPreferences();
            final SharedPreferences.Editor editor = settings.edit();
            String mealName = "";
            // The meal time name is compared in upper case, and the matching "new" flag is cleared
            // because the user has now seen this meal's menu. An unmatched name leaves mealName
            // empty, so the header starts with a space.
            if(plateTimeName.toUpperCase(Locale.getDefault()).equals("BREAKFAST")){
                mealName = getString(R.string.Breakfast);
                mealName = mealName.toUpperCase(Locale.getDefault());
                editor.putBoolean("co.talrolor.makemyplate.newBreakfast", false);
            } else if(plateTimeName.toUpperCase(Locale.getDefault()).equals("SNACKAM")){
                mealName = getString(R.string.SnackAM);
                mealName = mealName.toUpperCase(Locale.getDefault());
                editor.putBoolean("co.talrolor.makemyplate.newSnackAm", false);
            } else if(plateTimeName.toUpperCase(Locale.getDefault()).equals("LUNCH")){
                mealName = getString(R.string.Lunch);
                mealName = mealName.toUpperCase(Locale.getDefault());
                editor.putBoolean("co.talrolor.makemyplate.newLunch", false);
            } else if(plateTimeName.toUpperCase(Locale.getDefault()).equals("SNACKPM")){
                mealName = getString(R.string.SnackPM);
                mealName = mealName.toUpperCase(Locale.getDefault());
                editor.putBoolean("co.talrolor.makemyplate.newSnackPm", false);
            } else if(plateTimeName.toUpperCase(Locale.getDefault()).equals("DINNER")){
                mealName = getString(R.string.Dinner);
                mealName = mealName.toUpperCase(Locale.getDefault());
                editor.putBoolean("co.talrolor.makemyplate.newDinner", false);
            } else if(plateTimeName.toUpperCase(Locale.getDefault()).equals("NIGHTSNACK")){
                mealName = getString(R.string.NightSnack);
                mealName = mealName.toUpperCase(Locale.getDefault());
                editor.putBoolean("co.talrolor.makemyplate.newNightSnack", false);
            }
            // apply writes the cleared flag asynchronously, and it is called even when no name
            // matched and nothing was put.
            editor.apply();

            mHeader.setText(mealName + " " + getString(R.string.MenuText));
            mHeader.setTypeface(Constants.TFBebasNeue);
            mHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

            mSubTitle = (TextView) view.findViewById(R.id.textViewSetPlateStyles);
            mSubTitle.setTextSize(14);
            return view;
        }


        /**
         * The layout has a fixed eight slots. With "All" in slot 0, at most seven server groups
         * get a button and any more are not shown.
         */
        private void setupRadioButtons(List<String> preferenceGroupNames, List<String> preferenceGroupIdsString, View v){

            RadioButton radioButton0 = (RadioButton) v.findViewById(R.id.radioMenu0);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton0, 0);

            RadioButton radioButton1 = (RadioButton) v.findViewById(R.id.radioMenu1);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton1, 1);

            RadioButton radioButton2 = (RadioButton) v.findViewById(R.id.radioMenu2);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton2, 2);

            RadioButton radioButton3 = (RadioButton) v.findViewById(R.id.radioMenu3);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton3, 3);

            RadioButton radioButton4 = (RadioButton) v.findViewById(R.id.radioMenu4);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton4, 4);

            RadioButton radioButton5 = (RadioButton) v.findViewById(R.id.radioMenu5);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton5, 5);

            RadioButton radioButton6 = (RadioButton) v.findViewById(R.id.radioMenu6);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton6, 6);

            RadioButton radioButton7 = (RadioButton) v.findViewById(R.id.radioMenu7);
            loadRadioButton(preferenceGroupNames, preferenceGroupIdsString, radioButton7, 7);
        }

        private void loadRadioButton(List<String> preferenceGroupNames, List<String> preferenceGroupIdsString, RadioButton radioButton, int position){
            // Slots past the end of the list are not touched, so they keep whatever visibility the
            // layout gives them.
            if(preferenceGroupNames.size() > position) {
                radioButton.setText(preferenceGroupNames.get(position));
                radioButton.setTextSize(14);
                radioButton.setTag(preferenceGroupIdsString.get(position));
                radioButton.setOnClickListener(mRadioClickListener);
                radioButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Rebuilds both lists in place from mSetPlatesFromServer using mGroupId. Because the lists
         * are cleared rather than replaced, the adapter that holds mSetPlatesMenuList sees the new
         * contents.
         */
        final void loadFilteredSetPlates(){
            mSetPlateValueList.clear();
            for(SetPlateValue item : mSetPlatesFromServer){
                // A plate stays when "All" is selected or when it carries the selected group id.
                if(mGroupId.equals("-1") || Util.hasSetPlateGroupIds(item, mGroupId)){
                    mSetPlateValueList.add(item);
                }
            }

            if (mSetPlatesMenuList == null) {
                mSetPlatesMenuList = new ArrayList<SetPlateStyle>();
            } else {
                mSetPlatesMenuList.clear();
            }
            // Local new period.
            EatingPlanValue plan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
            // The cutoff is now minus the plan's new period in days. With a period of 7, a plate
            // created 3 days ago is after the cutoff and is new, while one created 10 days ago is
            // not. With no plan the cutoff stays at now, so only plates dated in the future would
            // count as new.
            Calendar calendar = Calendar.getInstance();
            if(plan != null) {
                 calendar.add(Calendar.DAY_OF_MONTH, - plan.getSetPlateNewPeriod());
            }
            for (SetPlateValue item : mSetPlateValueList) {
                SetPlateStyle style = new SetPlateStyle();

                String desc = item.getStyleName() + "\n" + item.getTotalCalories() + " " + getString(R.string.Calories);
                style.setFirstLine(desc);
                String url = Constants.BASE_URL_WEEK_IMAGES + item.getImage() + "?zoom=0.4";
                style.setImage(url);
                style.setId(item.getId());

                // The AF flag is set only when this phase check is on. Otherwise each style keeps
                // its default, which itemClicked never reads because it tests the same check
                // first.
                if(Util.isDavidNewPhase3()){
                    int afs = Util.countSetPlateAF(item);
                    style.setIsAF(afs > 0);
                }

                boolean isNew = false;

                // A missing date or one that fails to parse leaves isNew false; the parse error is
                // swallowed on purpose.
                if (!TextUtils.isEmpty(item.getCreatedDate())) {
                    Date createdDate = null;
                    try {
                        createdDate = Constants.msFullDateFormat
                                .parse(item.getCreatedDate());
                    } catch (ParseException e) {
                    }

                    if (createdDate != null) {
                        isNew = (createdDate.compareTo(calendar.getTime()) > 0);
                    }
                }
                style.setIsNew(isNew);


                mSetPlatesMenuList.add(style);
            }

            // Remember the creation time of the newest set plate.
            if (mSetPlateValueList != null && mSetPlateValueList.size() > 0) {
                // Only the first plate of the filtered list is checked, so the order of the server
                // list decides which date is taken.
                SetPlateValue plate = mSetPlateValueList.get(0);
                if (!TextUtils.isEmpty(plate.getCreatedDate())) {
                    Date createdDate = null;
                    try {
                        createdDate = Constants.msFullDateFormat.parse(plate.getCreatedDate());
                    } catch (ParseException e) {
                    }

                    if (createdDate != null) {
                        SharedPreferences settings = Util.getSharedPreferences();
                        long newestTime = settings.getLong("co.talrolor.makemyplate.newestSetPlateTime", 0);
                        // The stored time only moves forward, starting from 0 when nothing has
                        // been saved, so an older first plate under another filter does not
                        // overwrite it.
                        if (createdDate.getTime() > newestTime) {
                            final SharedPreferences.Editor editor = settings.edit();
                            editor.putLong("co.talrolor.makemyplate.newestSetPlateTime", createdDate.getTime());
                            editor.apply();
                        }
                    }
                }
            }
        }


        /**
         * The position is saved first because setPlateChosen reads it, either right away or not at
         * all when the dialog is shown.
         */
        public void itemClicked(int position) {
            mPosition = position;

            // The AF count is skipped when the phase check is off, when only one plate is listed,
            // or when the tapped plate has no AF product.
            if(!Util.isDavidNewPhase3() || mSetPlatesMenuList.size() == 1 || !mSetPlatesMenuList.get(position).isAF()){
                setPlateChosen();
            } else {
                // Counts AF products across the day's other plates, excluding the current one, and
                // only those marked as in plan.
                List<UserPlateValue> plates = PlateSelector.getInstance().getPlatesByDayExcludeCurrent(true);
                int currentAFs = 0;
                for(UserPlateValue item : plates){
                    if(item.isInPlan()){
                        int afs = Util.countUserPlateAF(item);
                        currentAFs += afs;
                    }
                }
                // The limit is two: with 1 AF product already on the day the plate is taken, and
                // with 2 or more the dialog is shown and nothing is chosen.
                if(currentAFs > 1){
                    // Too many AF products for the day; show an alert instead.
                    SetPlatesMenuActivity activity = (SetPlatesMenuActivity)getActivity();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

                    // The dialog is stored on the activity so its doEnd can dismiss it. It is
                    // shown under the "dialogPro" tag that onCreate looks up after recreation.
                    activity.mTutorialDialogProFragment = TutorialDialogProFragment.newInstance(getString(R.string.preferenceAllowed2AFProducts), "", getString(R.string.okGotIt));
                    activity.mTutorialDialogProFragment.setCancelable(true);
                    activity.mTutorialDialogProFragment.show(transaction, "dialogPro");
                } else {
                    setPlateChosen();
                }
            }
        }

        /**
         * Logs the replacement, passes the filtered plate at mPosition to PlateSelector, and opens
         * the plate screen.
         */
        private void setPlateChosen() {
            int plateTime = PlateSelector.getInstance().getUserPlateTime();
            EatingPlanValue plan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
            Mixpanel.trackEventNew("Replace plate", "Meal name",
                    Util.getMealTimeName(getActivity(), plateTime), "Eating plan name", plan != null ? plan.getEatingPlanName() : null);

            SetPlateValue plate = mSetPlateValueList.get(mPosition);
            PlateSelector.getInstance().updatePlate(plate);

            TabMode tabMode = TabMode.HOMEMADE;
            // The tab mode from the launching intent is passed on, with HOMEMADE as the default
            // when the extra is absent.
            if (getActivity().getIntent().getExtras() != null
                    && getActivity().getIntent().hasExtra("co.talrolor.makemyplate.TabMode")) {
                tabMode = (TabMode) getActivity().getIntent().getSerializableExtra("co.talrolor.makemyplate.TabMode");
            }

            Intent intent = new Intent(getActivity(), PlateFragmentNewActivity.class);
            intent.putExtra("co.talrolor.makemyplate.TabMode", tabMode);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void doEndTutorial() {

    }

    @Override
    public void doEndTutorialWL() {

    }

    @Override
    public void doEndPlanYes() {
    }

    @Override
    public void doEnd() {
        // Closes the AF limit dialog that itemClicked stored in mTutorialDialogProFragment.
        mTutorialDialogProFragment.dismiss();
    }

    @Override
    public void doEndPlanNo() {

    }
    private void noConnection(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
        // Not cancelable, so the dialog can only be left through doEndNoConnection, which also
        // finishes the activity.
        mTutorialDialogFragmentNoConnection.setCancelable(false);
        mTutorialDialogFragmentNoConnection.show(ft, "dialog_no");
    }
    @Override
    public void doEndNoConnection() {
        // The null check covers the case where the no-connection dialog was never created in this
        // instance. finish runs either way.
        if(mTutorialDialogFragmentNoConnection != null) mTutorialDialogFragmentNoConnection.dismiss();
        finish();
    }

}
