/*
 * Callback with no arguments that is called through doEnd.
 */
package co.talrolor.makemyplate.interfaces;

public interface IDailyTutorialComplete {
    void doEnd();
}
