/*
 * Selects the first style by calling itemClicked(0) on the styles fragment when the runnable runs.
 */
package co.talrolor.makemyplate;

class StylesInitRunnable implements Runnable {

    final SetPlatesStyleActivity.StylesFragment fragment;

    StylesInitRunnable(SetPlatesStyleActivity.StylesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.itemClicked(0);
    }
}
