/*
 * Five no-argument callbacks, each ending an eating-plan step a different way.
 */
package co.talrolor.makemyplate.interfaces;

public interface IEatingPlanComplete {
    void doEndPlanYes();
    void doEndPlanNo();
    void doEndNoConnection();
    void doEndTutorial();
    void doEndTutorialWL();
}
