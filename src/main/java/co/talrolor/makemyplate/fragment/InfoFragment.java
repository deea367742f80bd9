/*
 * Shows the details of one plate item: a title, a weight line, four nutrition values, a
 * description and buttons to replace, remove or open a recipe. newInstance packs every value into
 * the arguments, onCreate copies them into fields, and onCreateView builds the views from those
 * fields plus the current eating plan and the business owner's style from EntityManager. Button
 * colours all come from that style. The hosting activity must implement OnInfoFragmentListener;
 * the reference is held only between onAttach and onDetach.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.ProductToRecipeValue;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.CustomTypefaceSpan;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InfoFragment extends Fragment
{
    protected static final String SCREEN_NAME = "Info section";
    // the fragment initialization parameters
    private static final String ARG_TITLE = "title";
    private static final String ARG_WEIGHT = "weight";
    private static final String ARG_FAT = "fat";
    private static final String ARG_PROTEIN = "protein";
    private static final String ARG_CALORIES = "calories";
    private static final String ARG_CARBS = "carbs";
    private static final String ARG_BTN_TEXT = "btn_text";
    private static final String ARG_DESC = "desc";
    private static final String ARG_IS_DISH =  "is_dish";
    private static final String ARG_PRODUCT_ID = "productId";

    private String mTitle;
    private String mWeight;
    private String mFat;
    private String mProtein;
    private String mCalories;
    private String mCarbs;
    private CharSequence mButtonText;
    private String mDescription;
    private boolean mIsDish;
    /**
     * Set only in onCreateView and only for products (not dishes) whose recipe link matches
     * mProductId; it decides whether the recipe button is usable.
     */
    ProductToRecipeValue mCurrentProductToRecipe;

    private TextView mTvHeader;
    private TextView mTvGrams;
    private Button mTvFat;
    private Button mTvCalories;
    private Button mTvCarbs;
    private Button mTvProtein;
    private Button mBtnReplace;
    private Button mBtnRemove;
    private TextView mDescriptionBottom;
    private LinearLayout mInfoLayout;
    private Button mBtnRecipe;

    protected int mProductId;

    /**
     * Non-null only while attached to an activity.
     */
    OnInfoFragmentListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static InfoFragment newInstance(String title, String weight, String fat, String protein, String calories,
                                       String carbs, String text, String desc, boolean isDish, int productId)
    {
        // The values go through the arguments bundle so that they are restored when the framework
        // re-creates the fragment with the empty constructor.
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();

        args.putString(ARG_TITLE, title);
        args.putString(ARG_WEIGHT, weight);
        args.putString(ARG_FAT, fat);
        args.putString(ARG_PROTEIN, protein);
        args.putString(ARG_CALORIES, calories);
        args.putString(ARG_CARBS, carbs);
        args.putString(ARG_BTN_TEXT, text);
        args.putString(ARG_DESC, desc);
        args.putBoolean(ARG_IS_DISH, isDish);
        args.putInt(ARG_PRODUCT_ID, productId);

        fragment.setArguments(args);
        return fragment;
    }

    public InfoFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no arguments the string fields stay null, and onCreateView calls length() on mTitle
        // and mWeight, so callers must create the fragment through newInstance.
        if (getArguments() != null)
        {
            mTitle = getArguments().getString(ARG_TITLE);
            mWeight = getArguments().getString(ARG_WEIGHT);
            mFat = getArguments().getString(ARG_FAT);
            mProtein = getArguments().getString(ARG_PROTEIN);
            mCalories = getArguments().getString(ARG_CALORIES);
            mCarbs = getArguments().getString(ARG_CARBS);
            // Stored as a CharSequence, but it always holds the plain String passed to
            // newInstance.
            mButtonText = getArguments().getString(ARG_BTN_TEXT);
            mDescription = getArguments().getString(ARG_DESC);
            mIsDish = getArguments().getBoolean(ARG_IS_DISH, false);
            // Defaults to 0 when the key is missing.
            mProductId = getArguments().getInt(ARG_PRODUCT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.new_fragment_info, container, false);

        // The style supplies the background colour for the replace, remove, recipe buttons and the
        // top info area.
        BusinessOwnerStyle bos = EntityManager.getInstance().getBusinessOwnerStyle(getActivity());
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
        mCurrentProductToRecipe = null;

        if (!mIsDish)
        {
            // Only products look up a recipe; currentEatingPlan is dereferenced here, so a current
            // plan must exist when a product is shown.
            ProductToRecipeValue productToRecipe = EntityManager.getInstance().getProductToRecipe(mProductId, String.valueOf(currentEatingPlan.getId()), getActivity());
            // The result is kept only if it refers to this same product id; otherwise the recipe
            // button is hidden later.
            if (productToRecipe != null && productToRecipe.getProductId() == mProductId)
                mCurrentProductToRecipe = productToRecipe;
            else
                mCurrentProductToRecipe = null;
        }
        else
            mCurrentProductToRecipe = null;



        // Each view is looked up in the layout just inflated.
        mTvHeader = (TextView) rootView.findViewById(R.id.tvHeaderNew);


        // An empty title hides the header altogether instead of leaving a blank line.
        if (mTitle.length() == 0)
        {
            mTvHeader.setVisibility(View.GONE);
        }
        else
        {
            mTvHeader.setTypeface(Constants.TFRobotoRegular);
            mTvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvHeader.setText(mTitle);
        }

        mTvGrams = (TextView) rootView.findViewById(R.id.tvGrams);

        if (mWeight.length() == 0)
        {
            mTvGrams.setVisibility(View.GONE);
        }
        else
        {
            mTvGrams.setTypeface(Constants.TFRobotoRegular);
            mTvGrams.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            SpannableString ss = new SpannableString(mWeight);

            // The rating badge is styled only when this phase check passes; otherwise the weight
            // is shown unstyled.
            if (Util.isDavidNewPhase2or3())
            {
                // The marker is searched anywhere in the text, but the spans below cover only the
                // final seven characters, so the marker is expected at the end.
                boolean includeRating = mWeight.contains("  A-F  ");

                if (includeRating)
                {
                    String afSignText = "  A-F  ";
                    // For "150 g  A-F  " (length 12) the span runs from 5 to 12, giving the marker
                    // an orange background.
                    ss.setSpan(new BackgroundColorSpan(Color.parseColor("#f68e56")), ss.length() - afSignText.length(), ss.length(), 0);
                    ss.setSpan(new ForegroundColorSpan(Color.WHITE), ss.length() - afSignText.length(), ss.length(), 0);
                    // EXCLUSIVE_INCLUSIVE lets text appended at the end take this typeface too;
                    // the other spans use flag 0.
                    ss.setSpan(new CustomTypefaceSpan("", Constants.TFRobotoRegular), ss.length() - afSignText.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Shrinks the marker to three quarters of the weight text's size.
                    ss.setSpan(new RelativeSizeSpan(0.75f), ss.length() - afSignText.length(), ss.length(), 0);
                }
            }

            // SPANNABLE keeps the spans attached to the text shown.
            mTvGrams.setText(ss, TextView.BufferType.SPANNABLE);
        }

        // The four nutrition buttons display their strings exactly as passed in, with no
        // formatting or unit added here.
        mTvFat = (Button) rootView.findViewById(R.id.imgFat);
        mTvFat.setTypeface(Constants.TFRobotoRegular);
        mTvFat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        mTvFat.setText(mFat);


        mTvCalories = (Button) rootView.findViewById(R.id.imgCalories);
        mTvCalories.setTypeface(Constants.TFRobotoRegular);
        mTvCalories.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        mTvCalories.setText(mCalories);

        mTvCarbs = (Button) rootView.findViewById(R.id.imgCarbs);
        mTvCarbs.setTypeface(Constants.TFRobotoRegular);
        mTvCarbs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        mTvCarbs.setText(mCarbs);

        mTvProtein = (Button) rootView.findViewById(R.id.imgProtein);
        mTvProtein.setTypeface(Constants.TFRobotoRegular);
        mTvProtein.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        mTvProtein.setText(mProtein);

        mBtnReplace = (Button) rootView.findViewById(R.id.replace_product);

        mBtnReplace.setBackground(Util.getColorDrawable(bos.getItReplaceButtonUnpressedColor()));
        mBtnReplace.setText(mButtonText);
        // The listener receives this fragment.
        mBtnReplace.setOnClickListener(new InfoReplaceClickListener(this));

        mBtnRemove = (Button) rootView.findViewById(R.id.removeBtn);

        // Dishes cannot be removed, so their remove button is hidden; products get the style
        // colour and a listener.
        if (mIsDish)
            mBtnRemove.setVisibility(View.GONE);
        else
        {
            mBtnRemove.setBackground(Util.getColorDrawable(bos.getItReplaceButtonUnpressedColor()));
            mBtnRemove.setOnClickListener(new InfoRemoveClickListener(this));
        }

        mDescriptionBottom = (TextView) rootView.findViewById(R.id.textViewInfoDescription);
        mDescriptionBottom.setTypeface(Constants.TFRobotoRegular);
        mDescriptionBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // isEmpty treats both null and "" as empty, hiding the description view in either case.
        if(!TextUtils.isEmpty(mDescription)) {
            mDescriptionBottom.setText(mDescription);
        } else {
            mDescriptionBottom.setVisibility(View.GONE);
        }

        mInfoLayout = (LinearLayout) rootView.findViewById(R.id.top_info_area);

        // The lookup can return null, so the background is set only when the layout contains this
        // area.
        if (mInfoLayout != null)
            mInfoLayout.setBackground(Util.getColorDrawable(bos.getItReplaceButtonUnpressedColor()));

        mBtnRecipe = (Button)rootView.findViewById(R.id.recipeBtn);

        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
        // recipe.
        if (mCurrentProductToRecipe == null || mCurrentProductToRecipe.getRecipe() == null) {
            mBtnRecipe.setVisibility(View.INVISIBLE);
        } else {
            mBtnRecipe.setBackground(Util.getColorDrawable(bos.getItReplaceButtonUnpressedColor()));
            mBtnRecipe.setOnClickListener(new InfoRecipeClickListener(this));
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The cast fails unless the activity implements OnInfoFragmentListener; the exception
            // is rethrown with the activity named in the message.
            mListener = (OnInfoFragmentListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnInfoFragmentListener
    {
        /**
         * Called when the user asks to replace the shown item.
         */
        void onReplaceProduct();
        /**
         * Called when the user asks to remove the shown product.
         */
        void onRemoveProduct();
    }
}
