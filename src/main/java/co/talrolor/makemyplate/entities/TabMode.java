/*
 * Plate tab modes, each carrying a fixed number 0 to 4 matching its declaration order.
 */
package co.talrolor.makemyplate.entities;

public enum TabMode
{
    HOMEMADE(0),
    RESTAURANT(1),
    QUICK_FIX(2),
    CHEAT_MEAL(3),
    DISH(4),
    ;

    private int type;

    private TabMode(final int type)
    {
        this.type = type;
    }

    public int getNumericType() { return type; }
}
