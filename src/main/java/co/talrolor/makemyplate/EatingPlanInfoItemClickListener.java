package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.talrolor.makemyplate.entities.EatingPlanInfoValue;
import co.talrolor.makemyplate.util.Constants;

/**
 * A plan-info row opens its HTML page (a file in the recipes folder, as recipes are) in
 * WebActivitySmall, which renders it against that folder.
 */
class EatingPlanInfoItemClickListener implements AdapterView.OnItemClickListener {
    final EatingPlanInfoActivity.MenuFragment fragment;
    final EatingPlanInfoActivity activity;

    EatingPlanInfoItemClickListener(EatingPlanInfoActivity.MenuFragment fragment, EatingPlanInfoActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EatingPlanInfoValue info = fragment.mEatingPlanInfoList.getValue().get(position);
        Intent intent = new Intent(activity, WebActivitySmall.class);
        intent.putExtra("url", Constants.BASE_URL_RECIPES + info.getHtmlName());
        activity.startActivity(intent);
    }
}
