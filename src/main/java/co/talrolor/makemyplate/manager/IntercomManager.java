/*
 * Sends the current user's identity and profile attributes to the Intercom SDK through a lazily
 * created shared instance. registerUser identifies the user by the email stored in shared
 * preferences under "prefEmailAddrss". updateUser builds one map from the name, local IP, current
 * eating plan and a company taken from the same email, then sends it in a single call. logout
 * resets the Intercom client.
 */
package co.talrolor.makemyplate.manager;

import android.text.TextUtils;
import android.util.Log;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.util.Util;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntercomManager {
    private static final String TAG = "IntercomManager";


    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IntercomManager instance;

    public void registerUser() {
        String email = Util.getSharedPreferences().getString("prefEmailAddrss", "");
        // Without a stored email, no registration is sent.
        if(!TextUtils.isEmpty(email)) {
            Intercom.client().registerIdentifiedUser(new Registration().withEmail(email));
        }
    }

    public void logout() {
        Log.i(TAG, "Calling Intercom.client().reset()");
        Intercom.client().reset();
    }

    public static IntercomManager getInstance() {
        if (instance == null) {
            try {
                instance = new IntercomManager();
            } catch (Exception e) {
                Log.e(TAG, "Error: we have an exception " + e.getMessage());
                e.printStackTrace();
            }
        }

        return instance;
    }


    /**
     * eatingPlanCompleted only decides whether plan_started is "Yes" or "No".
     */
    public void updateUser(boolean eatingPlanCompleted) {
        Map<String, Object> mapUserAttributes = new HashMap<>();

        // name and last seen IP attributes
        mapUserAttributes.put("name", Util.getName());
        mapUserAttributes.put("last_seen_ip", Util.getLocalIpAddress());

        // add custom attributes
        EatingPlanValue eatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        Map<String, Object> customAttributes = new HashMap<String, Object>();
        // The plan name is added only when a current eating plan exists.
        if (eatingPlan != null) {
            customAttributes.put("eating_plan_name", eatingPlan.getEatingPlanName());

        }
        customAttributes.put("plan_started", eatingPlanCompleted ? "Yes" : "No");
        mapUserAttributes.put("custom_attributes", customAttributes);
        String email = Util.getSharedPreferences().getString("prefEmailAddrss", "");

        // set the company name based on the domain of email, when a name stands between "@" and the last dot
        if (!TextUtils.isEmpty(email) && email.lastIndexOf(".") > email.lastIndexOf("@") + 1) {
            String domain = email.substring(0, email.lastIndexOf("."));
            domain = domain.substring(domain.lastIndexOf("@") + 1, domain.length());

            // build the companies field
            Map<String, String> oCompany = new HashMap<String, String>();
            List<Map<String, String>> oList = new ArrayList<Map<String, String>>();
            // Upper-cases the first character for the display name, so "example" becomes
            // "Example".
            oCompany.put("name", String.valueOf(domain.charAt(0)).toUpperCase() + domain.substring(1, domain.length()));
            oCompany.put("id", domain);
            oList.add(oCompany);
            // companies is a list holding this single company map; when the email gives no domain,
            // the key is left out.
            mapUserAttributes.put("companies", oList);
        }

        Intercom.client().updateUser(mapUserAttributes);
    }

}
