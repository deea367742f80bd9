/*
 * Visibility change listener whose callback does nothing for either value.
 */
package co.talrolor.makemyplate.util;

final class NoOpVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {

    @Override
    public void onVisibilityChange(boolean visible) {
    }
}
