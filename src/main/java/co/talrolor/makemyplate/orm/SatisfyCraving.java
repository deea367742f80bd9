/*
 * Maps a SatisfyCravings table row to int fields holding day, time and the owning eating plan id.
 */
package co.talrolor.makemyplate.orm;

import com.database.Model;
import com.database.annotation.Column;
import com.database.annotation.Table;

@Table(name = "SatisfyCravings")
public class SatisfyCraving extends Model {
    @Column(name = "Day")
    public int day;
    @Column(name = "Time")
    public int time;
    @Column(name = "EatingPlanId")
    public int eatingPlanId;
}
