/*
 * Lists the other dishes of one restaurant so the user can pick a replacement; the dish passed in
 * by id is left out. onCreateView shows a spinner dialog and starts DishImageWaitThread with this
 * fragment. It then fills the list and passes it, together with the image callback, to
 * ProductReplacementAdapter. Image loads move mImageLoadedCounter up and down through addImage and
 * removeImage. Row clicks and the done button are handled by listeners holding this fragment, and
 * choices reach the host activity through OnReplaceDishSelected, which onAttach requires.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.adapter.ProductReplacementAdapter;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.ProductReplacement;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class DishReplaceFragment extends Fragment implements IPicassoImageCallback {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_RESTAURANT_ID = "param1";
    private static final String ARG_DISH_ID = "param2";

    int mRestId;
    private int mDishId;

    ProgressDialog mProgress;

    /**
     * The adapter is given this same list instance, so initList must refill it before the adapter
     * is created.
     */
    List<ProductReplacement> mProductList = new ArrayList<>();
    OnReplaceDishSelected mListener;
    private ProductReplacementAdapter mProductReplacementAdapter;
    private PicassoImageCallback mPicassoImageCallback;
    /**
     * Volatile so an update made on one thread is visible to reads on another thread.
     */
    protected volatile int mImageLoadedCounter = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param restaurantId id of the restaurant whose dishes are listed.
     * @param dishId id of the dish to leave out of the list.
     * @return A new instance of fragment DishReplaceFragment.
     */
    public static DishReplaceFragment newInstance(Context context, int restaurantId, int dishId) {
        DishReplaceFragment fragment = new DishReplaceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RESTAURANT_ID, restaurantId);
        args.putInt(ARG_DISH_ID, dishId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRestId = getArguments().getInt(ARG_RESTAURANT_ID);
            mDishId = getArguments().getInt(ARG_DISH_ID);
        }

        mPicassoImageCallback = new PicassoImageCallback(this);
    }

    /**
     * Builds one row per dish except the excluded one. Each row gets the dish id, the name as its
     * first line, and a second line made of the description plus a calories suffix. For example,
     * description "Salad" with 250 calories gives "Salad | 250 <CaloriesButton text> ". A null
     * description becomes "No desc"; an empty one stays empty.
     */
    private void initList(int selectedDish) {
        // A view created again lists each dish once.
        mProductList.clear();
        List<DishValue> allDishes = EntityManager.getInstance().getDishesPerRest(getActivity(), mRestId);
        if (allDishes != null) {
            for (DishValue dishValue : allDishes) {
                if (dishValue.getId() != selectedDish) {
                    String description = "No desc";
                    if ((dishValue.getDescription() != null)) {
                        description = dishValue.getDescription();
                    }

                    String caloriesText = " | " + dishValue.getCalories() + " " + getString(R.string.CaloriesButton) + " ";

                    StringBuilder ss = new StringBuilder();
                    ss.append(description);
                    ss.append(caloriesText);

                    SpannableString spannableString = new SpannableString(ss.toString());

                    mProductList.add(createProductReplacement(dishValue.getId(), dishValue.getName(), spannableString, dishValue.getImage()));
                }
            }
        }
    }

    private ProductReplacement createProductReplacement(int id, String line1, SpannableString line2, String image) {
        ProductReplacement replacement = new ProductReplacement();

        replacement.setProductId(id);
        replacement.setFirstLine(line1);

        replacement.setSecondLine(line2);
        // The "?zoom=0.5" query is appended to every dish image URL used in this list.
        replacement.setImage(Constants.IMAGES_DISHES_URL + image + "?zoom=0.5");

        return replacement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.replace_item_list, container, false);

        // The dialog is created first because startProgressBar configures and shows this field.
        mProgress = new ProgressDialog(getActivity());
        startProgressBar(v);

        initList(mDishId);
        ListView listView = (ListView) v.findViewById(R.id.listView);

        // create a custom adapter for the list view
        mProductReplacementAdapter = new ProductReplacementAdapter(mProductList, getActivity(), mPicassoImageCallback, this);

        listView.setOnItemClickListener(new DishReplaceItemClickListener(this));
        listView.setAdapter(mProductReplacementAdapter);

        Button doneBtn = (Button) v.findViewById(R.id.done_products);

        doneBtn.setOnClickListener(new DishReplaceDoneClickListener(this));
        return v;
    }

    /**
     * Shows an indeterminate spinner that uses the rotate drawable, then starts the wait thread
     * with this fragment. Each call starts a new thread.
     */
    public void startProgressBar(View v) {

        mProgress.setMessage(getString(R.string.LoadingDishes));
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgress.setIndeterminate(true);
        Drawable drawable = ContextCompat.getDrawable(MyApp.getAppContext(), R.drawable.rotate_drawable);
        mProgress.setIndeterminateDrawable(drawable);
        mProgress.show();

        DishImageWaitThread waitThread = new DishImageWaitThread(this);
        waitThread.start();
    }

    /**
     * Forwards the chosen dish id with this fragment's restaurant id. After onDetach clears the
     * listener, presses are ignored.
     */
    public void onButtonPressed(int id) {
        if (mListener != null) {
            mListener.onDishReplaced(id, mRestId);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnReplaceDishSelected) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnReplaceDishSelected");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void addImage() {
        mImageLoadedCounter++;
    }

    @Override
    public void removeImage() {
        mImageLoadedCounter--;
    }

    @Override
    public void noConnection() {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnReplaceDishSelected {
        /**
         * Reports the chosen dish id and its restaurant id.
         */
        void onDishReplaced(int id, int restId);
        /**
         * Reports that the user finished with the list.
         */
        void onDishReplacedDone();
    }

}
