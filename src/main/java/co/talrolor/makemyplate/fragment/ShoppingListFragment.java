/*
 * Builds a list fragment of products with quantities. With list id 0, onCreate gathers products
 * from the user's plates: every plate in the plan when Util.isWeightLoss() holds, otherwise the
 * plates of the given days. A repeated product merges into one row with the amounts summed. Any
 * other id loads the product ids of the stored list named by the current eating plan. Each builder
 * fills the shared shoppingList with header rows first, and the adapter created afterwards shows
 * it. The host activity must implement OnShoppingListListener, which the day-based builder tells
 * how many product rows it made.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.adapter.ShoppingListAdapter;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.entities.ShoppingItem;
import co.talrolor.makemyplate.entities.ShoppingList;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShoppingListFragment extends ListFragment implements IPicassoImageCallback
{
	/**
	 * Screen name reported to the tracker in onCreate.
	 */
	private static final String SCREEN_NAME = "Shopping list Screen";

	/**
	 * ARG_SHOPPING_LIST_ID carries the shopping list id that newInstance puts in as an int.
	 */
	private static final String ARG_DAYS = "param1";
	private static final String ARG_SHOPPING_LIST_ID = "param2";

	private ArrayList<String> mDays;
	private int mShoppingListId;
	private ShoppingListAdapter mShoppingListAdapter;
	private PicassoImageCallback mPicassoImageCallback;
	private ShoppingList mShoppingList;

	private OnShoppingListListener mListener;

	/**
	 * Rows the adapter shows, header rows first; the builder chosen in onCreate clears and refills
	 * this list before the adapter wraps it.
	 */
	List<ShoppingItem> shoppingList = new ArrayList<ShoppingItem>();
	
	public ShoppingListFragment()
	{
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment ShoppingListFragment.
	 */
	public static Fragment newInstance(ArrayList<String> days, String param2, int shoppingListId)
	{
		ShoppingListFragment fragment = new ShoppingListFragment();
		Bundle args = new Bundle();
		args.putStringArrayList(ARG_DAYS, days);
		args.putInt(ARG_SHOPPING_LIST_ID, shoppingListId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Util.runTracker(getActivity().getApplication(), SCREEN_NAME);
		if (getArguments() != null)
		{
			mDays = getArguments().getStringArrayList(ARG_DAYS);
			mShoppingListId = getArguments().getInt(ARG_SHOPPING_LIST_ID);
		}

		// Id 0, which is also what getInt returns when no id was stored, means build from the
		// user's plates; any other id loads the plan's stored list.
		if(mShoppingListId == 0)
		{
			
			if (Util.isWeightLoss())
			{
				initShoppingListSavedProducts();
			}
			else
			{
				initShoppingList(mDays);
			}
			
		}
		else
		{
			initExternalShoppingList();
		}

		mPicassoImageCallback = new PicassoImageCallback(this);
		// The adapter is created after a builder has run, so it starts out with the finished rows.
		mShoppingListAdapter = new ShoppingListAdapter(shoppingList, getActivity(), mPicassoImageCallback, this);
		setListAdapter(mShoppingListAdapter);
	}

	private void initExternalShoppingList()
	{
		EatingPlanValue plan = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
		// With no plan, or with a plan list id that is null or "0", the method returns and the
		// list stays empty.
		if (plan == null || plan.getShoppingListId() == null || plan.getShoppingListId().equals("0"))
		{
		 return;
		}
		int shoppingListId = Integer.parseInt(plan.getShoppingListId());
		mShoppingList = EntityManager.getInstance().getShoppingList(getActivity(), shoppingListId);
		List<Integer> productIDs = new ArrayList<Integer>();

		// Product ids are stored comma-separated: "12, 7" gives 12 and 7 after trimming.
		String[] idTexts = mShoppingList.getProductIDs().split(",");
		for (String idText : idTexts)
		{
		   productIDs.add(Integer.parseInt(idText.trim()));
		}

		List<ProductValue> productsPerDay = EntityManager.getInstance().getProductsById(getActivity(), productIDs);
		if (productsPerDay == null)
		{
			Log.e("ShoppingList", "Error: productsPerDay is empty!");
		}
		else
		{
			shoppingList.clear();
			// empty header row
			shoppingList.add(new ShoppingItem(0, null, "", ""));
			for (ProductValue plateProduct : productsPerDay)
			{
				String unit = plateProduct.getUnit();
				if (!TextUtils.isEmpty(plateProduct.getUnitTranslatedValue()))
				{
					unit = plateProduct.getUnitTranslatedValue();
				}

				// The amount is joined to the unit as it is, without the whole-number trimming
				// that the plate builders apply.
				shoppingList.add(new ShoppingItem(plateProduct.getId(), Constants.IMAGES_PRODUCTS_URL + plateProduct.getImage(), plateProduct.getName(), plateProduct.getAmount() + " " + unit));
			}
		}
	}

	private void initShoppingList(ArrayList<String> days)
	{
		// Rows here are the must-have header, then, when days are given, a second header followed
		// by the merged products.
		shoppingList.clear();
		// must-have products header
		shoppingList.add(new ShoppingItem(0, null, getString(R.string.mustHaveProducts), getString(R.string.quantity)));
		if (days != null)
		{
			// rest-of-products header
			shoppingList.add(new ShoppingItem(0, null, getString(R.string.restOfProducts), getString(R.string.quantity)));
			for (String day : days)
			{
				if (day != null)
				{
					// The day id is the text before the first "%" and then before the first "_":
					// "3_a%b" gives 3. Negative ids are skipped.
					Integer dayId = Integer.valueOf(day.split("%")[0].split("_")[0]);

					if(dayId > -1)
					{
						List<UserPlateValue> platesPerDay = PlateSelector.getInstance().getPlatesByDay(dayId);
						if (platesPerDay != null)
						{
							addProductsToShoppingListPerDay(platesPerDay, false);
						}
						else
						{
							// A day whose plates come back null ends the build at once, before the
							// listener is told the count.
							return;
						}
					}
				}
			}
		}
		// The count leaves out the headers: with days there are two, so 5 rows report 3; without
		// days the single header reports 0. mListener is already set because onAttach runs before
		// onCreate.
		if (days != null)
		{
			mListener.onFragmentInteraction(shoppingList.size() - 2);
		}
		else
		{
			mListener.onFragmentInteraction(shoppingList.size() - 1);
		}
	}

	private void initShoppingListSavedProducts()
	{
		shoppingList.clear();
		// products header
		shoppingList.add(new ShoppingItem(0, null, getString(R.string.Products), getString(R.string.quantity)));
		// Takes every plate in the plan under one header, and tells the listener no count.
		List<UserPlateValue> platesPerDay = PlateSelector.getInstance().getPlatesInPlan();
		addProductsToShoppingListPerDay(platesPerDay, false);
	}

	private void addProductsToShoppingListPerDay(List<UserPlateValue> platesPerDay, boolean overWrite)
	{
		List<Integer> productIDs = new ArrayList<Integer>();
		for (UserPlateValue plateValue : platesPerDay)
		{
			if (plateValue.getDishId() == 0)
			{
				productIDs.add(plateValue.getProduct1());
				productIDs.add(plateValue.getProduct2());
				productIDs.add(plateValue.getProduct3());
				productIDs.add(plateValue.getProduct4());
				productIDs.add(plateValue.getProduct5());
			}
		}

		// With overWrite, duplicate ids collapse through a HashSet, which also loses their order,
		// and each product is added as a new row.
		if (overWrite)
		{
			Set<Integer> set = new HashSet<Integer>();
			set.addAll(productIDs);
			productIDs.clear();
			productIDs.addAll(set);
		}

		List<ProductValue> productsPerDay = EntityManager.getInstance().getProductsById(getActivity(), productIDs);
		if (productsPerDay == null)
		{
			Log.e("ShoppingList", "Error: productsPerDay is empty!");
		}
		else if (overWrite)
		{
			for (ProductValue plateProduct : productsPerDay)
			{
				double number = plateProduct.getAmount();
				String unit = plateProduct.getUnit();
				if (!TextUtils.isEmpty(plateProduct.getUnitTranslatedValue()))
				{
					unit = plateProduct.getUnitTranslatedValue();
				}
				String text = number + " " + unit;
				// Whole amounts drop the decimal part: 3.0 with "kg" gives "3 kg", and 2.5 gives
				// "2.5 kg", the "amount unit" form that adding to a row reads.
				text = (number % 1 == 0.0) ? (int) number + " " + unit : text;
				shoppingList.add(new ShoppingItem(plateProduct.getId(), Constants.IMAGES_PRODUCTS_URL + plateProduct.getImage(), plateProduct.getName(), text));
			}
		}
		else
		{
			// Otherwise each product is looked up by id among the rows already present, including
			// rows added earlier in this loop, so repeats merge into one row.
			boolean found = false;
			ShoppingItem item = null;
			for (ProductValue plateProduct : productsPerDay)
			{
				for (ShoppingItem shopProduct : shoppingList)
				{
					// item is left on the matching row when a match is found; found is reset after
					// each merge so the next product searches afresh.
					item = shopProduct;
					if (shopProduct.getProductId() == plateProduct.getId())
					{
						found = true;
						break;
					}
				}
				if (found)
				{
					// Add the new amount to the amount already in the list
					String[] oldAmount = item.getRightText().split(" ");
					double amount = Double.valueOf(oldAmount[0]);
					amount += plateProduct.getAmount();
					// The row's unit is kept and the amounts are summed: "2 kg" plus 1.5 gives
					// "3.5 kg", and plus 1 gives "3 kg".
					if (amount % 1 == 0.0)
					{
						item.setRightText((int) amount + " " + oldAmount[1]);
					}
					else
					{
						item.setRightText(amount + " " + oldAmount[1]);
					}
					found = false;
				}
				else
				{
					double number = plateProduct.getAmount();
					String unit = plateProduct.getUnit();
					if (!TextUtils.isEmpty(plateProduct.getUnitTranslatedValue()))
					{
						unit = plateProduct.getUnitTranslatedValue();
					}
					String text = number + " " + unit;
					text = (number % 1 == 0.0) ? (int) number + " " + unit : text;
					shoppingList.add(new ShoppingItem(plateProduct.getId(), Constants.IMAGES_PRODUCTS_URL + plateProduct.getImage(), plateProduct.getName(), text));
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			mListener = (OnShoppingListListener) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach()
	{
		// Drops the reference to the activity so that the detached fragment no longer holds it.
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public void addImage()
	{
	}

	@Override
	public void removeImage()
	{
	}

	@Override
	public void noConnection()
	{
	}

	/**
	 * Implemented by the host activity; it receives the number of product rows, headers excluded,
	 * after a day-based build.
	 */
	public interface OnShoppingListListener
	{
		public void onFragmentInteraction(int itemsSize);
	}

}
