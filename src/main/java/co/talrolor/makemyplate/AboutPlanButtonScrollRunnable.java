/*
 * Posted runnable that scrolls the fragment's scroll view down to the y value of the view's bottom
 * edge, after the queued layout work has run.
 */
package co.talrolor.makemyplate;

class AboutPlanButtonScrollRunnable implements Runnable {
    final AboutPlanButtonClickListener owner;

    AboutPlanButtonScrollRunnable(AboutPlanButtonClickListener aboutPlanButtonClickListener) {
        owner = aboutPlanButtonClickListener;
    }

    public void run() {
        owner.fragment.mMyScrollView.scrollTo(0, owner.fragment.mMyScrollView.getBottom());
    }
}
