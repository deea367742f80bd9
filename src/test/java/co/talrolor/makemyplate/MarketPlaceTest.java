/*
 * Opens the marketplace for a user with details but no plan and waits for the pager to be built
 * from the backend's plans. The test checks a plan page's title, author line and about-author
 * text. pagesBuilt polls until the pager exists, page jumps the pager and returns that position's
 * fragment view, and frames draws the window repeatedly so animated scrolls run. Together they
 * show that a page scrolled down returns to its top after a swipe away and back.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import static co.talrolor.makemyplate.DailyScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The marketplace, its pages built from the backend's plans once billing is set up. */
public class MarketPlaceTest extends AppTest {

    /** The user after the first-run wizard: details given, no plan yet. */
    static void newUser() {
        // Details are stored, and no plan keys are stored.
        prefs().edit().putString("prefEmailAddrss", "dana@mail.example").putString("prefName", "Dana").apply();
    }

    /** Waits until the inventory query has come back from its worker thread and the pages are built. */
    static MarketPlaceActivity pagesBuilt(MarketPlaceActivity marketplace) throws InterruptedException {
        // Up to 200 rounds of a 10 ms sleep plus 10 ms of idling, leaving as soon as the pager
        // exists; if it never does, the method still returns and the caller's use of the pager
        // fails.
        for (int i = 0; i < 200 && marketplace.mViewPager == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // The extra idle lets the pages fill after the pager appears.
        idle(100);
        return marketplace;
    }

    static View page(MarketPlaceActivity marketplace, int position) {
        // No smooth scroll, so the page is current at once and its fragment is in the map.
        marketplace.mViewPager.setCurrentItem(position, false);
        idle(100);
        // The map is keyed by pager position, the same number passed in.
        return marketplace.mPageReferenceMap.get(position).getView();
    }

    @Test
    public void browsesThePlansAndReadsAboutTheAuthor() throws Exception {
        newUser();
        MarketPlaceActivity marketplace = pagesBuilt(launch(MarketPlaceActivity.class, new Intent()));
        // Five pages, so position 3 below is the fourth plan.
        assertEquals(5, marketplace.mSectionsPagerAdapter.getCount());
        View paleo = page(marketplace, 3);
        assertEquals("Paleo", text(paleo, R.id.marketplace_title));
        assertEquals("by Betty", text(paleo, R.id.marketplace_desc));
        paleo.findViewById(R.id.textViewAboutAuthor).performClick();
        idle(100);
        assertEquals("Betty cooks for a living.", text(paleo, R.id.marketplace_bottom_description));
        // Once the about-author text is shown, the summary is hidden.
        assertEquals(View.GONE, paleo.findViewById(R.id.marketPlaceDescriptionSummary).getVisibility());
    }

    @Test
    public void aPageSwipedBackToStartsAtItsTop() throws Exception {
        newUser();
        MarketPlaceActivity marketplace = pagesBuilt(launch(MarketPlaceActivity.class, new Intent()));
        View paleo = page(marketplace, 3);
        paleo.findViewById(R.id.textViewAboutAuthor).performClick();
        idle(100);
        View scroll = paleo.findViewById(R.id.scrollViewMarketplace);
        // The about-author tap scrolls the page down, which the final check needs to start from.
        assertTrue(scroll.getScrollY() > 0);
        // Smooth moves to page 4 and back; frames runs their animations in between.
        marketplace.mViewPager.setCurrentItem(4, true);
        frames(marketplace);
        marketplace.mViewPager.setCurrentItem(3, true);
        frames(marketplace);
        assertEquals(0, scroll.getScrollY());
    }

    /** A second of the screen's frames, which run the pager's and the page's scroll animations. */
    private static void frames(MarketPlaceActivity marketplace) {
        View decor = marketplace.getWindow().getDecorView();
        // A bitmap the size of the window, for drawing the whole view tree into.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each, 960 ms or about a second at 60 fps; drawing each frame is what
        // advances the animations.
        for (int i = 0; i < 60; i++) {
            idle(16);
            decor.draw(canvas);
        }
    }
}
