package co.talrolor.makemyplate.fragment;

/**
 * eating plan item callbacks that do nothing
 */
final class EmptyEatingPlanItemCallbacks implements EatingPlanItemListFragment.Callbacks {


    /**
     * Every selection is dropped, whatever id is passed.
     */
    @Override
    public void onItemSelected(int id) {

    }
}
