/*
 * Orders eating plan values by their phase strings, alphabetically and ignoring case, so "b" sorts
 * before "C". The raw compare method casts both arguments to EatingPlanValue first.
 */
package co.talrolor.makemyplate;

import co.talrolor.makemyplate.entities.EatingPlanValue;

import java.util.Comparator;

class PhaseComparator implements Comparator
{
    final PhasesActivity activity;

    PhaseComparator(PhasesActivity activity)
    {
        this.activity = activity;
    }


    public int compare(Object o1, Object o2)
    {
        return comparePhases((EatingPlanValue) o1, (EatingPlanValue) o2);
    }


    public int comparePhases(EatingPlanValue eatingPlanValue1, EatingPlanValue eatingPlanValue2)
    {
        return eatingPlanValue1.getPhase().compareToIgnoreCase(eatingPlanValue2.getPhase());
    }
}
