/*
 * Shows the user's current plate as up to five product images plus a beverage over a plate
 * background. A tap on a product reports its details to the hosting activity, and a long press
 * followed by a drag moves the product. onCreateView reads the current plate from PlateSelector,
 * resolves each product id through EntityManager and loads the images with Picasso. It then starts
 * PlateOrderThread, which calls setPlateOrderInternal to turn stored percentage positions into
 * pixel margins. savePlateOrder does the reverse conversion, and saveView stores the plate, asking
 * for confirmation first in admin mode. The selection index fields are static, so every instance
 * of the fragment shares them.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.PlateFragmentNewActivity;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.EatingPlanMealDescriptionValue;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.StyleValue;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.InfoInterface;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.manager.CommunicationManager;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.ChromeHelpPopup;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.EnvConstants;
import co.talrolor.makemyplate.util.ResizeTransformation;
import co.talrolor.makemyplate.util.Util;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlateFragmentNew extends Fragment implements IPicassoImageCallback, InfoInterface {

	/**
	 * Callbacks into the hosting activity. onAttach casts the activity to this type and throws
	 * when it does not implement it, so a hosting activity must implement all six methods.
	 */
	public interface OnPlateFragmentListener {
		public void onFragmentPlateChanged(String name, String desc, String fat, String protein, String calories, String carbs, boolean isInfoOpen, String description);
		public void switchTorestaurantGo();
		public void onPlateLoaded();
		public void plateFragmentOnClick();
		public void changeToNextTime(boolean next);
		public void onStyleChanged();
	}

	protected static final String SCREEN_TAG = "Plate fragment";
	public static final String SCREEN_NAME = "Plate Screen";
	
	OnPlateFragmentListener mCallback;

	/**
	 * Static, so the value outlives a single fragment instance. selectProduct compares it with the
	 * current index to decide whether a repeated tap closes the info panel.
	 */
	protected static int mPrevSelectedProductIndex = -1; 
	/**
	 * Product slot numbers follow the view tags: 1 to 5 are plate products and 6 is the beverage,
	 * as in selectProduct and removeCurrentSelectedIndex.
	 */
	protected static int mCurrentSelectedProductIndex = 0; // 0 => product not selected

	private ImageView mPlateBackground;
	private RelativeLayout mPlate;
	private ImageView 	mIma1,
	mIma2,
	mIma3,
	mIma4,
	mIma5,
	mImaBeverage;
	private ProductValue mProductValue1,
	mProductValue2,
	mProductValue3,
	mProductValue4,
	mProductValue5,
	mBeverage;
	
	private TextView mPlateDescription;

	ImageView  mIma1_ico,
	mIma2_ico;
	ImageView  mIma3_ico;
	ImageView  mIma4_ico;
	ImageView  mIma5_ico;
	ImageView  mImaBeverage_ico;

	TextView mTvMealTime;
	/**
	 * Kept from onAttach so selectProduct and saveView still have an activity when getActivity
	 * returns null.
	 */
	private Activity mActivity;

	private float mDownX ,mDownY;

	/**
	 * ProductTouchListener calls its selectProduct directly on a tap; its onClick does nothing.
	 */
	ProductClickListener 				mBringToFromClickListener 	= new ProductClickListener();

	/**
	 * Each flag is flipped every time selectProduct handles a tap on the matching product view.
	 */
	boolean ico1Front = true,
			ico2Front = false,
			ico3Front = false,
			ico4Front = false,
			ico5Front = false;

	ProgressDialog 						mProgress;
	protected ChromeHelpPopup 			mChromeHelpPopupProduct,
										mChromeHelpPopupReplaceProduct,
										mChromeHelpPopupChooseNewProduct,
										mChromeHelpPopupSaveProduct;
	/**
	 * Distance in pixels, in the touched view's own coordinates, that a finger may move after the
	 * first 150 ms before the gesture stops counting as a tap.
	 */
	private final float 					SCROLL_THRESHOLD = 100;


	/**
	 * Raised for each network image load started in setProductValue and adjusted through addImage
	 * and removeImage. It is volatile so a change made on one thread is visible to others.
	 */
	protected volatile int mImageLoadedCounter = 0;

	TextView mDinnerPrev
	,mDinnerNext;

	private ProductTouchListener 			mImageTouchListener	= new ProductTouchListener();
	public long 							downTime;
	private boolean 						isOnClick;
	protected boolean 						mLongClick;
	
	/**
	 * Offset between the finger's raw screen position and the view's left and top margins, taken
	 * on ACTION_DOWN so a dragged view keeps the same offset under the finger.
	 */
	public int _xDelta;
	public int _yDelta;
	
	/**
	 * Root view from onCreateView. Its first child is the container whose measured size is the
	 * reference for every position percentage.
	 */
	View 									mCurrentView 				= null;
	/**
	 * True while the product info panel is open; passed to the activity through
	 * onFragmentPlateChanged.
	 */
	public boolean 							mIsInfoOpen					= false;
	/**
	 * Shared by every Picasso load in setProductValue; built in onCreate with this fragment as its
	 * IPicassoImageCallback.
	 */
	private PicassoImageCallback 			mPicassoImageCallback;
	private TextView 						mTextViewProtein,
											mTextViewCarbs,
											mTextViewFat;
	/**
	 * Use this factory method to create a new instance of this fragment.
	 *
	 * @return A new instance of fragment PlateFragmentNew.
	 */
	public static PlateFragmentNew newInstance() {
		PlateFragmentNew fragment = new PlateFragmentNew();
		Bundle args = new Bundle();
		// The bundle is empty, but setting it means getArguments returns a bundle rather than
		// null.
		fragment.setArguments(args);
		return fragment;
	}

	public PlateFragmentNew() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here, before onCreateView, because setProductValue hands it to every image load.
		mPicassoImageCallback = new PicassoImageCallback(this);
		// Reports the screen under SCREEN_NAME each time the fragment is created.
		Util.runTracker(getActivity().getApplication(), SCREEN_NAME);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_plate, container, false);
		
		Activity activity = getActivity();
		mProgress = new ProgressDialog(getActivity());
		
		// When the activity asks for a reload, the plates per meal time are reloaded from JSON and
		// the flag is cleared, so later view creations skip the reload.
		boolean reloadPlate = ((PlateFragmentNewActivity) activity).shouldReloadPlate();
		if (reloadPlate) {
			PlateSelector.getInstance().loadPlatesPerMealTimeFromJson();
			((PlateFragmentNewActivity) activity).setShouldReloadPlate(false);
		}
		
		UserPlateValue plate = PlateSelector.getInstance().getCurrentPlate();
		// With no current plate, nothing is bound; the activity's noConnection handles it and the
		// bare layout is returned.
		if (plate == null) {
			((PlateFragmentNewActivity) activity).noConnection();
		}
		else {
			mPlate = (RelativeLayout) view.findViewById(R.id.container);
			mPlate.setOnClickListener(new PlateFragmentClickListener(this));

			mPlateBackground = (ImageView) view.findViewById(R.id.plate_background);
			
			EatingPlanValue eatingPlan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
			
			// Admin mode adds a text overlay with plan, plate, day and style details.
			if(Constants.AdminMode) {
				usefullInfo(view, activity,plate.getId());
			}
			
			mIma1=(ImageView)view.findViewById(R.id.product1);
			mIma1_ico= (ImageView)view.findViewById(R.id.product1_icon);
			mIma2=(ImageView)view.findViewById(R.id.product2);
			mIma2_ico= (ImageView)view.findViewById(R.id.product2_icon);
			mIma3=(ImageView)view.findViewById(R.id.product3);
			mIma3_ico= (ImageView)view.findViewById(R.id.product3_icon);
			mIma4=(ImageView)view.findViewById(R.id.product4);
			mIma4_ico= (ImageView)view.findViewById(R.id.product4_icon);
			mIma5=(ImageView)view.findViewById(R.id.product5);
			mIma5_ico= (ImageView)view.findViewById(R.id.product5_icon);
			mImaBeverage=(ImageView)view.findViewById(R.id.BeveragePlate);
			
			mImaBeverage_ico= (ImageView)view.findViewById(R.id.beverage_icon);
			
			// Find the products
			mProductValue1 = EntityManager.getInstance().getProduct(activity, plate.getProduct1());
			mProductValue2 = EntityManager.getInstance().getProduct(activity, plate.getProduct2());
			mProductValue3 = EntityManager.getInstance().getProduct(activity, plate.getProduct3());
			mProductValue4 = EntityManager.getInstance().getProduct(activity, plate.getProduct4());
			mProductValue5 = EntityManager.getInstance().getProduct(activity, plate.getProduct5());
			mBeverage = EntityManager.getInstance().getProduct(activity, plate.getBeverage());

			// A missing product or one with id 0 leaves its slot image empty and its icon hidden.
			// The beverage is bound last with the flag that makes it click-only instead of
			// draggable.
			setProductValue(activity, mProductValue1, mIma1,mIma1_ico, false);
			setProductValue(activity, mProductValue2, mIma2,mIma2_ico, false);
			setProductValue(activity, mProductValue3, mIma3,mIma3_ico, false);
			setProductValue(activity, mProductValue4, mIma4,mIma4_ico, false);
			setProductValue(activity, mProductValue5, mIma5,mIma5_ico, false);
			
			// Clears an earlier listener; setProductValue sets a new one only when a beverage
			// exists.
			mImaBeverage.setOnClickListener(null);
			setProductValue(activity, mBeverage, mImaBeverage,mImaBeverage_ico, true);
			
			mCurrentView = view;

			// Shows the spinner and starts the thread that moves each image to its stored
			// position.
			startProgressBar(view,plate);
			SharedPreferences sp = Util.getSharedPreferences();
			// The tutorial flag is kept per eating plan, keyed by "ShowTutorialPlateScreen" plus
			// the plan id. It defaults to true, so a plan never seen before shows the tutorial.
			if(sp.getBoolean("ShowTutorialPlateScreen"  + eatingPlan.getId(), true) && 
			   !Constants.AdminMode) {

				// For either phase check, the tutorial is marked finished: ToolTipState 4 matches
				// no case in showToolTips, so no tooltip appears. Otherwise removeToolTips
				// schedules the tooltip refresh.
				if (Util.isDavidNewPhase2or3() || Util.isBasheerahPhase2or3()) {
					SharedPreferences.Editor ed = sp.edit();
					ed.putInt("ToolTipState", 4);
					ed.putBoolean("ShowTutorialPlateScreen"  + eatingPlan.getId(), false);
					ed.apply();
				}
				else {
					removeToolTips(true);
				}
			}

			// Admin mode shows previous and next links that switch the meal time through the
			// activity's changeToNextTime.
			if(Constants.AdminMode)
			{
				mDinnerPrev = (TextView) view.findViewById(R.id.dinnerPrev);
				mDinnerPrev.setVisibility(View.VISIBLE);
				mDinnerPrev.setOnClickListener(new ChangeTimeFalseClickListener(this));

				mDinnerNext = (TextView) view.findViewById(R.id.dinnerNext);
				mDinnerNext.setVisibility(View.VISIBLE);
				mDinnerNext.setOnClickListener(new ChangeTimeTrueClickListener(this));
			}

			// Runs after the products are resolved, so the totals reflect the products just bound.
			updateNutritionValues();
			updatePlateDescription(view);
			
			mCurrentView = view;
		}

		return view;
	}
	
	/**
	 * Sets the text under the plate from the meal description for the saved eating plan id and the
	 * current meal time name. When none exists, the text is set to empty so an earlier description
	 * does not stay.
	 */
	private void updatePlateDescription(View view) {
		mPlateDescription = (TextView) view.findViewById(R.id.plateDescription);
		mPlateDescription.setTypeface(Constants.TFRobotoRegular);
		mPlateDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		
		SharedPreferences prefs = Util.getSharedPreferences();
		// Falls back to plan id 0 when no plan id is saved.
		int eatingPlanId = prefs.getInt("EatingPlanId", 0);
		int mealTime = PlateSelector.getInstance().getUserPlateTime();
		String mealTimeName = Util.getMealTimeNameServer(getActivity(), mealTime);
		EatingPlanMealDescriptionValue epmd = EntityManager.getInstance().getEatingPlanMealDescription(getActivity(), String.valueOf(eatingPlanId), mealTimeName);
		if (epmd != null && !TextUtils.isEmpty(epmd.getDescription())) {
			mPlateDescription.setText(epmd.getDescription());
		}
		else {
			mPlateDescription.setText("");
		}
	}
	
	@Override
	public void updateNutritionValues() {
		List<String> info = getInfo();
		
		if (mTextViewProtein == null) {
			mTextViewProtein = (TextView) getActivity().findViewById(R.id.textViewProtein);
			mTextViewProtein.setTypeface(Constants.TFRobotoRegular);
			mTextViewProtein.setTextSize(12.0F);
		}
		mTextViewProtein.setText(getString(R.string.ProteinButton) + " " + info.get(3) + "g");
		
		if (mTextViewCarbs == null) {
			mTextViewCarbs = (TextView) getActivity().findViewById(R.id.textViewCarbs);
			mTextViewCarbs.setTypeface(Constants.TFRobotoRegular);
			mTextViewCarbs.setTextSize(12.0F);
		}
		mTextViewCarbs.setText(getString(R.string.CarbsButton) + " " + info.get(4) + "g");
		
		if (mTextViewFat == null) {
			mTextViewFat = (TextView) getActivity().findViewById(R.id.textViewFat);
			mTextViewFat.setTypeface(Constants.TFRobotoRegular);
			mTextViewFat.setTextSize(12.0F);
		}
		mTextViewFat.setText(getString(R.string.FatButton) + " " + info.get(5) + "g");
	}
	
	/**
	 * Shows one tooltip chosen by the saved ToolTipState. State 0 points at the plate background,
	 * 1 at the replace button, 2 at the replace area and 3 at the save button; any other state
	 * shows nothing. Each popup is created once and kept in its field, so calling this again for
	 * the same state does not show a second copy.
	 */
	public void showToolTips() {
		if(!Constants.AdminMode) {
			Button btn;
			LinearLayout view;
			SharedPreferences sp = Util.getSharedPreferences();
			switch (sp.getInt("ToolTipState", 0)) {
			case 0:
				if(mChromeHelpPopupProduct == null) {
					mChromeHelpPopupProduct= new ChromeHelpPopup(getActivity(), getString(R.string.toolTipProduct));
					mChromeHelpPopupProduct.show(mPlateBackground);
				}
				break;

			case 1:
				// The target views are found on the activity, so a detached fragment or a layout
				// without the view skips the tooltip.
				if (getActivity() != null)
					btn = (Button) getActivity().findViewById(R.id.replace_product);
				else
					btn = null;

				if (btn != null) {
					if(mChromeHelpPopupReplaceProduct == null) {
						mChromeHelpPopupReplaceProduct= new ChromeHelpPopup(getActivity(), getString(R.string.toolTipReplaceProduct));
						mChromeHelpPopupReplaceProduct.show(btn);
					}
				}

				break;

			case 2:
				if (getActivity() != null)
					view = (LinearLayout) getActivity().findViewById(R.id.replace_areaNew);
				else 
					view = null;
				if (view != null) {
					if(mChromeHelpPopupChooseNewProduct == null) {
						mChromeHelpPopupChooseNewProduct = new ChromeHelpPopup(getActivity(), getString(R.string.toolTipNewProduct));
						mChromeHelpPopupChooseNewProduct.show(view);
					}
				}
				break;

			case 3:
				if (getActivity() != null)
					btn = (Button) getActivity().findViewById(R.id.bottom_leftv3);
				else
					btn = null;

				if (btn != null) {
					if(mChromeHelpPopupSaveProduct == null) {
						mChromeHelpPopupSaveProduct = new ChromeHelpPopup(getActivity(), getString(R.string.toolTipSaveProduct));
						mChromeHelpPopupSaveProduct.show(btn);
					}
				}
				break;
			}
		}
	}

	/**
	 * Binds one product to its image view and icon. For a real product, nutrition values are
	 * filled from its NDB entry, the image is loaded resized through Picasso and input handling is
	 * attached. When there is no product, the beverage slot shows a fixed default image, a plate
	 * slot is cleared, and the icon is hidden in both cases.
	 */
	private void setProductValue(Activity activity, ProductValue product, ImageView iv, ImageView ico, boolean hideBeverage)
	{
		// if it is not empty
		if(product != null && product.getId() != 0)
		{ 
			// Must run before getInfo or selectProduct read calories, protein, carbs and fat from
			// this product.
			Util.fillProductFromNDB(product, EntityManager.getInstance().getNDB(activity, product.getNDB()));
			
			// Product image, loaded resized
			String url = Constants.IMAGES_PRODUCTS_URL + product.getImage();
			// A url ending in "..." skips the network load. A plate slot then shows the no_image
			// drawable, and the beverage keeps whatever it already shows.
			if(!url.endsWith("..."))
			{
				mImageLoadedCounter++;

				Picasso.with(activity)
							   .load(url)
							   .transform(new ResizeTransformation())
				               .error(R.drawable.no_image)
				               .into(iv, mPicassoImageCallback);
			}
			else if(!hideBeverage)
			{
				Picasso.with(activity).load(R.drawable.no_image).into(iv);
			}

			// The beverage (hideBeverage true) only reacts to clicks. Plate products get the touch
			// listener for tap and drag, plus a long click listener.
			if(hideBeverage)
			{
				iv.setOnClickListener(new BringToFromClickForwarder(this));
			}
			else
			{
				iv.setOnTouchListener(mImageTouchListener);

				iv.setOnLongClickListener(new LongClickFlagListener(this));
			}

			if(ico != null)
			{
				ico.setVisibility(View.VISIBLE);
				// Raised so the icon draws above the product image.
				ico.bringToFront();
			}
		}
		else 
		{
			if(hideBeverage)
			{
				String url = EnvConstants.CDN_URL + "Content/images/products/144-13c6e1f5-19c0-4091-95ce-cf5bf4d0fdba.png";
				Picasso.with(activity).load(url).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(iv);
			}
			else
			{
				iv.setImageBitmap(null);
			}

			if(ico != null)
			{
				ico.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows an indeterminate spinner with a rotating drawable, then starts PlateOrderThread to
	 * place the images from the plate's stored layout.
	 */
	public void startProgressBar(View view,UserPlateValue plate)
	{
		mProgress.setMessage(getString(R.string.PreparingPlate));
		mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgress.setIndeterminate(true);
		Drawable myDrawable = ContextCompat.getDrawable(MyApp.getAppContext(),R.drawable.rotate_drawable);        
		mProgress.setIndeterminateDrawable(myDrawable);
		mProgress.show();

		new PlateOrderThread(this, plate).start();		
	}

	/**
	 * Reads the plate's FoodItemsLocationAndOrder string, as written by savePlateOrder, and places
	 * images 1 to 5 through setImage. For each image, the scan looks for "ImageNLeft" and stops at
	 * "ImageNTop", so a Left entry placed after its Top entry would be ignored. Nothing happens
	 * once the fragment is detached.
	 */
	final void setPlateOrderInternal(UserPlateValue plate) {
		if(getActivity() != null) {
			ViewGroup v = (ViewGroup) mCurrentView;
			v = (ViewGroup) v.getChildAt(0);

			float viewHeight = 0, viewWidth=0;

			try
			{
				// If the container has not been measured yet, both sizes stay 0 and setImage
				// leaves every image at its layout position.
				viewWidth = v.getMeasuredWidth() ; 
				viewHeight = v.getMeasuredHeight();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			String []arr_LocationAndOrder = new String[0];
			if(plate.getFoodItemsLocationAndOrder() != null)
			{
				// For example, "ViewWidth: 400.0,ViewHeight: 600.0,Image1Left: 25,Image1Top: 50"
				// splits into four entries. split(":")[1] of "Image1Left: 25" is " 25", which
				// Float.valueOf accepts because it ignores surrounding whitespace.
				arr_LocationAndOrder = plate.getFoodItemsLocationAndOrder().split(",");
			}

			float RelativeLeft = 0;
			float RelativeTop = 0;
			try{
				for (String s : arr_LocationAndOrder) 
				{ 
					if (s.startsWith("Image1Left"))
						RelativeLeft = Float.valueOf(s.split(":")[1]);

					if (s.startsWith("Image1Top")) {
						RelativeTop = Float.valueOf(s.split(":")[1]);
						break;
					}
				}
			}
			catch(NumberFormatException e)
			{
				// A bad number sets the top to 0, and setImage then leaves this image unplaced.
				RelativeTop = 0;
			}
			
			// The tag passed here, "1" to "5", is how selectProduct and savePlateOrder later
			// identify each product view.
			setImage(viewWidth, viewHeight, RelativeLeft, RelativeTop, this.mIma1, "1", getActivity());
			
			RelativeLeft = 0;
			RelativeTop = 0;
			try{
				for (String s : arr_LocationAndOrder) 
				{
					if (s.startsWith("Image2Left"))
						RelativeLeft = Float.valueOf(s.split(":")[1]);

					if (s.startsWith("Image2Top")) {
						RelativeTop = Float.valueOf(s.split(":")[1]);
						break;
					}
				}
			}
			catch(NumberFormatException e)
			{
				RelativeTop = 0;
			}

			setImage(viewWidth, viewHeight, RelativeLeft, RelativeTop, this.mIma2, "2", getActivity());
			
			RelativeLeft = 0;
			RelativeTop = 0;
			try{
				for (String s : arr_LocationAndOrder) 
				{
					if (s.startsWith("Image3Left"))
						RelativeLeft = Float.valueOf(s.split(":")[1]);

					if (s.startsWith("Image3Top")) {
						RelativeTop = Float.valueOf(s.split(":")[1]);
						break;
					}
				}
			}
			catch(NumberFormatException e)
			{
				RelativeTop = 0;
			}
			setImage(viewWidth, viewHeight, RelativeLeft, RelativeTop, this.mIma3, "3", getActivity());
			
			RelativeLeft = 0;
			RelativeTop = 0;
			try{
				for (String s : arr_LocationAndOrder)
				{
					if (s.startsWith("Image4Left"))
						RelativeLeft = Float.valueOf(s.split(":")[1]);

					if (s.startsWith("Image4Top")){
						RelativeTop = Float.valueOf(s.split(":")[1]);
						break;
					}
				}

			}
			catch(NumberFormatException e)
			{
				RelativeTop = 0;
			}

			setImage(viewWidth, viewHeight, RelativeLeft, RelativeTop, this.mIma4, "4", getActivity());
			
			RelativeLeft = 0;
			RelativeTop = 0;
			try{
				for (String s : arr_LocationAndOrder) 
				{
					if (s.startsWith("Image5Left"))
						RelativeLeft = Float.valueOf(s.split(":")[1]);

					if (s.startsWith("Image5Top"))
					{
						RelativeTop = Float.valueOf(s.split(":")[1]);
						break;
					}
				}
			}catch(NumberFormatException e)
			{
				RelativeTop = 0;
			}
			
			setImage(viewWidth, viewHeight, RelativeLeft, RelativeTop, this.mIma5, "5", getActivity());			
		}
	}

	/**
	 * Tags the view with its product number. Only when the container size and both percentages are
	 * non-zero does it convert the percentages into pixel margins. Example: left 25 and top 50 on
	 * a 400 by 600 container give margins of 100 and 300. A stored percentage of exactly 0 counts
	 * as absent, so that image keeps its layout position.
	 */
	@SuppressWarnings("deprecation")
	private void setImage(float viewWidth, float viewHeight, float RelativeLeft, float RelativeTop, final ImageView iv, String tag, Activity activity)
	{
		iv.setAdjustViewBounds(true);
		iv.setTag(tag);

		if(viewWidth != 0 && viewHeight != 0 && RelativeLeft != 0 && RelativeTop != 0)
		{
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) iv.getLayoutParams();
			params.leftMargin = (int) ((RelativeLeft / 100) * viewWidth);
			params.topMargin = (int) ((RelativeTop / 100) * viewHeight);
			
			// The new margins are applied by a runnable posted to the UI thread, since view layout
			// changes belong there.
			activity.runOnUiThread(new SetLayoutParamsRunnable(this, iv, params));
		}
	}

	/**
	 * Adds an admin overlay to the plate container listing the eating plan name, set plate id,
	 * days into the plan and style name. The plate's style string must parse as an integer style
	 * id.
	 */
	private void usefullInfo(View view, Activity activity, int id) {

		mTvMealTime = new TextView(activity);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		String eatingPlanName =EntityManager.getInstance().getCurrentEatingPlan(getActivity()).getEatingPlanName();
		
		String style = PlateSelector.getInstance().getCurrentPlate().getStyle();
		StyleValue sv = EntityManager.getInstance().getStyle(getActivity(), Integer.parseInt(style));
		
		mTvMealTime.setAlpha(0.75f);
		mTvMealTime.setText("\n\n\n" + "Eating plan: '" + eatingPlanName + "'\n" + "SetPlate ID: " + id + "\nDays into plan: " + PlateSelector.getInstance().getUserPlateDay() + "\nStyle: " + sv.getName());
		mTvMealTime.setTextSize(18);
		RelativeLayout main =(RelativeLayout) view.findViewById(R.id.container);
		mTvMealTime.setId(R.id.usefull_info);
		mTvMealTime.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		main.addView(mTvMealTime);
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState) {
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);

		this.mActivity = activity;

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// Fails fast with a clear message when the activity does not implement the listener,
			// rather than failing later on the first callback.
			mCallback = (OnPlateFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentPlateListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment does not keep a reference to an activity it has left.
		mCallback = null;
	}

	@Override
	public void onPause() 
	{
		super.onDetach();

		// Dismisses every tooltip that was created, so none stays on screen after the fragment
		// pauses.
		if (mChromeHelpPopupProduct != null) {
			mChromeHelpPopupProduct.dismiss();
		}

		if (mChromeHelpPopupReplaceProduct != null) {
			mChromeHelpPopupReplaceProduct.dismiss();
		}

		if (mChromeHelpPopupChooseNewProduct != null) {
			mChromeHelpPopupChooseNewProduct.dismiss();
		}
		if (mChromeHelpPopupSaveProduct != null) {
			mChromeHelpPopupSaveProduct.dismiss();
		}		
	}

	@Override
	public List<String> getInfo()
	{
		List<String> list = new ArrayList<String>();
		String name="name";
		String desc="desc";

		list.add(name);
		list.add(desc);

		if(mProductValue1 != null && mProductValue2 != null)
		{
			// Example: calories of 200, 150, 100, 50 and 30 plus a beverage of 120 give "650".
			int cal = mProductValue1.getCalories() + mProductValue2.getCalories()
					+ mProductValue3.getCalories() + mProductValue4.getCalories()
					+ mProductValue5.getCalories() + mBeverage.getCalories();

			list.add(String.valueOf(cal));

			String p = Constants.decimalFormat.format(mProductValue1.getProtein()
					+ mProductValue2.getProtein() + mProductValue3.getProtein()
					+ mProductValue4.getProtein() + mProductValue5.getProtein() 
					+ mBeverage.getProtein());

			list.add(p);

			String c= Constants.decimalFormat.format(mProductValue1.getCarb()
					+ mProductValue2.getCarb() + mProductValue3.getCarb()
					+ mProductValue4.getCarb() + mProductValue5.getCarb() 
					+ mBeverage.getCarb());
			list.add(c);

			String f = Constants.decimalFormat.format(mProductValue1.getFat()
					+ mProductValue2.getFat() + mProductValue3.getFat()
					+ mProductValue4.getFat() + mProductValue5.getFat() 
					+ mBeverage.getFat());
			list.add(f);
		} else {
			//TODO: Handle error
			Log.e("ERROR", "Error in PlateFragment getInfo()!!!");
		}
		return list;
	}
	
	@Override
	public int getCurrentSelectedIndex() {
		return mCurrentSelectedProductIndex;
	}
	
	/**
	 * Unless either phase check is true, posts DismissHelpPopupsRunnable to run 250 ms later, on a
	 * Handler tied to the calling thread's looper.
	 */
	public void removeToolTips(boolean toolTipsEnabled) {
		if (!Util.isDavidNewPhase2or3() && !Util.isBasheerahPhase2or3())

			new Handler().postDelayed(new DismissHelpPopupsRunnable(this,toolTipsEnabled), 250);

	}

	/**
	 * Holds the selection logic in selectProduct; its onClick does nothing.
	 */
	class ProductClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
		}

		/**
		 * Reads the slot number from the view tag, with a non-number falling back to 1, and picks
		 * the matching product, 6 being the beverage. It decides the panel state, formats amount
		 * and unit, and reports everything to the activity. It then brings the tapped image and
		 * its icon forward and advances the tutorial from state 0 to 1.
		 */
		public void selectProduct(View v) 
		{	
			try
			{
				mCurrentSelectedProductIndex = Integer.valueOf((String) v.getTag());
			}
			catch(NumberFormatException e){
				mCurrentSelectedProductIndex = 1;
			}
			

			ProductValue mProductValue = mProductValue1;
			switch(mCurrentSelectedProductIndex)
			{
			case 1: mProductValue = mProductValue1; break;
			case 2: mProductValue = mProductValue2; break;
			case 3: mProductValue = mProductValue3; break;
			case 4: mProductValue = mProductValue4; break;
			case 5: mProductValue = mProductValue5; break;
			// index 6 is the beverage
			case 6: mProductValue = mBeverage; break;
			default: break;
			}

			// A repeated tap on the same product toggles the panel, and a tap on a different
			// product always opens it. Example: tap 2 opens, tap 2 closes, tap 3 opens.
			if(mPrevSelectedProductIndex == mCurrentSelectedProductIndex) {
				mIsInfoOpen = !mIsInfoOpen;
			}
			else {
				mIsInfoOpen = true;
			}

			double amount = mProductValue.getAmount();
			String unit = mProductValue.getUnit();
			// The translated unit replaces the raw unit only when it is non-empty.
			if (!TextUtils.isEmpty(mProductValue.getUnitTranslatedValue())) {
				unit = mProductValue.getUnitTranslatedValue();
			}
			
			String amountUnit = amount + " " + unit;

			// An amount of 2.0 "cups" shows as "2 cups", while 1.5 stays "1.5 cups".
			if(amount % 1.0 == 0){ //sin decimales
				amountUnit = (int) amount + " " + unit;
			}
			
			if (Util.isDavidNewPhase2or3()) {
				boolean a_fNew = false;
				// The marker is appended when any one of the comma-separated group ids passes
				// isAToFNewFlow.
				String groupIDsArray[] = mProductValue.getGroupIDs().split(",");
				
				for (String groupId : groupIDsArray) {
					if (Util.isAToFNewFlow(groupId)) {
						a_fNew = true;
						break;
					}
				}
				
				if (a_fNew) {
					amountUnit += "   A-F  " ; 
				}
			}

			// Sends the name, amount with unit, fat, protein, calories, carbs, the panel state and
			// the description. Fat, protein and carbs each get the localized "g" string.
			mCallback.onFragmentPlateChanged(mProductValue.getName(),
					amountUnit,
					Constants.decimalFormat.format(mProductValue.getFat()) + mActivity.getString(R.string.g),
					Constants.decimalFormat.format(mProductValue.getProtein()) + mActivity.getString(R.string.g),
					String.valueOf(mProductValue.getCalories()),
					Constants.decimalFormat.format(mProductValue.getCarb()) + mActivity.getString(R.string.g), 
					mIsInfoOpen, mProductValue.getDescription());

			// Saved after reporting so the next tap can be compared against it.
			mPrevSelectedProductIndex = mCurrentSelectedProductIndex;

			// Only views tagged "1" to "5" are reordered; for any other tag, the stacking order
			// stays as it is.
			if(v.getTag().equals("1"))
			{
				mIma1.bringToFront();
				mIma1_ico.bringToFront();
				ico1Front = !ico1Front;
			}
			else if (v.getTag().equals("2"))
			{
				mIma2.bringToFront();
				mIma2_ico.bringToFront();
				ico2Front = !ico2Front;
			}
			else if (v.getTag().equals("3"))
			{
				mIma3_ico.bringToFront();
				mIma3.bringToFront();
				ico3Front = !ico3Front;
			}
			else if (v.getTag().equals("4"))
			{
				mIma4.bringToFront();
				mIma4_ico.bringToFront();
				ico4Front = !ico4Front;
			}
			else if (v.getTag().equals("5"))
			{
				mIma5.bringToFront();
				mIma5_ico.bringToFront();
				ico5Front = !ico5Front;
			}

			// Lays out and redraws again so the new stacking order shows.
			v.requestLayout();
			v.invalidate();

			SharedPreferences sp = Util.getSharedPreferences();
			// Tapping a product during tutorial step 0 moves the tutorial to step 1 and schedules
			// the tooltip refresh.
			if(sp.getInt("ToolTipState", -1) == 0){
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt("ToolTipState", 1);
				ed.apply();
				removeToolTips(true);
			}
		}

	}

	// A short tap selects a product, a long press followed by a move drags it over the plate.
	private class ProductTouchListener implements View.OnTouchListener
	{
		/**
		 * ACTION_DOWN records the finger offset, time and position, and treats the gesture as a
		 * tap. A move after 150 ms beyond SCROLL_THRESHOLD on either axis cancels the tap. Moves
		 * within 500 ms of the press do nothing more, and later ones drag the view. ACTION_UP
		 * selects the product only if the gesture is still a tap. The method returns true only
		 * after selecting or moving the view.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			final int X = (int) motionEvent.getRawX();
			final int Y = (int) motionEvent.getRawY();
			ViewGroup mainView = null;
			try
			{
				mainView = (ViewGroup) mCurrentView;
				mainView = (ViewGroup) mainView.getChildAt(0);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The container's measured size bounds the drag.
			int mainBoundW = mainView.getMeasuredWidth() ;
			int mainBoundH = mainView.getMeasuredHeight();

			boolean consumed = false;

			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) 
			{
			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				_xDelta = X - lParams.leftMargin;
				_yDelta = Y - lParams.topMargin;

				downTime = System.currentTimeMillis();
				mDownX = motionEvent.getX();
				mDownY = motionEvent.getY();
				isOnClick = true;

				break;

			case MotionEvent.ACTION_UP:	
				{
					mLongClick = false;
					if(isOnClick) {
						mBringToFromClickListener.selectProduct(view);
						consumed = true;
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:

				// Example: after a press at 0 ms, a move 120 px right at 200 ms cancels the tap
				// but does not drag; a move at 600 ms places the view.
				long duration = System.currentTimeMillis() - downTime;

				if(isOnClick && duration > 150)
				{
					float calcX =  Math.abs(mDownX - motionEvent.getX());
					float calcY =  Math.abs(mDownY - motionEvent.getY());
					if(calcX > SCROLL_THRESHOLD
							|| calcY > SCROLL_THRESHOLD)
					{
						isOnClick = false;
					}
				}
				if(duration < 500)
					break;

				// The new margins are the raw finger position minus the saved offset. They are
				// clamped so the view stays inside the container. Example: with a 400 wide
				// container and a 100 wide view, a computed left of 350 becomes 300.
				int x_cord =  X - _xDelta ;
				int y_cord = Y - _yDelta;

				if(x_cord <-0 ){
					x_cord = -0 ;
				}
				if(y_cord <-0){
					y_cord = -0;
				}

				if(X-_xDelta+view.getWidth() >= mainBoundW+0){
					x_cord = mainBoundW+0 -view.getWidth();
				}
				if(Y-_yDelta+view.getHeight() >= mainBoundH+0){
					y_cord = mainBoundH+0 - view.getHeight();
				}

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				layoutParams.leftMargin = x_cord;
				layoutParams.topMargin = y_cord;
				layoutParams.rightMargin = -250;
				layoutParams.bottomMargin = -250;
				view.setLayoutParams(layoutParams);

				// Redraws the plate so the moved product shows at its new spot.
				mPlate.invalidate();
				consumed = true;
				break;
			}
			return consumed;
		}
	}

	
	@Override
	public void removeCurrentSelectedIndex() {
		UserPlateValue plate = PlateSelector.getInstance().getCurrentPlate();
		switch(mCurrentSelectedProductIndex){
		case 1: plate.setProduct1(0); break;
		case 2: plate.setProduct2(0); break;
		case 3: plate.setProduct3(0); break;
		case 4: plate.setProduct4(0); break;
		case 5: plate.setProduct5(0); break;
		case 6: plate.setBeverage(0); break;
		default: break;
		}
	}
	
	@Override
	public void addImage() 
	{
		mImageLoadedCounter++;
	}

	@Override
	public void removeImage() 
	{
		mImageLoadedCounter--;
	}
	
	@Override
	public boolean saveView(boolean isNew) {
			Mixpanel.trackEventNew("Save plate", "Meal name", Util.getMealTimeName(getActivity(), PlateSelector.getInstance().getUserPlateTime()));

			Activity activity = getActivity();
			
			if (activity == null) {
				activity = mActivity;
				
				if (activity == null) {
					return false;
				}
			}

			// Read once so the image saver and the later save step use the same meal and day.
			final int mealTime = PlateSelector.getInstance().getUserPlateTime();
			final int dayInPlan = PlateSelector.getInstance().getUserPlateDay();
			
			activity.runOnUiThread(new PlateImageSaver(this, mealTime, dayInPlan));
			
			if (Constants.AdminMode) {
				areYouSureDialog(mealTime, dayInPlan, isNew);
			}
			else {
				savePlateOrder();
			}
			
			return true;
	}
	
	private void areYouSureDialog(int mealTime, int dayInPlan, boolean isNew) {
		// The dialog cannot be cancelled, so one of the two buttons must be chosen. The confirm
		// listener receives the meal time, day and isNew flag, and the wording depends on isNew.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Admin mode Warning");
		String message;
		
		if (isNew) {
			message = "You are about to create a new set plate in the manager, are you sure?";
		}
		else {
			message = "You are about to update a set plate in the manager, are you sure?";
		}
		
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(getString(R.string.Yes), new PlateFragmentConfirmListener(this, mealTime, dayInPlan, isNew))
		.setNegativeButton(getString(R.string.No), new PlateFragmentCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Stores the current positions, then builds a SetPlateValue. Products and positions come from
	 * the saved plate, while id, meal name, plan, style, day and created date come from
	 * PlateSelector's copy found by id. It writes this back to PlateSelector, sends it as an
	 * update or, when isNew, a creation, and uploads the plate image. Returns false after a toast
	 * on the UI thread when no plate with that id is found.
	 */
	final boolean addSetPlateToServer(final Activity activity, int mealTime, final int dayInPlan, final boolean isNew)
	{
		UserPlateValue plate = savePlateOrder();
		
		// Call the backend and post the picture/ create a new set plate
		CommunicationManager comm = new CommunicationManager(getActivity());
		
		UserPlateValue userPlate = PlateSelector.getInstance().getPlateById(plate.getId());

		final SetPlateValue setPlate = new SetPlateValue();
		
		if(userPlate == null)
		{
			activity.runOnUiThread(new PlateNotFoundToastRunnable(this, plate));
			return false;
		}
		
		// Index 2 of getInfo is the total calories.
		setPlate.setTotalCalories(this.getInfo().get(2));
		
		// Upload file name, prefixed with the current time
		Date date = new Date();
		// The current time in milliseconds goes in front of the name, so repeated saves for the
		// same meal and day upload under different names.
		String uploadFilename = date.getTime() + "_" + Util.createFileName(mealTime, dayInPlan).substring(3);
		
		// The set plate records the same name the upload below uses, so the server record and the
		// uploaded file match.
		setPlate.setImage(uploadFilename);

		setPlate.setFoodItemsLocationAndOrder(plate.getFoodItemsLocationAndOrder());
		setPlate.setProduct1(plate.getProduct1());
		setPlate.setProduct2(plate.getProduct2());
		setPlate.setProduct3(plate.getProduct3());
		setPlate.setProduct4(plate.getProduct4());
		setPlate.setProduct5(plate.getProduct5());
		setPlate.setBeverage(plate.getBeverage());
		
		// From the userPlate:
		setPlate.setId(userPlate.getId());
		setPlate.setMealName(userPlate.getMealName());
		setPlate.setEatingPlanId(userPlate.getEatingPlanId());
		setPlate.setStyle(userPlate.getStyle());
		setPlate.setDayInPlan(userPlate.getDayInPlan());
		
		setPlate.setCreatedDate(userPlate.getCreatedDate());
		
		PlateSelector.getInstance().updatePlate(setPlate);
		
		if (!isNew) {
			comm.putSetPlateAsync(setPlate);
		}
		else {
			comm.createSetPlateAsync(setPlate);
		}
		
		comm.uploadFile(Util.createFileName(mealTime, dayInPlan), uploadFilename, 
					"Home/Upload", "yes", null);

		// Only an update shows a toast here; a creation shows none.
		if (!isNew) {
			activity.runOnUiThread(new ImageUploadedToastRunnable(this));
		}
		
		return true;
	}
	
	/**
	 * Writes "ViewWidth: w,ViewHeight: h" followed by "ImageNLeft" and "ImageNTop" percentages for
	 * each direct ImageView child tagged "1" to "5", Left before Top. Children are visited in
	 * order, and bringToFront moves a view to the end of its parent's children, so images appear
	 * bottom first in their current stacking order. The string is stored on the current plate,
	 * which is updated in PlateSelector and returned.
	 */
	private UserPlateValue savePlateOrder() {
		StringBuilder sb = new StringBuilder();

		ViewGroup v = (ViewGroup) mCurrentView;
		v = (ViewGroup) v.getChildAt(0);

		sb.append("ViewWidth: ");
		float viewWidth = v.getMeasuredWidth();
		sb.append(viewWidth);
		sb.append(",ViewHeight: ");
		float viewHeight = v.getMeasuredHeight();
		sb.append(viewHeight);

		for (int i = 0; i < v.getChildCount(); i++) {
			View cv = v.getChildAt(i);

			if(cv instanceof ImageView && cv.getTag() != null
					&& (cv.getTag().equals("1") || cv.getTag().equals("2") || cv.getTag().equals("3") || cv.getTag().equals("4") || cv.getTag().equals("5"))) 
			{

				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)cv.getLayoutParams();

				sb.append(",Image").append(cv.getTag()).append("Left: ");
				// Example: leftMargin 100 in a 400 wide container gives 25; topMargin 300 in a 600
				// high container gives 50.
				float RelativeLeft = (p.leftMargin / viewWidth) * 100;
				sb.append(Constants.decimalFormat.format(RelativeLeft));

				sb.append(",Image").append(cv.getTag()).append("Top: ");
				float RelativeTop = (p.topMargin / viewHeight) * 100;
				sb.append(Constants.decimalFormat.format(RelativeTop));
			}
		}

		PlateSelector selector = PlateSelector.getInstance();
		UserPlateValue plate = selector.getCurrentPlate();
		plate.setFoodItemsLocationAndOrder(sb.toString());
		selector.updatePlate(plate);
		
		return plate;
	}

	@Override
	public void hideBeverage(boolean hide) {
		if(hide)
		{
			mImaBeverage_ico.setVisibility(View.INVISIBLE);
			mImaBeverage.setOnClickListener(null);
		}
		else{
			mImaBeverage_ico.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateRestaurantIconOnBeverage(String url) {
		// Loads the given url into the beverage image, with a small placeholder while loading and
		// no_image on failure.
		Picasso.with(getActivity()).load(url).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(mImaBeverage);
	}
	
	@Override
	public void hideReplaceRestaurant() {
		
	}

	@Override
	public void noConnection() {
		PlateFragmentNewActivity activity = (PlateFragmentNewActivity) getActivity();
		if (activity != null) {
			activity.noConnection();
		}
	}
}
