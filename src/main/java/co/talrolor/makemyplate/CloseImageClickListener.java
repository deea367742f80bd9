/*
 * Close button for the image preview: reports RESULT_OK to the caller that started it for a
 * result, then finishes the activity.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.view.View;

class CloseImageClickListener implements View.OnClickListener {
    final ShowChatImageActivity activity;

    CloseImageClickListener(ShowChatImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
