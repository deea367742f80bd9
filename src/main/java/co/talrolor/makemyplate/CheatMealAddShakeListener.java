package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * The cheat-meal button of a day page. The add screen gets this page's day, so it can warn when a
 * cheat meal already falls in the week before; its close button returns code 2220.
 */
class CheatMealAddShakeListener implements View.OnClickListener {
    final DailyActivity.DailyFragment fragment;

    CheatMealAddShakeListener(DailyActivity.DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Page day as stored with each cheat meal: the section number less one.
        int sectionIndex = fragment.getArguments().getInt("section_number") - 1;
        Intent intent = new Intent(fragment.getActivity(), AddShakeActivity.class);
        intent.putExtra("co.talrolor.makemyplate.addShakeBanner", R.drawable.cheat_meals_banner);
        intent.putExtra("co.talrolor.makemyplate.addShakeTitle", fragment.getString(R.string.CheatMealTitle));
        intent.putExtra("co.talrolor.makemyplate.addShakeDescription", fragment.getString(R.string.CheatMealDescription));
        intent.putExtra("co.talrolor.makemyplate.addShakeCode", 2220);
        intent.putExtra("co.talrolor.makemyplate.addShakesectioNumber", sectionIndex);
        fragment.startActivityForResult(intent, 2002);
    }
}
