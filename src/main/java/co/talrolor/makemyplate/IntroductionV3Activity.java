/*
 * Shows a three-tab introduction for the user's current eating plan: welcome, rules and a sample
 * menu. onCreate reads whether the screen opens after the first-time video, which decides between
 * a title-less window and a branded action bar. It then sets up the radio tab header and the start
 * button and loads the first introduction entry of the current plan. The ViewPager then uses
 * SectionsPagerAdapter, which builds one fragment per tab. Each fragment reads mIntroductionValue
 * from the host activity, so the activity must be an IntroductionV3Activity and must have loaded
 * that value before the pages are created. The activity also answers the tutorial and eating-plan
 * dialog callbacks; most of them do nothing.
 */
package co.talrolor.makemyplate;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import co.talrolor.makemyplate.adapter.IntroMenuAdapter;
import co.talrolor.makemyplate.entities.IntroMenuItem;
import co.talrolor.makemyplate.entities.IntroductionValue;
import co.talrolor.makemyplate.entities.Introductions;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.fragment.TutorialDialogProFragment;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IDailyTutorialComplete;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IntroductionV3Activity extends FragmentActivity implements IDailyTutorialComplete, IEatingPlanComplete {
    private static final String SCREEN_NAME = "Plan intro tabs Screen";
    Button mBtnStartPlan;
    private BusinessOwnerStyle mBusinessOwnerStyle;
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;
    protected TutorialDialogProFragment mTutorialDialogProFragment;
    /**
     * Null when the plan has no introductions; in that case the welcome tab finishes the activity,
     * and the other tabs show their bare layouts.
     */
    private IntroductionValue mIntroductionValue;
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    RadioGroup mRadioGroupIntroduction;
    private View.OnClickListener mRadioClickListener;
    private RadioButton mRadioButton0, mRadioButton1, mRadioButton2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(this.getApplication(), SCREEN_NAME);
        boolean isYoutubeVideo = false;
        Intent i = getIntent();
        if (i != null && i.getExtras() != null) {
            Bundle b = i.getExtras();
            // Missing extras or a missing key leave the flag false, which gives the normal action
            // bar path.
            isYoutubeVideo = b.getBoolean("co.talrolor.makemyplate.first.time.video", false);
        }


        // The fullscreen flag is set and then cleared, so the window ends up with no title but not
        // fullscreen. The action bar calls are only made in the other branch, since
        // FEATURE_NO_TITLE removes the action bar.
        if (isYoutubeVideo) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.getActionBar().setHomeButtonEnabled(true);
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
            this.getActionBar().setTitle("");
            mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);
            Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
        }
        // Comes after requestWindowFeature, as Android requires window features to be requested
        // before content is set.
        setContentView(R.layout.activity_introduction_v3);
        setupHeader(isYoutubeVideo);

        // Throws if getCurrentEatingPlan returns null, as getId is called on the result directly.
        int planId = EntityManager.getInstance().getCurrentEatingPlan(this).getId();
        Introductions introductions = EntityManager.getInstance().getIntroductions(planId);
        // Only the first introduction entry is used; an empty or null list leaves
        // mIntroductionValue null.
        if (introductions != null && introductions.getValue() != null && introductions.getValue().size() > 0) {
            mIntroductionValue = introductions.getValue().get(0);
        }
        // Runs last, since the page fragments read mIntroductionValue and the pager view exists
        // only after setContentView.
        createFragments();
    }

    public void createFragments() {

        // Create the adapter that will return a fragment for each of the tutorial  sections
        // of the app.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.introduction_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Page swipes are reported to IntroPageChangeListener.
        mViewPager.addOnPageChangeListener(new IntroPageChangeListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true after acting as back; other items return the superclass result.
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The three radio buttons get tags 0, 1 and 2, and all share one IntroPageTabClickListener.
     */
    private void setupHeader(boolean isYoutubeVideo) {
        // Assigned before loadRadioButton runs, since each call attaches this listener.
        mRadioClickListener = new IntroPageTabClickListener(this);
        mRadioGroupIntroduction = (RadioGroup) findViewById(R.id.radioGroupIntroduction);
        mRadioButton0 = (RadioButton) findViewById(R.id.radioMenu0);
        loadRadioButton(mRadioButton0, 0);

        mRadioButton1 = (RadioButton) findViewById(R.id.radioMenu1);
        loadRadioButton(mRadioButton1, 1);

        mRadioButton2 = (RadioButton) findViewById(R.id.radioMenu2);
        loadRadioButton(mRadioButton2, 2);

        mBtnStartPlan = (Button) findViewById(R.id.bottom_leftIntorV3);
        // The start-plan button hands control to IntroStartDashboardClickListener with this
        // activity.
        mBtnStartPlan.setOnClickListener(new IntroStartDashboardClickListener(this));

    }

    private void loadRadioButton(RadioButton radioButton, int tag) {
        radioButton.setTag(tag);
        radioButton.setTypeface(Constants.TFBebasNeue);
        radioButton.setTextSize(18);
        radioButton.setOnClickListener(mRadioClickListener);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The "App open" event is sent once per time the shared flag is true, and the flag is
        // reset right away.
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
    public void doEnd() {
        mTutorialDialogProFragment.dismiss();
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
        // The dialog is dismissed only if one is held; the activity finishes either way.
        if (mTutorialDialogFragmentNoConnection != null)
            mTutorialDialogFragmentNoConnection.dismiss();
        this.finish();
    }

    /**
     * Works with the framework FragmentManager, so the pages are android.app.Fragment instances.
     */
    public class SectionsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            //Create a new fragment per tab
            Fragment result = null;
            // Positions 0 to 2 map to the welcome, rules and menu tabs; any other position gives
            // null, and getCount keeps the pager within 0 to 2.
            switch (position) {
                case 0:
                    result = new IntroWelcomeFragment();
                    break;
                case 1:
                    result = new IntroRulesFragment();
                    break;
                case 2:
                    result = new IntroMenuFragment();
                    break;
            }

            return result;
        }

        @Override
        public int getCount() {
            // Three pages, to match the three radio tabs and the three cases in getItem.
            return 3;
        }
    }

    public static class IntroWelcomeFragment extends Fragment {
        public IntroWelcomeFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(co.talrolor.makemyplate.R.layout.fragment_intro_welcome, container, false);
            IntroductionV3Activity activity = (IntroductionV3Activity) getActivity();

            IntroductionValue introductionValue = activity.mIntroductionValue;
            // With no introduction data the whole activity is finished, not only this page.
            if (introductionValue == null) {
                getActivity().finish();
            } else {
                TextView welcomeTitle = (TextView) rootView.findViewById(R.id.first_line_intro_menu);
                welcomeTitle.setText(introductionValue.getWelcomeTitle());
                welcomeTitle.setTypeface(Constants.TFBebasNeue);
                TextView welcomeDescription = (TextView) rootView.findViewById(R.id.second_line_intro_menu);
                welcomeDescription.setText(introductionValue.getWelcomeDescription());

                ImageView welcomeImage = (ImageView) rootView.findViewById(R.id.imageViewWelcome);
                // The "?zoom=0.5" query is appended to the welcome image URL.
                String url = Constants.BASE_URL_INTRODUCTIONS + introductionValue.getWelcomeImage() + "?zoom=0.5";
                Picasso.with(activity).load(url).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(welcomeImage);

            }

            return rootView;
        }
    }

    public static class IntroRulesFragment extends Fragment {
        public IntroRulesFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_intro_rules, container, false);
            IntroductionV3Activity activity = (IntroductionV3Activity) getActivity();
            IntroductionValue introductionValue = activity.mIntroductionValue;
            if (introductionValue != null) {
                // Both lists are ";"-separated. The loop indexes all four slot arrays and
                // imageUrls by description, so there may be at most four descriptions and at least
                // as many image entries, or an ArrayIndexOutOfBoundsException follows.
                String[] descriptions = introductionValue.getRuleDescriptionsList().split(";");
                String[] imageUrls = introductionValue.getRuleImagesList().split(";");

                int[] imageIds = new int[]{R.id.imageIntroRules1, R.id.imageIntroRules2, R.id.imageIntroRules3, R.id.imageIntroRules4};
                int[] textIds = new int[]{R.id.textIntroRules1, R.id.textIntroRules2, R.id.textIntroRules3, R.id.textIntroRules4};
                for (int i = 0; i < descriptions.length; i++) {
                    setupRule(rootView, activity, imageIds[i], imageUrls[i], textIds[i], descriptions[i]);
                }
            }
            return rootView;
        }

        /**
         * Loads the rule image with Picasso using the small placeholder and the no_image fallback.
         * It then makes both views of the slot visible, so only slots with a description are
         * shown.
         */
        private void setupRule(View rootView, IntroductionV3Activity activity, int image_id, String image_uri, int text_id, String text) {
            ImageView imageView = (ImageView) rootView.findViewById(image_id);
            String url = Constants.BASE_URL_INTRODUCTIONS + image_uri;
            Picasso.with(activity).load(url).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) rootView.findViewById(text_id);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            textView.setTypeface(Constants.TFRobotoRegular);
        }
    }

    public static class IntroMenuFragment extends Fragment {
        private ListView mListView;
        private IntroMenuAdapter mIntroMenuAdapter;
        private List<IntroMenuItem> mIntroMenuItemList;

        public IntroMenuFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_intro_menu, container, false);
            IntroductionV3Activity activity = (IntroductionV3Activity) getActivity();
            IntroductionValue introductionValue = activity.mIntroductionValue;
            if (introductionValue == null) {
                return rootView;
            }
            // String.split drops trailing empty entries, so "a;b;" gives two titles. descriptions
            // and setPlateIds must have at least as many entries as titles.
            String[] titles = introductionValue.getMenuTitlesList().split(";");
            String[] descriptions = introductionValue.getMenuDescriptionsList().split(";");
            String[] setPlateIds = introductionValue.getMenuSetPlatesIdsList().split(";");
            // The list is cleared and refilled when the view is rebuilt, so items are not
            // duplicated.
            if (mIntroMenuItemList == null) {
                mIntroMenuItemList = new ArrayList<IntroMenuItem>();
            } else {
                mIntroMenuItemList.clear();
            }
            // A missing "EatingPlanId" preference reads as 0. The error is only logged, and the
            // lookups below still run with 0.
            int eatingPlanId = Util.getSharedPreferences().getInt("EatingPlanId", 0);
            if (eatingPlanId == 0) {
                Log.e("PlateSelector", "Plan Id: " + String.valueOf(eatingPlanId) + " doesn't exist!");
            }
            for (int i = 0; i < titles.length; i++) {
                IntroMenuItem item = new IntroMenuItem();
                // A title of "none" in any case leaves the first line unset; for example,
                // "Soup;none" gives a first line only to the first item.
                if (!titles[i].toLowerCase(Locale.getDefault()).equals("none")) {
                    item.setFirstLine(titles[i]);
                }
                item.setSecondLine(descriptions[i]);
                if (!setPlateIds[i].toLowerCase(Locale.getDefault()).equals("none")) {
                    // Any id other than "none" must be numeric, or parseInt throws
                    // NumberFormatException. An id with no matching set plate leaves the item
                    // without an image.
                    int setPlateId = Integer.parseInt(setPlateIds[i]);
                    SetPlateValue setPlate = EntityManager.getInstance().getSetPlatesById(getActivity(), eatingPlanId, setPlateId);
                    if (setPlate != null) {
                        item.setImage(Constants.BASE_URL_WEEK_IMAGES + setPlate.getImage() + "?zoom=0.4");
                    }
                }
                mIntroMenuItemList.add(item);
            }
            mListView = (ListView) rootView.findViewById(R.id.listViewIntroMenu);
            // A transparent divider 10 dp high, converted to pixels, gives spacing between items
            // without a visible line.
            mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            int dividerHeight = CalcHelper.dpToPixelsInt(getActivity(), 10);
            mListView.setDividerHeight(dividerHeight);
            mIntroMenuAdapter = new IntroMenuAdapter(mIntroMenuItemList, getActivity());
            mListView.setAdapter(mIntroMenuAdapter);

            return rootView;
        }
    }
}
