package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * The add-shake button of a day page. With two shakes already on that day the third-shake notice
 * shows instead. The add screen shows its close button, which returns code 2210 to the page's
 * onActivityResult.
 */
class ShakeAddClickListener implements View.OnClickListener {
    final DailyActivity.DailyFragment fragment;

    ShakeAddClickListener(DailyActivity.DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mDailyShakes != null && fragment.mDailyShakes.size() >= 2) {
            fragment.addThirdShake();
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), AddShakeActivity.class);
        intent.putExtra("co.talrolor.makemyplate.addShakeBanner", R.drawable.shake_workout);
        intent.putExtra("co.talrolor.makemyplate.addShakeTitle", fragment.getString(R.string.ShakeLargeTitle));
        intent.putExtra("co.talrolor.makemyplate.addShakeDescription", fragment.getString(R.string.ShakeLargeDescription));
        intent.putExtra("co.talrolor.makemyplate.addShakeCode", 2210);
        fragment.startActivityForResult(intent, 2002);
    }
}
