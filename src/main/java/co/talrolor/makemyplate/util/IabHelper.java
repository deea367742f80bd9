/*
 * startSetup binds the billing service, and BillingServiceConnection then calls serviceConnected.
 * serviceConnected checks support and sets mSetupDone, and the operations that talk to the service
 * throw IllegalStateException until that is done or once dispose has run. A purchase spans two
 * calls. launchPurchaseFlow stores the request code, listener and item type and starts the store's
 * screen. handleActivityResult, fed from the Activity's onActivityResult, matches the code, checks
 * the signed data and reports to that listener. Only one asynchronous operation, either a purchase
 * flow or an async inventory query, may be open at a time. Inventory queries page through owned
 * purchases for each item type and fetch SKU details in batches.
 */
package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Google Play In-app Billing (version 3): binds the Play Store's billing service, queries owned
 * purchases and product details, runs the purchase flow and consumes purchases. Every purchase
 * must carry a signature that verifies against the public key given to the constructor; one that
 * does not is refused.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    /**
     * Codes 0 and up are the service's own codes. The negative IABHELPER_ codes are set by this
     * class for failures on the device side, such as a missing bundle, an unreadable response or a
     * failed signature.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    static final int IABHELPER_BAD_RESPONSE = -1002;
    static final int IABHELPER_VERIFICATION_FAILED = -1003;
    static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    static final int IABHELPER_USER_CANCELLED = -1005;
    static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    static final int IABHELPER_MISSING_TOKEN = -1007;
    static final int IABHELPER_UNKNOWN_ERROR = -1008;
    static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    /**
     * These item type strings are sent to the service and stored in each Purchase. consume uses
     * the stored type to refuse anything that is not "inapp".
     */
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String ITEM_TYPE_SUBS = "subs";

    private static final int API_VERSION = 3;
    /**
     * getSkuDetails receives at most this many SKUs per call. querySkuDetails splits longer lists
     * into batches of this size.
     */
    private static final int SKU_DETAILS_BATCH = 20;

    /**
     * Volatile, so a thread other than the one that called dispose still sees the change.
     */
    volatile boolean mDisposed = false;

    private final String mSignatureBase64;
    /**
     * Holds the application context when one exists, so the service binding is not tied to the
     * Activity that was passed in. dispose sets it to null.
     */
    private Context mContext;
    private BillingServiceConnection mServiceConn;
    /**
     * True only if bindService accepted the request. dispose unbinds only in that case.
     */
    private boolean mBound = false;
    /**
     * Package-private because BillingServiceConnection sets it to null on disconnect.
     * serviceConnected is the only place that sets it to a service.
     */
    IInAppBillingService mService;
    /**
     * Set only by a successful check for in-app billing v3 support, and cleared by dispose.
     */
    private boolean mSetupDone = false;
    private boolean mSubscriptionsSupported = false;
    /**
     * Guards a single open asynchronous operation. flagStartAsync throws while this flag is set,
     * and flagEndAsync clears it.
     */
    private volatile boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";

    /**
     * -1 means no purchase flow is waiting. launchPurchaseFlow sets the value, and
     * handleActivityResult compares against it and then resets it.
     */
    private int mRequestCode = -1;
    /**
     * Remembered across the purchase screen, so the Purchase built from its result gets the item
     * type that was requested.
     */
    private String mPurchasingItemType;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    /**
     * The key is stored as given and decoded only when a signature is checked. A bad key therefore
     * shows up later as failed verification, not as an error here.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mSignatureBase64 = base64PublicKey;
    }

    /** Binds the billing service; the listener hears whether in-app billing is supported. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mService != null) {
            // Already bound: check the service's support again.
            serviceConnected(mService.asBinder(), listener);
            return;
        }
        // The explicit package limits the bind to the Play Store app's service. Newer Android
        // versions also refuse implicit service intents.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        mServiceConn = new BillingServiceConnection(this, listener);
        // A true result only means the bind request was accepted. The listener hears later from
        // serviceConnected, once the connection arrives.
        mBound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        // If the bind is refused, the listener hears at once and mSetupDone stays false, so later
        // operations throw.
        if (!mBound && listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Runs when the connection arrives, and again from startSetup when the service is already
     * bound. A connection that arrives after dispose is ignored, and the listener is not called.
     */
    void serviceConnected(IBinder service, OnIabSetupFinishedListener listener) {
        if (mDisposed) {
            return;
        }
        mService = IInAppBillingService.Stub.asInterface(service);
        IabResult result;
        // Stub.asInterface gives null for a null binder, which is reported here as billing
        // unavailable.
        if (mService == null) {
            result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
        } else {
            try {
                String packageName = mContext.getPackageName();
                int response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    result = new IabResult(response, "Error checking for billing v3 support.");
                } else {
                    // Subscriptions are optional. A non-OK answer for "subs" only leaves
                    // mSubscriptionsSupported false, and setup still succeeds.
                    mSubscriptionsSupported = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS)
                            == BILLING_RESPONSE_RESULT_OK;
                    mSetupDone = true;
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
                }
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
            }
        }
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    /**
     * Unbinds only when the earlier bind succeeded, then clears every reference and marks the
     * helper disposed. A second call finds mBound false and skips unbinding.
     */
    public void dispose() {
        mSetupDone = false;
        if (mBound && mServiceConn != null && mContext != null) {
            mContext.unbindService(mServiceConn);
        }
        mBound = false;
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    /**
     * Once flagStartAsync passes, every failure path reaches flagEndAsync below. Only the success
     * path returns with the flag still set, and handleActivityResult clears it when the result
     * comes back.
     */
    private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                    OnIabPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        if (itemType.equals(ITEM_TYPE_SUBS) && !mSubscriptionsSupported) {
            result = new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available.");
        } else {
            try {
                Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
                // A null bundle gives code OK here, because getResponseCode treats null as OK. The
                // missing pendingIntent is what catches that case below.
                int response = getResponseCode(buyIntentBundle == null ? null : buyIntentBundle.get("RESPONSE_CODE"));
                PendingIntent pendingIntent = buyIntentBundle == null ? null
                        : (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                if (response != BILLING_RESPONSE_RESULT_OK || pendingIntent == null) {
                    // An OK response without a BUY_INTENT is reported as IABHELPER_BAD_RESPONSE.
                    // Any other service code, for example 7, is passed on unchanged.
                    result = new IabResult(response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_BAD_RESPONSE : response,
                            "Unable to buy item");
                } else {
                    // These are stored before the intent starts, because handleActivityResult
                    // needs them to match the request code, call the right listener and set the
                    // purchase's type.
                    mRequestCode = requestCode;
                    mPurchaseListener = listener;
                    mPurchasingItemType = itemType;
                    // Sends an empty fill-in Intent with no flag changes. The result comes back
                    // through the Activity's onActivityResult, which must pass it on to
                    // handleActivityResult.
                    act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    return;
                }
            } catch (IntentSender.SendIntentException e) {
                result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
            }
        }
        // The async flag is cleared before the listener runs, so the listener may start another
        // operation at once.
        flagEndAsync();
        if (listener != null) {
            listener.onIabPurchaseFinished(result, null);
        }
    }

    /** Handles the purchase flow's result; answers false for any other request code. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the Activity handle its other request codes. Because of the reset
        // below, a second result with the same code is also refused.
        if (requestCode != mRequestCode) {
            return false;
        }
        mRequestCode = -1;
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // The async operation ends on every outcome, including cancel and bad data.
        flagEndAsync();

        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else if (resultCode == Activity.RESULT_OK) {
            // Reads the response code from the Intent's extras. A missing code counts as OK.
            int response = getResponseCode(data.getExtras() == null ? null : data.getExtras().get("RESPONSE_CODE"));
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                result = new IabResult(response, "Problem purchasing item.");
            } else if (purchaseData == null || dataSignature == null) {
                result = new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature");
            } else {
                try {
                    // The purchase data is parsed before the signature is checked, so a failed
                    // check can name the SKU. Data that cannot be parsed is reported as
                    // IABHELPER_BAD_RESPONSE instead.
                    Purchase p = new Purchase(mPurchasingItemType, purchaseData);
                    if (verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                        purchase = p;
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                    } else {
                        result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + p.getSku());
                    }
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        }
        // The listener is taken and cleared before the call. A purchase flow started again from
        // inside the callback then keeps its own new listener.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (listener != null) {
            listener.onIabPurchaseFinished(result, purchase);
        }
        return true;
    }

    /**
     * Owned purchases (signature verified) and, if asked, the details of the given SKUs. Each SKU is
     * looked up both as an in-app product and as a subscription.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        // Makes blocking calls to the service on the calling thread. queryInventoryAsync runs this
        // on a worker thread instead.
        checkNotDisposed();
        checkSetupDone("queryInventory");
        Inventory inv = new Inventory();
        try {
            List<String> types = new ArrayList<String>();
            types.add(ITEM_TYPE_INAPP);
            // Subscription purchases and details are queried only when setup found subscriptions
            // supported.
            if (mSubscriptionsSupported) {
                types.add(ITEM_TYPE_SUBS);
            }
            for (String itemType : types) {
                int response = queryPurchases(inv, itemType);
                // The first failing query stops everything: the exception propagates, and the
                // partly filled inventory is never returned.
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Error refreshing inventory (querying owned items).");
                }
                // Details are fetched only for moreSkus. When querySkuDetails is true but moreSkus
                // is null, only owned purchases are loaded.
                if (querySkuDetails && moreSkus != null) {
                    response = querySkuDetails(inv, itemType, moreSkus);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                    }
                }
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return inv;
    }

    /** Runs queryInventory on a worker thread; the listener hears on the calling thread. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The async flag set here blocks any other async operation until
        // flagEndAsync runs.
        flagStartAsync("refresh inventory");
        new Thread(new InventoryQueryTask(this, querySkuDetails, moreSkus, listener, new Handler())).start();
    }

    public void consume(Purchase purchase) throws IabException {
        checkNotDisposed();
        checkSetupDone("consume");
        // Subscriptions are refused before any call to the service is made.
        if (!ITEM_TYPE_INAPP.equals(purchase.mItemType)) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION,
                    "Items of type '" + purchase.mItemType + "' can't be consumed.");
        }
        // The token identifies the purchase to the service, so a null or empty token fails here.
        if (TextUtils.isEmpty(purchase.mToken)) {
            throw new IabException(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        }
        try {
            // A blocking call to the service. Any code other than OK is thrown as an IabException
            // that carries that code.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.mToken);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error consuming sku " + purchase.getSku());
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.getSku());
        }
    }

    void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    private void flagStartAsync(String operation) {
        // For example, while a purchase flow is open, queryInventoryAsync throws, and the message
        // names both "refresh inventory" and "launchPurchaseFlow".
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation(" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Each getPurchases call returns one page of purchases and may include an
     * INAPP_CONTINUATION_TOKEN. The loop asks again with that token until no token, or an empty
     * one, comes back. A purchase whose signature fails is logged and left out; it does not make
     * the query fail.
     */
    private int queryPurchases(Inventory inv, String itemType) throws RemoteException, JSONException {
        String continueToken = null;
        do {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, continueToken);
            if (owned == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            int response = getResponseCode(owned.get("RESPONSE_CODE"));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Data and signature entries are paired by index, so there must be at least as many
            // signatures as data entries. Any extra signatures are ignored.
            if (dataList == null || signatureList == null || signatureList.size() < dataList.size()) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (int i = 0; i < dataList.size(); i++) {
                if (verifyPurchase(mSignatureBase64, dataList.get(i), signatureList.get(i))) {
                    inv.addPurchase(new Purchase(itemType, dataList.get(i)));
                } else {
                    Log.w(TAG, "Purchase signature verification failed; the purchase is not counted: " + dataList.get(i));
                }
            }
            // A page's purchases are added to inv before the next page is requested. A failure on
            // a later page therefore leaves inv partly filled, but queryInventory then throws
            // rather than returning it.
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(Inventory inv, String itemType, List<String> skus) throws RemoteException, JSONException {
        // Duplicates are removed while first-seen order is kept. For example, 45 unique SKUs are
        // sent as batches of 20, 20 and 5, with start at 0, 20 and 40.
        List<String> skuList = new ArrayList<String>(new LinkedHashSet<String>(skus));
        for (int start = 0; start < skuList.size(); start += SKU_DETAILS_BATCH) {
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST",
                    new ArrayList<String>(skuList.subList(start, Math.min(start + SKU_DETAILS_BATCH, skuList.size()))));
            Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, querySkus);
            if (skuDetails == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            int response = getResponseCode(skuDetails.get("RESPONSE_CODE"));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // A failing batch returns at once. Details already added to inv from earlier
                // batches are discarded when queryInventory throws.
                return response;
            }
            ArrayList<String> detailsList = skuDetails.getStringArrayList("DETAILS_LIST");
            if (detailsList == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (String json : detailsList) {
                inv.addSkuDetails(new SkuDetails(json));
            }
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** The service leaves RESPONSE_CODE out when it is OK; it may send it as an int or a long. */
    private static int getResponseCode(Object o) {
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            // A long is narrowed to int.
            return (int) ((Long) o).longValue();
        }
        // Any other type, such as a String, is reported as IABHELPER_BAD_RESPONSE.
        return IABHELPER_BAD_RESPONSE;
    }

    /** True only if the signature is the store's SHA1withRSA signature of the data under the given public key. */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails before any cryptographic work is done.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key string is Base64 of an X.509 encoded RSA public key. It is decoded again on
            // every call.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the JSON string as received, so the
            // data must be checked before it is parsed or rewritten.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // A key or signature that cannot be read verifies nothing.
            Log.e(TAG, "Signature verification failed: " + e);
            return false;
        }
    }
}
