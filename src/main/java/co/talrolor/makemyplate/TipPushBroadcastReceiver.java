package co.talrolor.makemyplate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Tips and motivation arrive as Parse pushes on the plan's channel (EatingPlan_<id>). Opening one
 * starts the app with the tip's ids, which SplashRunnable hands on to the dashboard and the daily
 * screen. The push data carries them as "push_id" or "push_per_day_id"; -1 means absent. A
 * shopping-list tip also carries its "days", handed on for the list screen.
 */
public class TipPushBroadcastReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        Intent open = new Intent(context, SplashscreenActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            JSONObject data = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
            open.putExtra("co.talrolor.makemyplate.push_id", data.optInt("push_id", -1));
            open.putExtra("co.talrolor.makemyplate.push_per_day_id", data.optInt("push_per_day_id", -1));
            // The days of a shopping-list tip ("<day>_<name>"), which the list screen reads.
            JSONArray days = data.optJSONArray("days");
            if (days != null) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < days.length(); i++) {
                    list.add(days.getString(i));
                }
                open.putStringArrayListExtra("days", list);
            }
        } catch (JSONException e) {
            Log.e("TipPush", "Push data unreadable: " + e.getMessage());
        }
        context.startActivity(open);
    }
}
