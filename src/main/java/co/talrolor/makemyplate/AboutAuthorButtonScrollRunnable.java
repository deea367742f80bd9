/*
 * Posted runnable that scrolls the fragment's scroll view vertically to the y value of the view's
 * bottom edge, once queued layout work has run.
 */
package co.talrolor.makemyplate;

class AboutAuthorButtonScrollRunnable implements Runnable {
    final AboutAuthorButtonClickListener owner;

    AboutAuthorButtonScrollRunnable(AboutAuthorButtonClickListener aboutAuthorButtonClickListener) {
        owner = aboutAuthorButtonClickListener;
    }

    public void run() {
        owner.fragment.mMyScrollView.scrollTo(0, owner.fragment.mMyScrollView.getBottom());
    }
}
