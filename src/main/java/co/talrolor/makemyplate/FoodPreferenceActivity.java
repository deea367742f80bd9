/*
 * Runs a step-by-step food preference picker. Group tags for the saved eating plan and current
 * meal time are loaded once in onCreate. Each time a step is shown, loadEatingPlanGroups keeps
 * only the tags whose order equals mOrder, and the fragment draws them as up to ten image tiles.
 * The activity and fragment share mEatingPlanGroupTags, mOrder, mGroupIds and the dialog
 * reference. When a later step has no tags, the chosen group ids go to SetPlatesStyleActivity.
 * Back navigation lowers the step, drops the last chosen id and reloads the list.
 */
package co.talrolor.makemyplate;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.entities.EatingPlanGroupTagValue;
import co.talrolor.makemyplate.entities.EatingPlanGroupTags;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.fragment.TutorialDialogProFragment;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IDailyTutorialComplete;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FoodPreferenceActivity extends FragmentActivity implements IDailyTutorialComplete, IEatingPlanComplete {

    /**
     * Draws one step's tiles from the enclosing activity's filtered tag list. It casts
     * getActivity() to FoodPreferenceActivity, so it only works when hosted there.
     */
    public static class FoodPreferenceFragment extends Fragment {

        private TextView mFoodPrefTitle, mFoodPrefText1, mFoodPrefText2, mFoodPrefText3, mFoodPrefText4, mFoodPrefText5, mFoodPrefText6,
                        mFoodPrefText7, mFoodPrefText8, mFoodPrefText9, mFoodPrefText10;
        private ImageView mFoodPrefTitleImage1, mFoodPrefTitleImage2, mFoodPrefTitleImage3, mFoodPrefTitleImage4, mFoodPrefTitleImage5, mFoodPrefTitleImage6,
                        mFoodPrefTitleImage7, mFoodPrefTitleImage8, mFoodPrefTitleImage9, mFoodPrefTitleImage10;
        private View.OnClickListener mImageClickListener;
        private View mView;
        private RelativeLayout mRelativeLayout1, mRelativeLayout2, mRelativeLayout3, mRelativeLayout4, mRelativeLayout5, mRelativeLayout6,
                        mRelativeLayout7, mRelativeLayout8, mRelativeLayout9, mRelativeLayout10;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_food_preference, container, false);
            // The tile listener receives this fragment so a tap can be tied back to it; each
            // tile's index is stored as the view tag below.
            mImageClickListener = new FoodPreferenceTagClickListener(this);
            mView = rootView;

            // The tiles are drawn here at creation, and loadEatingPlanGroups redraws them after it
            // refilters the list.
            createPreferences();

            return rootView;
        }

        /**
         * Sets the title and fills ten fixed tile slots in step order. The layout has ten slots,
         * so tags after the tenth in a step are not drawn.
         */
        private void createPreferences() {
            FoodPreferenceActivity activity = (FoodPreferenceActivity)getActivity();

            mFoodPrefTitle = (TextView)mView.findViewById(R.id.foodPrefTitle);
            mFoodPrefTitle.setTypeface(Constants.TFRobotoRegular);
            mFoodPrefTitle.setTextSize(22);
            // With tags present, the title comes from the first tag's additional info, so every
            // tag in a step shares one heading.
            if (activity.mEatingPlanGroupTags.size() == 0) {
                mFoodPrefTitle.setText(getString(R.string.FoodPreferencesTitle));
            } else {
                mFoodPrefTitle.setText(activity.mEatingPlanGroupTags.get(0).getAdditionalInfo());
            }

            preparePreference(mView, activity, mFoodPrefText1, R.id.foodPrefText1, mFoodPrefTitleImage1, R.id.foodPrefTitleImage1, 0, R.id.foodPrefLayout1, mRelativeLayout1);
            preparePreference(mView, activity, mFoodPrefText2, R.id.foodPrefText2, mFoodPrefTitleImage2, R.id.foodPrefTitleImage2, 1, R.id.foodPrefLayout2, mRelativeLayout2);
            preparePreference(mView, activity, mFoodPrefText3, R.id.foodPrefText3, mFoodPrefTitleImage3, R.id.foodPrefTitleImage3, 2, R.id.foodPrefLayout3, mRelativeLayout3);
            preparePreference(mView, activity, mFoodPrefText4, R.id.foodPrefText4, mFoodPrefTitleImage4, R.id.foodPrefTitleImage4, 3, R.id.foodPrefLayout4, mRelativeLayout4);
            preparePreference(mView, activity, mFoodPrefText5, R.id.foodPrefText5, mFoodPrefTitleImage5, R.id.foodPrefTitleImage5, 4, R.id.foodPrefLayout5, mRelativeLayout5);
            preparePreference(mView, activity, mFoodPrefText6, R.id.foodPrefText6, mFoodPrefTitleImage6, R.id.foodPrefTitleImage6, 5, R.id.foodPrefLayout6, mRelativeLayout6);
            preparePreference(mView, activity, mFoodPrefText7, R.id.foodPrefText7, mFoodPrefTitleImage7, R.id.foodPrefTitleImage7, 6, R.id.foodPrefLayout7, mRelativeLayout7);
            preparePreference(mView, activity, mFoodPrefText8, R.id.foodPrefText8, mFoodPrefTitleImage8, R.id.foodPrefTitleImage8, 7, R.id.foodPrefLayout8, mRelativeLayout8);
            preparePreference(mView, activity, mFoodPrefText9, R.id.foodPrefText9, mFoodPrefTitleImage9, R.id.foodPrefTitleImage9, 8, R.id.foodPrefLayout9, mRelativeLayout9);
            preparePreference(mView, activity, mFoodPrefText10, R.id.foodPrefText10, mFoodPrefTitleImage10, R.id.foodPrefTitleImage10, 9, R.id.foodPrefLayout10, mRelativeLayout10);
        }

        /**
         * Looks up one tile's text, image and container by id. When the index is within the
         * current list, the tile is shown and filled; otherwise all three views are set to GONE.
         * Fewer tags than slots therefore leaves only the first slots visible. For example, three
         * tags show slots 0 to 2 and hide 3 to 9.
         */
        private void preparePreference(View view, FoodPreferenceActivity activity, TextView textView, int textViewId,
                                       ImageView imageView, int imageViewId, int index, int relativeLayoutId, RelativeLayout relativeLayout) {
            textView = (TextView)view.findViewById(textViewId);
            imageView = (ImageView)view.findViewById(imageViewId);
            relativeLayout = (RelativeLayout)view.findViewById(relativeLayoutId);

            if (index < activity.mEatingPlanGroupTags.size()) {
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);

                textView.setTypeface(Constants.TFBebasNeue);
                textView.setTextSize(25);

                String preferenceName = "";
                if (activity.mEatingPlanGroupTags.size() == 0) {
                    textView.setText(activity.getString(R.string.FoodPreferencesText));
                    Picasso
                                    .with(activity)
                                    .load(R.drawable.loading_placeholder)
                                    .error(R.drawable.no_image)
                                    .into(imageView);
                } else {
                    preferenceName = activity.mEatingPlanGroupTags.get(index).getPreferenceDisplayName();
                    // TextUtils.isEmpty is true for null as well as "", so a tag with no display
                    // name falls back to its group's name.
                    if (!TextUtils.isEmpty(preferenceName)) {
                        textView.setText(preferenceName);
                    } else {
                        textView.setText(activity.mEatingPlanGroupTags.get(index).getGroup().getName());
                    }

                    String fullImageURL = Constants.BASE_URL_FOODBANNERS + activity.mEatingPlanGroupTags.get(index).getImage();
                    // Adds a zoom query to the banner URL. For an image "x.jpg", the request is
                    // BASE_URL_FOODBANNERS + "x.jpg?zoom=0.5".
                    String mediumImageURL = fullImageURL + "?zoom=0.5";
                    Picasso
                        .with(activity)
                        .load(mediumImageURL)
                        .placeholder(R.drawable.loading_placeholder)
                        .error(R.drawable.no_image)
                        .into(imageView);
                }
                imageView.setOnClickListener(mImageClickListener);
                // The tag holds the tile's position in mEatingPlanGroupTags, so a click can be
                // traced back to the right tag.
                imageView.setTag(index);
            } else {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            }
        }


        /**
         * Adds up the AF counts of every plate in the plan for the day, leaving out the current
         * plate. For example, two such plates with one AF each give 2, which shows the dialog and
         * returns true. With one or none, nothing is shown and false is returned.
         */
        final boolean doAFPreferences() {
            boolean doReturn = false;
            int totalAF = 0;
            for (UserPlateValue userPlateValue : PlateSelector.getInstance().getPlatesByDayExcludeCurrent(true)) {
                if (userPlateValue.isInPlan()) {
                    totalAF += Util.countUserPlateAF(userPlateValue);
                }
            }

            // show a notice once more than one AF product is already in the plan
            if (totalAF > 1) {
                FoodPreferenceActivity activity = (FoodPreferenceActivity)getActivity();
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // The dialog is stored on the activity under the tag "dialogPro". After recreation
                // onCreate finds it by that tag, and doEnd dismisses it through this field.
                activity.mTutorialDialogProFragment = TutorialDialogProFragment.newInstance(getString(R.string.preferenceAllowed2AFProducts), "",
                                getString(R.string.okGotIt));
                activity.mTutorialDialogProFragment.setCancelable(true);
                activity.mTutorialDialogProFragment.show(ft, "dialogPro");
                doReturn = true;
            }

            return doReturn;
        }
    }

    /**
     * Intent extra key that asks for the quick fix tag set. It is read in loadEatingPlanGroups and
     * passed on in nextStep.
     */
    private static final String EXTRA_QUICK_FIX = "co.talrolor.makemyplate.quickfix";
    protected static final String SCREEN_NAME = "Food preferences Screen";

    protected Integer mImageTag;

    /**
     * The tags for the current step only. The fragment reads this field directly, and each load
     * clears and refills it.
     */
    List<EatingPlanGroupTagValue> mEatingPlanGroupTags = new ArrayList<EatingPlanGroupTagValue>();

    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;
    private EatingPlanGroupTags mEatingPlanGroupTagsFromServer;
    private BusinessOwnerStyle mBusinessOwnerStyle;
    /**
     * Current step number, starting at 1. Only tags whose getOrder() equals this value are shown.
     */
    int mOrder = 1;
    /**
     * One chosen group id per step that has been passed, in order. It is trimmed on back
     * navigation and sent on when the steps run out.
     */
    protected List<Integer> mGroupIds = new ArrayList<Integer>();;
    protected TutorialDialogProFragment mTutorialDialogProFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(getApplication(), SCREEN_NAME);
        setContentView(R.layout.activity_food_preference);

        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);

        ActionBar ab = getActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");

        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);

        // The group tags are fetched before the first fragment is added; the fragment later reads
        // the list built from them.
        loadGroupTags();

        // The fragment manager restores its own fragments after recreation, so a fragment is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            FoodPreferenceFragment foodPreferenceFragment = new FoodPreferenceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, foodPreferenceFragment).commit();
        } else {
            // The step, the chosen groups, the tapped tag and the AF notice come back with the fragments.
            mOrder = savedInstanceState.getInt("mOrder");
            mGroupIds = savedInstanceState.getIntegerArrayList("mGroupIds");
            mImageTag = (Integer) savedInstanceState.getSerializable("mImageTag");
            mTutorialDialogProFragment = (TutorialDialogProFragment) getSupportFragmentManager().findFragmentByTag("dialogPro");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mOrder", mOrder);
        // Stored as a new ArrayList because putIntegerArrayList accepts only that type. mImageTag
        // may be null, so it is saved as a Serializable instead of an int.
        outState.putIntegerArrayList("mGroupIds", new ArrayList<Integer>(mGroupIds));
        outState.putSerializable("mImageTag", mImageTag);
    }

    public void loadGroupTags() {
        // Uses plan id 0 when none is saved. The meal time name is derived from the selector's
        // current plate time.
        int planId = Util.getSharedPreferences().getInt("EatingPlanId", 0);
        String mealTime = Util.getMealTimeNameServer(this, PlateSelector.getInstance().getUserPlateTime());

        mEatingPlanGroupTagsFromServer = EntityManager.getInstance().getEatingPlanGroupTags(this, planId, mealTime);

        // A null result opens a dialog that cannot be cancelled. Its callback, doEndNoConnection,
        // closes the activity.
        if (mEatingPlanGroupTagsFromServer == null) {
            noConnection();
        }
    }

    private void noConnection() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
        mTutorialDialogFragmentNoConnection.setCancelable(false);
        mTutorialDialogFragmentNoConnection.show(ft, "dialog_wl");
    }

    /**
     * Rebuilds the tag list for mOrder and then redraws the fragment now in the container. It is
     * called from onStart, onBackPressed and nextStep.
     */
    public void loadEatingPlanGroups() {
        mEatingPlanGroupTags.clear();

        // The quick fix filter applies only in gluten free mode, and only when the extra is
        // present and true.
        boolean isQuickFix = Util.isGlutenFree() && getIntent() != null && getIntent().getExtras() != null
                        && getIntent().hasExtra(EXTRA_QUICK_FIX);
        if (isQuickFix) {
            isQuickFix = getIntent().getBooleanExtra(EXTRA_QUICK_FIX, false);
        }

        if (mEatingPlanGroupTagsFromServer == null) {
            noConnection();
        } else {
            for (EatingPlanGroupTagValue tag : mEatingPlanGroupTagsFromServer.getValue()) {
                if (tag.getOrder() == mOrder) {
                    if (!Util.isGlutenFree()) {
                        mEatingPlanGroupTags.add(tag);
                    } else {
                        // gluten free: keep only quick fix tags when requested, otherwise exclude them
                        String tagName = tag.getGroupTag().getTagName().toUpperCase(Locale.getDefault());
                        if (isQuickFix) {
                            if (tagName.startsWith("QUICK FIX")) {
                                mEatingPlanGroupTags.add(tag);
                            }
                        } else {
                            if (!tagName.startsWith("QUICK FIX")) {
                                mEatingPlanGroupTags.add(tag);
                            }
                        }
                    }
                }
            }
            FoodPreferenceFragment foodPreferenceFragment = (FoodPreferenceFragment)getSupportFragmentManager().findFragmentById(R.id.container);
            foodPreferenceFragment.createPreferences();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow goes through onBackPressed, so it steps back exactly as the back key
            // does.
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
        // super pops the back stack entry that nextStep pushed. The step counter and id list are
        // then rolled back to match, and the list is rebuilt for the earlier step.
        super.onBackPressed();
        mOrder--;
        if (mGroupIds.size() > 0) {
            mGroupIds.remove(mGroupIds.size() - 1);
        }
        loadEatingPlanGroups();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (MyApp.wasInBackground) {
            Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
            MyApp.wasInBackground = false;
        }

        // Each start refilters the tags for the current step and redraws the visible fragment.
        loadEatingPlanGroups();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** Next step */
    protected void nextStep() {
        loadEatingPlanGroups();

        if (mEatingPlanGroupTags == null) {
            mEatingPlanGroupTags = new ArrayList<EatingPlanGroupTagValue>();
        }

        if (mEatingPlanGroupTags.size() == 0) {
            mOrder--;// need clear selected group for this step
            // The ids are copied before the last one is removed. For example, [12, 457] is sent as
            // [12, 457] while the list becomes [12].
            int[] groupIds = new int[mGroupIds.size()];
            for (int i = 0; i < mGroupIds.size(); i++) {
                groupIds[i] = mGroupIds.get(i);
            }
            mGroupIds.remove(mGroupIds.size() - 1);

            Intent quickFixIntent = new Intent(this, SetPlatesStyleActivity.class);
            quickFixIntent.putExtra("co.talrolor.makemyplate.group.ids", groupIds);
            // Unlike the filter in loadEatingPlanGroups, this check does not depend on gluten free
            // mode.
            boolean isQuickFix = getIntent().getExtras() != null && getIntent().hasExtra(EXTRA_QUICK_FIX);
            if (isQuickFix) {
                isQuickFix = getIntent().getBooleanExtra(EXTRA_QUICK_FIX, false);
            }

            quickFixIntent.putExtra(EXTRA_QUICK_FIX, isQuickFix);

            startActivity(quickFixIntent);
        } else {
            // A fresh fragment is used so that back can return to the previous step's tiles.
            FoodPreferenceFragment foodPreferenceFragment = new FoodPreferenceFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, foodPreferenceFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void doEnd() {
        // Runs when the AF dialog ends. It closes the dialog stored by doAFPreferences or restored
        // in onCreate.
        mTutorialDialogProFragment.dismiss();

        if (mEatingPlanGroupTags != null && mEatingPlanGroupTags.size() != 0) {
            // mImageTag is used as an index into the current step's list, the same position that
            // preparePreference stored on the tapped tile.
            EatingPlanGroupTagValue groupTag = mEatingPlanGroupTags.get(mImageTag);
            if (Util.isDavidNewPhase3()) {
                if (groupTag.getGroupId() == 457) {
                    // Advances only for one specific group id and only when the flag is on;
                    // nextStep then loads the next step.
                    mOrder++;
                    mGroupIds.add(groupTag.getGroupId());
                    nextStep();
                }
            }
        }

    }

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

    @Override
    public void doEndNoConnection() {
        // The field may be null after recreation because it is only set in noConnection. The
        // activity is closed either way.
        if (mTutorialDialogFragmentNoConnection != null) {
            mTutorialDialogFragmentNoConnection.dismiss();
        }
        finish();
    }

}
