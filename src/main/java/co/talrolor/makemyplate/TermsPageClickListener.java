/*
 * Starts WebActivity with the localized terms of use string as its "title" extra and a fixed terms
 * page address as its "url" extra. The intent matches the one TermsLinkClickListener builds.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

class TermsPageClickListener implements View.OnClickListener {
    final SettingsActivity.SettingsFragment fragment;

    TermsPageClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra("title", fragment.getString(R.string.terms_of_use));
        intent.putExtra("url", "http://manager.example/android/terms");
        fragment.getActivity().startActivity(intent);
    }
}
