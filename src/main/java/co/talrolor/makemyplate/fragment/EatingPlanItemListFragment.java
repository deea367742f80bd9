package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.adapter.EatingPlanRowAdapter;
import co.talrolor.makemyplate.entities.BusinessOwner;
import co.talrolor.makemyplate.entities.EatingPlanItem;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.EatingPlans;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment representing a list of EatingPlans. List items can be
 * given an 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class EatingPlanItemListFragment extends ListFragment implements IPicassoImageCallback{

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    private List<EatingPlanItem> mEatingPlanList;

    private EatingPlanRowAdapter   mEatingPlanRowAdapter;

    private PicassoImageCallback mPicassoImageCallback;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(int pos);
    }

    /**
     * A placeholder implementation of the {@link Callbacks} interface, used
     * when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new EmptyEatingPlanItemCallbacks();

    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;


    /**
     * Builds the rows once from the cached EatingPlans. If nothing is cached, only a toast is
     * shown, no adapter is set and mEatingPlanList stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EatingPlans eatingPlan = EntityManager.getInstance().getEatingPlans();

        if(eatingPlan == null)
            Toast.makeText(getActivity(), getString(R.string.noNetworkWarning), Toast.LENGTH_LONG).show();
        else{

            mEatingPlanList = new ArrayList<>();

            for (EatingPlanValue epv : eatingPlan.getValue()){

                // Plans flagged for display are listed, and ids 74 and 81 are listed whatever
                // their flag. Their real shouldDisplay value is still copied into the item below.
                if (epv.isShouldDisplay() || epv.getId()==74 || epv.getId()==81) {

                    BusinessOwner bo = EntityManager.getInstance().getBusinessOwner(MyApp.getAppContext(), epv.getBusinessOwnerId());

                    EatingPlanItem epi = new EatingPlanItem();

                    epi.setPlanid(epv.getId());
                    epi.setEatingPlanName(epv.getEatingPlanName());
                    epi.setDisplayName(epv.getDisplayName());
                    // The second row line is "By " followed by the business owner's getFirst()
                    // value.
                    epi.setSecondLine("By "+bo.getFirst());
                    // Both image names from the plan are joined onto
                    // Constants.EATING_PLAN_PICTURES_PATH before they reach the adapter.
                    epi.setImageOnList(Constants.EATING_PLAN_PICTURES_PATH+epv.getImageOnList());
                    epi.setBannerImage(Constants.EATING_PLAN_PICTURES_PATH + epv.getImage());
                    epi.setShouldDisplay(epv.isShouldDisplay());
                    epi.setComingSoon(epv.isIsComingSoon());
                    epi.setFree(epv.isIsFree());
                    epi.setPhase(epv.getPhase());
                    mEatingPlanList.add(epi);
                }
            }

            // This fragment is also passed to the adapter as an IPicassoImageCallback. Its
            // addImage, noConnection and removeImage bodies are empty.
            mEatingPlanRowAdapter = new EatingPlanRowAdapter(mEatingPlanList, getActivity(), mPicassoImageCallback, this);

            setListAdapter(mEatingPlanRowAdapter);

        }
    }

    /**
     * The ListView exists only from here on, so divider styling and the checked-state restore
     * happen here and not in onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A transparent divider with a height turns dividers into plain spacing between rows.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        int padding = CalcHelper.dpToPixelsInt(getActivity(), 10);

        getListView().setDividerHeight(padding);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }

        // ShouldMoveToPhasedDescription is only cleared here, and only when the current plan has a
        // non-empty phase. Otherwise the flag is left as it was.
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());

        SharedPreferences sp = Util.getSharedPreferences();
        Boolean moveToPhasedDesc = sp.getBoolean("ShouldMoveToPhasedDescription", false);

        if (currentEatingPlan != null && currentEatingPlan.getPhase() != null &&
                !currentEatingPlan.getPhase().isEmpty() && moveToPhasedDesc){
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean("ShouldMoveToPhasedDescription", false);
            spe.apply();
        }

        // LogoutEatingPlan is one-shot: it is cleared first, then the position stored by
        // onListItemClick is selected again. -1 means no position was ever stored.
        if (sp.getBoolean("LogoutEatingPlan", false)){

            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean("LogoutEatingPlan", false);
            spe.apply();

            // This is a list position, not a plan id. It matches the same plan only while the
            // filtered list keeps the same items in the same order.
            int position = sp.getInt("EatingPlanListPosition", -1);

            if (position != -1){
                mCallbacks.onItemSelected(position);
            }
        }

    }

    /**
     * Fails fast if the host activity does not implement Callbacks. After this, mCallbacks is the
     * activity until onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    /**
     * Going back to the no-op callbacks means selections after detach reach no activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * The position is stored before the activity is notified, so the LogoutEatingPlan path in
     * onViewCreated can replay it later.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {

        super.onListItemClick(listView, view, position, id);


        SharedPreferences sp = Util.getSharedPreferences();
        SharedPreferences.Editor spe = sp.edit();

        spe.putInt("EatingPlanListPosition", position);

        spe.apply();

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected(position);
    }

    /**
     * Only a real position is saved. onViewCreated checks containsKey, so an unsaved key leaves
     * the list unchecked.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    @Override
    public void addImage() {

    }

    @Override
    public void noConnection() {

    }

    @Override
    public void removeImage() {

    }

    /**
     * Clearing unchecks the previously activated row, because INVALID_POSITION itself names no
     * row.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }
}
