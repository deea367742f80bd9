/*
 * Queued runnable that moves the fragment's scroll view to its bottom edge's y value, at x zero.
 */
package co.talrolor.makemyplate;

class AboutAuthorScrollRunnable implements Runnable {
    final AboutAuthorClickListener owner;

    AboutAuthorScrollRunnable(AboutAuthorClickListener aboutAuthorClickListener) {
        owner = aboutAuthorClickListener;
    }

    public void run() {
        owner.fragment.mMyScrollView.scrollTo(0, owner.fragment.mMyScrollView.getBottom());
    }
}
