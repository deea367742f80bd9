/*
 * Shows a banner screen whose image, title, description, result code, close-button visibility and
 * section number all come from intent extras. The tracked screen name depends on Util.is4321(),
 * and when Util.isDavidNewPhase3() holds and a current eating plan exists, that plan's CheatMeal
 * rows are loaded into mCheatMeals. addAnotherCheatMeal builds a non-cancelable confirmation
 * dialog whose text names how many days back the meal is; its positive button goes to
 * ShakeResultDialogListener with this activity, the negative one to DismissDialogListener. onStart
 * reports an "App open" event once after the app returns from the background.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.orm.CheatMeal;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.List;

public class AddShakeActivity extends Activity {
    /**
     * onStart always sends this name to Mixpanel, even when onCreate tracked the cheat-meal name.
     */
    private final static String SCREEN_NAME = "Add shake Screen";
    private final static String SCREEN_NAME_CHEAT_MEAL = "Add cheat meal Screen";
    private BusinessOwnerStyle mBusinessOwnerStyle;
    /**
     * Stays 0 when the intent has no extras or lacks this extra.
     */
    int mResultCode;
    /**
     * Becomes -1 when extras exist but this key is absent; stays 0 when getExtras() returns null.
     */
    int mSectionNumber;
    /**
     * Stays null unless the phase check holds and a current eating plan exists.
     */
    List<CheatMeal> mCheatMeals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Util.is4321()) {
            Util.runTracker(this.getApplication(), SCREEN_NAME);
        } else {
            Util.runTracker(this.getApplication(), SCREEN_NAME_CHEAT_MEAL);
        }
        setContentView(R.layout.activity_add_shake);

        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("");

        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
        // These defaults apply when the intent carries no extras: no image id, null texts and a
        // visible close button.
        int imageId = 0;
        boolean hideButton = false;
        String title = null;
        String description = null;
        if (getIntent().getExtras() != null) {
            imageId = getIntent().getIntExtra("co.talrolor.makemyplate.addShakeBanner", 0);
            title = getIntent().getStringExtra("co.talrolor.makemyplate.addShakeTitle");
            description = getIntent().getStringExtra("co.talrolor.makemyplate.addShakeDescription");
            mResultCode = getIntent().getIntExtra("co.talrolor.makemyplate.addShakeCode", 0);
            hideButton = getIntent().getBooleanExtra("co.talrolor.makemyplate.hideButton", false);
            mSectionNumber = getIntent().getIntExtra("co.talrolor.makemyplate.addShakesectioNumber", -1);
        }

        ImageView imgView = (ImageView) findViewById(R.id.addShakeBanner);
        imgView.setImageResource(imageId);

        TextView titleView = (TextView) findViewById(R.id.addShakeTitle);
        titleView.setText(title);

        TextView descriptionView = (TextView) findViewById(R.id.addShakeDescription);
        descriptionView.setText(description);

        Button button = (Button) findViewById(R.id.addShakeClose);
        // INVISIBLE keeps the button's layout space; a hidden button also gets no click listener.
        if (hideButton) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setOnClickListener(new AddShakeClickListener(this));
        }

        if (Util.isDavidNewPhase3()) {
            EntityManager em = EntityManager.getInstance();
            EatingPlanValue eatingPlan = em.getCurrentEatingPlan(this);
            if (eatingPlan != null) {
                int eatingPlanId = eatingPlan.getId();
                // Selects the CheatMeal rows whose EatingPlanId column equals the current plan's
                // id.
                mCheatMeals = new com.database.query.Select().from(CheatMeal.class)
                        .where("EatingPlanId = ?", eatingPlanId)
                        .execute();
            }
        }

    }

    /**
     * selectedDay must be a decimal integer string; Integer.parseInt throws NumberFormatException
     * for anything else, including null.
     */
    final void addAnotherCheatMeal(String selectedDay) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        String title = "";
        alert.setTitle(title);
        String rawMessage = getString(R.string.AnotherCheatMeal);
        String message = null;

        //check if today - offset , showing today string , if yesterday - offset showing yesterday
        int dayOffset = Integer.parseInt(selectedDay);
        // The offset counts days before today: 0 uses the "today" string, 1 the "a day ago"
        // string, and every occurrence of "###" in the message is replaced.
        if (dayOffset == 0) {
            message = rawMessage.replace("###", MyApp.getAppContext().getString(R.string.today));
        } else if (dayOffset == 1) {
            message = rawMessage.replace("###", MyApp.getAppContext().getString(R.string.aDayAgo));
        } else {
            // For "3" the placeholder becomes "3" followed directly by the daysAgo string, with no
            // separator added by the code.
            message = rawMessage.replace("###", dayOffset + MyApp.getAppContext().getString(R.string.daysAgo));
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alert.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.YesIAmSure), new ShakeResultDialogListener(this))
                .setNegativeButton(getString(R.string.No), new DismissDialogListener());
        alert.create().show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break, but the switch ends here anyway; the super call below runs
                // for every item, home included.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // MyApp.wasInBackground is shared app-wide; clearing it here keeps the "App open" event
        // from firing again until the flag is set once more.
        if (MyApp.wasInBackground) {
            Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
            MyApp.wasInBackground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
