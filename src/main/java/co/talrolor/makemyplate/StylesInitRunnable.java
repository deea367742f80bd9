package co.talrolor.makemyplate;

/*-default*/class StylesInitRunnable implements Runnable {

    final /*-default*/ SetPlatesStyleActivity.StylesFragment fragment;

    /*-default*/ StylesInitRunnable(SetPlatesStyleActivity.StylesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Selects position 0, the first style, as the initial choice.
        fragment.itemClicked(0);
    }
}
