package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.adapter.ProductReplacementAdapter;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.ProductReplacement;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.CustomTypefaceSpan;
import co.talrolor.makemyplate.util.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 
 * Simple fragment that allows the user to replace certain product
 * from the eating plan by other
 * 
 */
public class ProductReplaceFragment extends Fragment implements IPicassoImageCallback{
	
	protected static final String SCREEN_NAME = "Products Replacement";

	/**
	 * Description of the arguments for the new fragment:
	 * ARG_GROUP_ID - {@link Integer} represents group id of the products
	 * ARG_PRODUCT_ID - {@link Integer} represents product id for the products to be replaced.
	 */
	private static final String ARG_GROUP_ID = "param1";
	private static final String ARG_PRODUCT_ID = "param2";

	private int mGroupId;
	private int mProductId;
	
	private PicassoImageCallback mPicassoImageCallback;
	protected int mImageLoadedCounter;
	
	List<ProductReplacement> productList = new ArrayList<ProductReplacement>();
	
	/**
	 * When this fragment's view is created again, onCreateView() clears its adapter and refills
	 * it rather than creating a new one.
	 */
	private ProductReplacementAdapter mProductReplacementAdapter;
	
	OnReplaceProductFragmentSelected mListener;

	protected int mNewProductId;

	/**
	 * Ids keep their default of 0 when the fragment is created without arguments.
	 */
	Map<Integer, Integer> mDayAFCount = null;
	
	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnReplaceProductFragmentSelected {
		void onProductReplaced(int newProductId);
		void onProductReplacedDone();
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param group_id group id of the products.
	 * @param product_id id of the product to be replaced.
	 * @return A new instance of fragment ProductReplaceFragment.
	 */
	public static ProductReplaceFragment newInstance(int group_id, int product_id) {
		ProductReplaceFragment fragment = new ProductReplaceFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_GROUP_ID, group_id);
		args.putInt(ARG_PRODUCT_ID, product_id);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Required empty public constructor.
	 */
	public ProductReplaceFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mGroupId = getArguments().getInt(ARG_GROUP_ID);
			mProductId = getArguments().getInt(ARG_PRODUCT_ID);
		}
		mPicassoImageCallback  = new PicassoImageCallback(ProductReplaceFragment.this);
	}

	
	private void initList() {
		List<ProductValue> productsPerEatingGroup;
		// Returns null when nothing can be loaded. In that case an error is logged and productList
		// is left unchanged, so the screen shows whatever it already held.
		productsPerEatingGroup = EntityManager.getInstance().getProductsPerGroup(getActivity(), mProductId, mGroupId);
		if (productsPerEatingGroup == null){
			Log.e("ProductReplacement", "Error: productsPerEatingGroup is empty!");
			
		}
		else {
			// Each call builds a new list, so a view created again does not list every product
			// twice.
			productList = new ArrayList<ProductReplacement>();
			EatingPlanValue cep = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
			
			// Create new comparison currentDate - delta_days
			
			Calendar calendar = Calendar.getInstance();
			if(cep != null){
				// Moves the reference time back by the plan's new-product period. For example,
				// with a period of 7 days, "new" means created after this same time of day 7 days
				// ago. When there is no current plan, the reference is the present moment.
				calendar.add(Calendar.DATE, - cep.getProductNewPeriod());
			}
			
			// Sorted before the loop, so the list rows follow this comparator's order.
			Collections.sort(productsPerEatingGroup, new ProductDateComparator(this));
			
			//Initialize the screen with all products contains. No filtering!
			for (ProductValue product2Add : productsPerEatingGroup){
				
				// Update the ProductValue from manual from NDB
				Util.fillProductFromNDB(product2Add,EntityManager.getInstance().getNDB(getActivity(), product2Add.getNDB()));
				
				StringBuilder sb;
				SpannableString spanString;
				
				sb= new StringBuilder();
				
				//Second line created
				//building second line:
				//2oz -cals
				//2oz | x A-F | New | - cals
				
								
				double rawAmount = product2Add.getAmount();
				String unit = product2Add.getUnit();
				String unitSuffix = " ";
				
				// A translated unit, when present, replaces the raw unit. The chosen unit is
				// always preceded by a single space.
				if (!TextUtils.isEmpty(product2Add.getUnitTranslatedValue())) {
					unit = product2Add.getUnitTranslatedValue();
				}
				
				unitSuffix+=unit;
				
				String productAmount = rawAmount + unitSuffix; // double value
						
				// Whole amounts drop the fractional part, so 2.0 with unit oz shows as "2 oz",
				// while 2.5 stays "2.5 oz".
				if (rawAmount % 1 == 0) {
					//real amount is 2.0 and not 2.3 for example
					productAmount = (int) rawAmount + unitSuffix;
				}
								
				sb.append(productAmount);
				sb.append(" | ");
				sb.append(product2Add.getCalories());
				sb.append(" " + getString(R.string.CaloriesButton) + " ");
				
				
				String spaceBet1Char = "  ";
				
				//style first part:
				spanString = new SpannableString(sb.toString());
					if (Util.isDavidNewPhase2or3()) {
						
						boolean isAF = false;
						//The product is A-F if any of its food groups belongs to the A-F flow.
						String[] productGroupsArray = product2Add.getGroupIDs().split(","); //split groups by ,
						if (Util.isDavidNewPhase2or3()){
							for (String group_id : productGroupsArray) {
								
								if (Util.isAToFNewFlow(group_id)) {
									isAF = true;
									break;
								}
							}
						}
						
						if (isAF){
							sb.append(spaceBet1Char);
							sb.append("A-F");
							sb.append(spaceBet1Char);
							
							String afSignText = spaceBet1Char + "A-F" + spaceBet1Char;
							spanString	= new SpannableString(sb.toString());
							//Mark the A-F sign at the end of the line
							spanString.setSpan(new BackgroundColorSpan(Color.parseColor("#f68e56")), spanString.length() - afSignText.length(), spanString.length(), 0);
							spanString.setSpan(new ForegroundColorSpan(Color.WHITE), spanString.length() - afSignText.length(), spanString.length(), 0);
							spanString.setSpan(new CustomTypefaceSpan("", Constants.TFRobotoRegular), spanString.length() - afSignText.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							spanString.setSpan(new RelativeSizeSpan(0.7f), spanString.length() - afSignText.length(), spanString.length(), 0);
						} else
							spanString	= new SpannableString(sb.toString());
					} else
						spanString	= new SpannableString(sb.toString());
				
				//style date part, if new:
				//An item is considered NEW if its add date is within the eating plan's new-product period
				Date createdDate = null;
				// A missing or unparseable creation date leaves createdDate null, and the product
				// is then never marked as new.
				if (!TextUtils.isEmpty(product2Add.getCreatedDate())) {
					try {
						//2014-03-13 13:51:45
						createdDate = Constants.msFullDateFormat.parse(product2Add.getCreatedDate());
					} catch (ParseException e) {/*DO NOTHING*/}
				}

				//For the new products, let them know they are new
				boolean isNew = createdDate != null && createdDate.compareTo(calendar.getTime())>0;
				// Comparison is strict, so a product created exactly at the reference time does
				// not count as new.
				if (isNew){
					
					//This text represents the New sign to the client
					String newSignText = " " + getString(R.string.New) + " ";
					
					//Append the text to our original text
					sb.append(newSignText);
					//And create new Spannable for custom properties, keeping the A-F sign's spans
					spanString	= new SpannableString(TextUtils.concat(spanString, newSignText));
					//Make background
					spanString.setSpan(new BackgroundColorSpan(Color.parseColor("#f68e56")), spanString.length() - newSignText.length(), spanString.length(), 0);
					//Make forground of the text
					spanString.setSpan(new ForegroundColorSpan(Color.WHITE), spanString.length() - newSignText.length(), spanString.length(), 0);
					//Custom typeface
					spanString.setSpan(new CustomTypefaceSpan("", Constants.TFRobotoRegular), spanString.length() - newSignText.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
								
				productList.add(createProductReplacement(product2Add.getId(), product2Add.getName(), spanString, product2Add.getImage()));
			}
		}
	}
	private ProductReplacement createProductReplacement(int productId, String firstLine, SpannableString secondLine, String image) {
		ProductReplacement replacement = new ProductReplacement();
		
		replacement.setProductId(productId);
		replacement.setFirstLine(firstLine);
		replacement.setSecondLine(secondLine);
		// The stored image is a URL: the products URL prefix followed by the image name.
		replacement.setImage(Constants.IMAGES_PRODUCTS_URL + image);
		return replacement;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		View view = inflater.inflate(R.layout.replace_item_list, container, false);
		
		// Init the list
		initList();
		
		// Create ProductReplacementAdapter:
		
		ListView lv = (ListView) view.findViewById(R.id.listView);
		
		if (mProductReplacementAdapter == null) {
			mProductReplacementAdapter = new ProductReplacementAdapter(productList, getActivity(), mPicassoImageCallback, ProductReplaceFragment.this);
		} else {
			mProductReplacementAdapter.clear();
			mProductReplacementAdapter.addAll(productList);
		}
		lv.setAdapter(mProductReplacementAdapter);
		lv.setOnItemClickListener(new ProductReplaceItemClickListener(ProductReplaceFragment.this));
		
		Button done = (Button) view.findViewById(R.id.done_products);
		done.setOnClickListener(new ProductReplaceDoneClickListener(ProductReplaceFragment.this));
		
		return view;
	}
	
	/**
	 * Show me warning dialog
	 */
	private void areYouSureDialog(int af) {
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(ProductReplaceFragment.this.getActivity());
		
		builder.setTitle("");
		String warningMessage = null;
		
		if (af+1 == 2){
			warningMessage = getString(R.string.af2Warning);
			
		} else
			
		if (af+1 == 3){
			warningMessage = getString(R.string.af3Warning);
		}
		
		builder
		.setMessage(warningMessage)
		.setCancelable(false)
		.setPositiveButton(getString(R.string.Yes), new ProductReplaceConfirmListener(ProductReplaceFragment.this))
		.setNegativeButton(getString(R.string.No), new ProductReplaceCancelListener(ProductReplaceFragment.this));
		
		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnReplaceProductFragmentSelected) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnReplaceProductFragmentSelected");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	public void onButtonPressed(int newProductId) {
		if (mListener != null) {
			mListener.onProductReplaced(newProductId);
		}
	}

	@Override
	public void addImage() {
		mImageLoadedCounter++;
	}

	@Override
	public void noConnection() {
		
	}

	@Override
	public void removeImage() {
		mImageLoadedCounter--;
	}
}
