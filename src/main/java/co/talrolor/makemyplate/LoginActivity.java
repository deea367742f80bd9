package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import co.talrolor.makemyplate.util.Util;

/**
 * First-run step between the intro wizard and the marketplace. A user with no personal details yet
 * fills them in first (Preferences4 opens the marketplace itself). Otherwise the plans and their
 * pictures are loaded under a progress dialog, then the marketplace opens.
 */
public class LoginActivity extends Activity {

    ProgressDialog mProgress;
    boolean mDismissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Util.getEmail().isEmpty()) {
            Intent intent = new Intent(this, Preferences4.class);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        mProgress = ProgressDialog.show(this, "", getString(R.string.LoadingPlans), true);
        // Both tasks run in turn on the main thread once the dialog is showing.
        Handler handler = new Handler();
        handler.post(new PreloadPlanPicturesTask(this));
        handler.post(new OpenMarketPlaceTask(this));
    }
}
