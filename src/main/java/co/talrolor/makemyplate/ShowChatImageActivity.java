/*
 * Shows one chat image with a caption, using the title, image file name and hide-button flag
 * passed as intent extras. The image is read from internal storage first and is downloaded with
 * Picasso from the chat base URL only when no local file is found. The close button gets a
 * CloseImageClickListener when it is shown.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.ImageLoader;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

public class ShowChatImageActivity extends Activity {
    private static final String SCREEN_NAME = "Show Chat Image Screen" ;
    int mResultCode;
    private BusinessOwnerStyle mBusinessOwnerStyle;
    private CharSequence mTitle;
    private String mImageName;
    private TextView mChatImageTitle;
    private ImageView mChooseChatImage;
    private Button mButtonClose;
    private boolean mHideChatButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(getApplication(), SCREEN_NAME);
        setContentView(R.layout.activity_show_chat_image);
        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);
        getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("");
		Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);

        // Without extras, the title and image name stay null and the close button stays visible.
        if (getIntent().getExtras() != null) {
            mTitle = getIntent().getStringExtra("co.talrolor.makemyplate.chatImageTitle");
            mImageName = getIntent().getStringExtra("co.talrolor.makemyplate.chatImageName");
            mHideChatButton = getIntent().getBooleanExtra("co.talrolor.makemyplate.chatHidePostButton", false);
        }

		mChatImageTitle = (TextView) findViewById(R.id.chatImageTitle);
		mChatImageTitle.setTypeface(Constants.TFRobotoRegular);
		mChatImageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mChatImageTitle.setText(mTitle);
        mChooseChatImage = (ImageView) findViewById(R.id.chooseChatImage);
        //Load local image first, from the internal storage
        boolean isFileFound = ImageLoader.getInstance().loadImageFromInternalStorage(mImageName, mChooseChatImage);
        if(!isFileFound) {
            // The file name is appended to the chat base URL; Picasso shows a small placeholder
            // while loading and a no-image drawable if the load fails.
            String imageURL = Constants.BASE_URL_CHATS + mImageName;
            com.squareup.picasso.Picasso.with(ShowChatImageActivity.this).load(imageURL).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(mChooseChatImage);
        }
        mButtonClose = (Button) findViewById(R.id.chatImageClose);
        // INVISIBLE rather than GONE keeps the hidden button's space in the layout, and the hidden
        // button gets no click listener.
        if(mHideChatButton) {
            mButtonClose.setVisibility(View.INVISIBLE);
        } else {
            mButtonClose.setOnClickListener(new CloseImageClickListener(ShowChatImageActivity.this));
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up acts as back, and the call still falls through to the superclass, whose result is
		// returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the same shared background flag as ShoppingListActivityV2, so the app-open event is
        // logged once per return from background.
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
