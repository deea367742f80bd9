/*
 * Checks what each marketplace plan page does when its Go button is clicked. Results are read from
 * the stored plan prefs, the latest toast, the next started activity and rows recorded by the
 * backend. marketplace() resets to a new user and waits until the pages are built, and hasRow
 * polls the backend because its rows can appear after the click returns. The paid-subscription
 * test installs a PaidStore billing service holding a freshly generated RSA key pair. It also
 * gives the activity an IabHelper with the matching public key before setup, so the signed
 * purchase the store returns can be checked and the plan is granted.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;

import co.talrolor.makemyplate.util.IabHelper;

import static co.talrolor.makemyplate.DailyScreen.text;
import static co.talrolor.makemyplate.MarketPlaceTest.newUser;
import static co.talrolor.makemyplate.MarketPlaceTest.page;
import static co.talrolor.makemyplate.MarketPlaceTest.pagesBuilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Choosing a plan by its method (pages: 0 FREE 74, 1 TRIAL 78, 2 phased 84, 3 SUBSCRIPTION 88, 4 CODE 90). */
public class ChoosePlanTest extends AppTest {
    /**
     * PaidStore only lists and sells this SKU, so it has to match what page 3 asks billing about,
     * or no price or purchase is offered.
     */
    private static final String PALEO_SKU = "co.talrolor.makemyplate.sub.paleo";

    private static MarketPlaceActivity marketplace() throws InterruptedException {
        newUser();
        return pagesBuilt(launch(MarketPlaceActivity.class, new Intent()));
    }

    private static boolean hasRow(String set, String field, String value) throws InterruptedException {
        // Makes up to 100 tries, each a pass over the rows, a 20 ms sleep and an idle, so about
        // two seconds in all. Rows without the field are skipped, values are compared as strings,
        // and false is returned if no row matches in time.
        for (int i = 0; i < 100; i++) {
            for (JsonObject row : backend.rows(set)) {
                if (row.has(field) && row.get(field).getAsString().equals(value)) return true;
            }
            Thread.sleep(20);
            idle(0);
        }
        return false;
    }

    @Test
    public void aFreePlanGoesOnToItsIntroduction() throws Exception {
        MarketPlaceActivity marketplace = marketplace();
        View free = page(marketplace, 0);
        assertEquals(marketplace.getString(R.string.StartEatingPlan), text(free, R.id.marketplaceBtnGo));
        free.findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);
        Intent next = nextStarted(marketplace);
        assertEquals(IntroductionV3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(74, prefs().getInt("EatingPlanId", 0));
        assertEquals("FREE", prefs().getString("EatingPlanCode", ""));
        assertTrue(hasRow("EatingPlanUsages", "Status", "Registered"));
    }

    @Test
    public void aCodePlanRefusesAWrongCodeAndTakesTheRightOne() throws Exception {
        MarketPlaceActivity marketplace = marketplace();
        View vegan = page(marketplace, 4);
        EditText code = (EditText) vegan.findViewById(R.id.editTextPlanCode);
        code.setText("VEGAN2023");
        vegan.findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);
        assertEquals(marketplace.getString(R.string.WrongCodePleaseTryAgain), ShadowToast.getTextOfLatestToast());
        // A wrong code shows WrongCodePleaseTryAgain and leaves EatingPlanId at its default of 0,
        // meaning no plan is stored.
        assertEquals(0, prefs().getInt("EatingPlanId", 0));

        // The same field and button then accept the right code, storing plan 90 and keeping the
        // entered code as EatingPlanCode.
        code.setText("VEGAN2024");
        vegan.findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);
        assertEquals(marketplace.getString(R.string.CodeVerified), ShadowToast.getTextOfLatestToast());
        assertEquals(90, prefs().getInt("EatingPlanId", 0));
        assertEquals("VEGAN2024", prefs().getString("EatingPlanCode", ""));
    }

    @Test
    public void anUnpaidSubscriptionGivesNoPlan() throws Exception {
        MarketPlaceActivity marketplace = marketplace();
        View paleo = page(marketplace, 3);
        // When billing gives no price, the button shows '?' between the two strings, with two
        // spaces in front of it.
        assertEquals(marketplace.getString(R.string.subscribeForOnly) + "  ?" + marketplace.getString(R.string.perMonth),
                text(paleo, R.id.marketplaceBtnGo));
        paleo.findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);
        // No buy intent was sent and no screen was started, so both plan prefs keep their
        // defaults.
        assertNull(Shadows.shadowOf(marketplace).getLastIntentSenderRequest());
        assertNull(nextStarted(marketplace));
        assertEquals(0, prefs().getInt("EatingPlanId", 0));
        assertEquals("", prefs().getString("EatingPlanCode", ""));
    }

    @Test
    public void aPaidSubscriptionGivesThePlan() throws Exception {
        // A new pair is made on each run: PaidStore signs with the private half and the app checks
        // with the public half.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        PaidStore store = new PaidStore(keys);
        registerBilling(store);
        newUser();
        ActivityController<MarketPlaceActivity> controller = Robolectric.buildActivity(MarketPlaceActivity.class, new Intent());
        // The helper is given the Base64 of the public key's X.509 encoding and is assigned before
        // setup(), which runs the activity's create, start and resume.
        controller.get().mHelper = new IabHelper(RuntimeEnvironment.getApplication(),
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        controller.setup();
        idle(0);
        MarketPlaceActivity marketplace = pagesBuilt(controller.get());
        View paleo = page(marketplace, 3);
        // Because the store lists the SKU at $9.99, that price now fills the spot that shows '?'
        // in the unpaid test.
        assertEquals(marketplace.getString(R.string.subscribeForOnly) + "  $9.99" + marketplace.getString(R.string.perMonth),
                text(paleo, R.id.marketplaceBtnGo));
        paleo.findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);

        // The store's buy screen answers with the signed purchase.
        ShadowActivity.IntentSenderRequest buy = Shadows.shadowOf(marketplace).getLastIntentSenderRequest();
        // RESPONSE_CODE 0 marks success; the purchase JSON built in getBuyIntent is returned along
        // with its signature over those exact bytes.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", store.purchase).putExtra("INAPP_DATA_SIGNATURE", store.sign(store.purchase));
        // callOnActivityResult passes the result straight to onActivityResult under the request
        // code the buy request used.
        Shadows.shadowOf(marketplace).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, result);
        idle(100);

        assertEquals(marketplace.getString(R.string.PurchaseComplete), ShadowToast.getTextOfLatestToast());
        assertEquals(IntroductionV3Activity.class.getName(), nextStarted(marketplace).getComponent().getClassName());
        // A checked purchase stores plan 88 with code PURCHASED, and the orderId GPA.0001 from the
        // purchase JSON is recorded as the receipt.
        assertEquals(88, prefs().getInt("EatingPlanId", 0));
        assertEquals("PURCHASED", prefs().getString("EatingPlanCode", ""));
        assertTrue(hasRow("InAppPurchases", "ReceiptId", "GPA.0001"));
    }

    /** Test code only: a store that lists the Paleo subscription and sells it, signing with the test's key. */
    static class PaidStore extends BillingServiceStandIn {
        final KeyPair keys;
        /**
         * Holds the JSON of the last buy request; only getBuyIntent sets it, so the buy step has
         * to run before the test signs it.
         */
        String purchase;

        PaidStore(KeyPair keys) {
            this.keys = keys;
        }

        String sign(String data) {
            try {
                // Produces a SHA1withRSA signature over the UTF-8 bytes, Base64-encoded; checked
                // exceptions from the provider are rethrown as IllegalStateException so callers
                // need no throws clause.
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(keys.getPrivate());
                signature.update(data.getBytes(StandardCharsets.UTF_8));
                return Base64.getEncoder().encodeToString(signature.sign());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            Bundle answer = super.getSkuDetails(apiVersion, packageName, type, skus);
            // The base class's answer is kept, and DETAILS_LIST is added only for a subs query
            // that names PALEO_SKU. A price_amount_micros of 9990000 is 9.99 in millionths,
            // matching "$9.99".
            if ("subs".equals(type) && skus.getStringArrayList("ITEM_ID_LIST").contains(PALEO_SKU)) {
                ArrayList<String> details = new ArrayList<String>();
                details.add("{\"productId\":\"" + PALEO_SKU + "\",\"type\":\"subs\",\"price\":\"$9.99\","
                        + "\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\"}");
                answer.putStringArrayList("DETAILS_LIST", details);
            }
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            // The PendingIntent is immutable, and the test later reads it back as the activity's
            // last intent-sender request.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            // The package, SKU and payload the app passed in are copied into the JSON unchanged,
            // with purchaseState 0 and a fixed token.
            purchase = "{\"orderId\":\"GPA.0001\",\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                    + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,"
                    + "\"developerPayload\":\"" + developerPayload + "\",\"purchaseToken\":\"token-1\"}";
            return answer;
        }
    }
}
