/*
 * Queued runnable that scrolls the fragment's scroll view to its bottom edge's y value, at x zero.
 */
package co.talrolor.makemyplate;

class AboutPlanScrollRunnable implements Runnable {
    final AboutPlanClickListener owner;

    AboutPlanScrollRunnable(AboutPlanClickListener aboutPlanClickListener) {
        owner = aboutPlanClickListener;
    }

    public void run() {
        owner.fragment.mMyScrollView.scrollTo(0, owner.fragment.mMyScrollView.getBottom());
    }
}
