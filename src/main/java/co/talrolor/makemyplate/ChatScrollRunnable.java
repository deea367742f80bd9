/*
 * Scrolls the static chat list ten pixels toward its top each time it runs.
 */
package co.talrolor.makemyplate;

final class ChatScrollRunnable implements Runnable {
    @Override
    public void run() {
        ChatActivity.mListView.scrollBy(0, -10);
    }
}
