/*
 * Runs an in-app subscription purchase for the user's current eating plan through IabHelper and
 * reports to a DashboardActivity. paySubscriptionToCurrentPlan must come first: it stores the
 * activity and the plan's product, then builds and starts the helper. Inventory and purchase
 * results come in through queryInventoryFinished and purchaseFinished, and makePayment launches
 * the purchase flow. A finished purchase is recorded, tracked and written to shared preferences,
 * and the payment dialog is then dismissed.
 */
package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import co.talrolor.makemyplate.DashboardActivity;
import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.InAppProductValue;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.IntercomManager;

import java.util.Date;

public class UtilPaymentHelper {
		private final static String TAG = "UtilPaymentHelper";
		/**
		 * The request code the purchase flow is launched with; handleActivityResult hands results
		 * to the helper.
		 */
		private static final int PAYMENT_REQUEST_CODE = 10001;
		
		/**
		 * Picks what queryInventoryFinished reports: purchase state when true, price when false.
		 */
		private boolean mCheckSubscription = false;
	

		/**
		 * Cast to DashboardActivity in the callbacks, so the activity passed in must be one.
		 */
		private Activity mActivity = null;
	
		IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new PaymentQueryInventoryListener(this);
		private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener  = new PaymentPurchaseListener(this);
		IabHelper mHelper;
		InAppProductValue mInAppProductValue = null;
				
		Inventory mInventory;
		
	public void paySubscriptionToCurrentPlan(Activity activity) {
		

		mActivity = activity;
		// The current plan is used without a null check, so it must exist; its product id selects
		// the product row.
		int inAppId = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext()).getInAppProductId();
		mInAppProductValue = EntityManager.getInstance().getInAppProductById(
										MyApp.getAppContext(),
										inAppId);
		
		// With no matching product nothing is set up and no message is shown, and later
		// makePayment calls do nothing.
		if (mInAppProductValue != null) {
			
			String AndroidSecurityPublicKey = "YOUR_PLAY_PUBLIC_KEY_PART_1";
			
			setupPayment(AndroidSecurityPublicKey);			
		}//TODO: Display toast if DB hasn't been downloaded yet	
	}
	

	private void setupPayment(String AndroidSecurityPublicKey) {
		// the public key is passed in two parts
		AndroidSecurityPublicKey += "YOUR_PLAY_PUBLIC_KEY_PART_2";
		// Built once and reused with its first key, but startSetup runs again on every call.
		if (mHelper == null) {
			mHelper = new IabHelper(MyApp.getAppContext(), AndroidSecurityPublicKey);
		}
		mHelper.startSetup(new PaymentSetupListener(this));
		
	}
	
	public void purchaseFinished(String orderId, long purchaseTime) {
		
		EatingPlanValue eatingPlanValue = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
		
		Log.d(TAG, "Finished purchase at: " + new Date(purchaseTime) + " EatingPlanId: " + eatingPlanValue.getId() );
		
		Toast.makeText(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.PurchaseComplete), Toast.LENGTH_SHORT).show();
		
		
		EntityManager.getInstance().createInAppPurchase(
				MyApp.getAppContext(),
				mInAppProductValue, 
				Util.getUserName(),
				orderId);				
	
		String emailAddress = Util.getSharedPreferences().getString("prefEmailAddrss", "");
		boolean mixpanelDisabled = Mixpanel.getDisabled();
		// Tracking is forced on for this one event and then set back, so the purchase is reported
		// whatever the stored setting is.
		Mixpanel.setDisabled(false);
					Mixpanel.trackEventNew("Purchase plan", 
							   "Eating plan name", eatingPlanValue.getEatingPlanName(), 
							   "User email", emailAddress);
		Mixpanel.setDisabled(mixpanelDisabled);
		
		finalizePayment("PURCHASED");
	
	}
	
	 private void finalizePayment(String code) { //TODO: change code to ID or BusinessOwnerName

	  		SharedPreferences.Editor editor = Util.getSharedPreferences().edit();

			//Set the code
			editor.putString("EatingPlanCode", code);
			 
			 //show mealplan instead of marketplace
			editor.putBoolean("ShowMarketPlace", false); 
			editor.putBoolean("LogoutProcessPref", false);
			//add businessOwnerId
	        EatingPlanValue currentEatingPlanValue = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
			editor.putInt("BusinessOwnerId", currentEatingPlanValue.getBusinessOwnerId());
			editor.apply();
			 
			 // apply updates the in-memory preferences at once, so planChosen's reads already see
			 // these values.
			 planChosen();
 }
	
	private void planChosen() {
		SharedPreferences prefs = Util.getSharedPreferences();  
		SharedPreferences.Editor editor = prefs.edit();

		//clear existed cheat days
		editor.putBoolean("ShowPreferences", false);
		editor.putBoolean("ShouldCheckTime", true);
		// Putting a null set removes the key, which clears any stored cheat meals.
		editor.putStringSet("EatingPlanCheatMeal", null);
		// Read from stored preferences rather than from the purchased plan; 0 if the key was never
		// written.
		int eatingPlanId = prefs.getInt("EatingPlanId", 0);
		editor.apply();
		
	    IntercomManager.getInstance().updateUser(true);

		Util.addPlanUsage(eatingPlanId, MyApp.getAppContext(), "Registered");
	    ((DashboardActivity)mActivity).dismissPaymentDialog();
	    
	    
	    
		
		
	}
	
	
	
	/**
	 * mInAppProductValue must be set whenever inventory is non-null. With mCheckSubscription true
	 * and a null inventory, details stays null, so "?" is reported without touching inventory. An
	 * empty string signals an existing subscription.
	 */
	public void queryInventoryFinished(Inventory inventory) {
		SkuDetails details = null;
		if (inventory != null) {
			details = inventory.getSkuDetails(mInAppProductValue.getAndroidId());
		}
		
		if (mCheckSubscription) {
			if (details == null || !inventory.hasPurchase(details.getSku())) {
				((DashboardActivity)mActivity).updatePurchased(details == null ? "?" : details.getPrice());
			} else {
				//already subscribed
				((DashboardActivity)mActivity).updatePurchased("");
			}
		} else {
			if (details != null && inventory.hasDetails(details.getSku())) {
				((DashboardActivity)mActivity).updatePrice(details.getPrice());	
			} else {
				Toast.makeText(mActivity, "Error with ImAppProductId, please check value for eating plan: " + mInAppProductValue.getAndroidId(), Toast.LENGTH_LONG).show();
				((DashboardActivity)mActivity).updatePrice("?");	//TODO: set default price or hard code price or hide button (even better)
			}
		}	
}
	
	public void makePayment() {
		try {
			// Without a product nothing happens; with one, mHelper must already exist from
			// setupPayment.
			if(mInAppProductValue != null) { 
				
				String mDeveloperPayload = "YOUR_DEVELOPER_PAYLOAD";
				
				mHelper.launchSubscriptionPurchaseFlow(
						mActivity,
						mInAppProductValue.getAndroidId(),
						PAYMENT_REQUEST_CODE,
						mPurchaseFinishedListener,
						mDeveloperPayload);
			}
		} catch (IllegalStateException e) {
			// The exception is printed and swallowed, so the caller gets no sign that the flow did
			// not start.
			e.printStackTrace();
		}
	}
	
	public boolean handleActivityResult (int requestCode, int resultCode, Intent data) {
		// Needs mHelper, which exists only after paySubscriptionToCurrentPlan found a product;
		// returns whether the helper handled the result.
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	
	public boolean ismCheckSubscription() {
		return mCheckSubscription;
	}

	public void setCheckSubscription(boolean isCheckSubscription) {
		this.mCheckSubscription = isCheckSubscription;
	}

	
	}
