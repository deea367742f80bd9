/*
 * Starts WebActivity with the localized privacy string as its "title" extra and a fixed privacy
 * page address as its "url" extra. The intent matches the one PrivacyLinkClickListener builds.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

class PrivacyPageClickListener implements View.OnClickListener {
    final SettingsActivity.SettingsFragment fragment;

    PrivacyPageClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra("title", fragment.getString(R.string.privacy));
        intent.putExtra("url", "http://manager.example/android/privacy");
        fragment.getActivity().startActivity(intent);
    }
}
