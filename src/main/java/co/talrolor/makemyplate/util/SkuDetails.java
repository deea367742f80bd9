/*
 * Parses one product listing's JSON into its SKU, display price, price in micros and currency
 * code, all kept as strings. A missing key becomes an empty string through optString; only text
 * that is not a JSON object throws JSONException.
 */
package co.talrolor.makemyplate.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's listing in the store: its SKU, formatted price, currency code and price in micros. */
public class SkuDetails {

    private final String mSku;
    private final String mPrice;
    private final String mPriceAmountMicros;
    private final String mCurrency;

    SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        // Kept as the text the JSON gives, with no numeric parsing here, so a missing value reads
        // as an empty string rather than zero.
        mPriceAmountMicros = o.optString("price_amount_micros");
        mCurrency = o.optString("price_currency_code");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getPriceAmountMicros() {
        return mPriceAmountMicros;
    }
}
