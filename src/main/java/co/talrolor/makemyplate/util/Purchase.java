/*
 * Parses one purchase's JSON data into its type, order id, SKU, purchase time and token. Because
 * every lookup uses opt, a missing key gives an empty string or zero instead of an error; only
 * text that is not a JSON object throws.
 */
package co.talrolor.makemyplate.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the billing service reports it in its JSON data. */
public class Purchase {

    final String mItemType;
    final String mOrderId;
    final String mSku;
    final long mPurchaseTime;
    final String mToken;

    Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        // Prefers a "token" key and falls back to "purchaseToken" when it is absent, giving an
        // empty string if neither exists.
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }
}
