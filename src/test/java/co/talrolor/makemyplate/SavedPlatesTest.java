/*
 * Replaces dinner's salmon with chicken in the editor and saves. It checks that the stored file is
 * not plain JSON but decodes through FileSystemManager, and that a non-empty plate picture was
 * written. After PlateSelector is reset, the daily screen must load the plate from storage again.
 */
package co.talrolor.makemyplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import co.talrolor.makemyplate.manager.FileSystemManager;
import co.talrolor.makemyplate.manager.PlateSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A saved plate is kept in an encrypted file and comes back after a restart; its picture is saved. */
public class SavedPlatesTest extends PlanUserTest {

    @Test
    public void aSavedPlateAndItsPictureSurviveARestart() throws Exception {
        inPlan(74, 87);
        DailyActivity daily = openDaily();
        PlateFragmentNewActivity plate = PlateEditorTest.openPlate(daily, 4);
        PlateEditorTest.tap(plate.findViewById(R.id.product1));
        plate.findViewById(R.id.replace_product).performClick();
        idle(300);
        clickRow((ListView) plate.findViewById(R.id.replace_areav3).findViewById(R.id.listView), "Grilled chicken breast");
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);
        plate.findViewById(R.id.bottom_leftv3).performClick();
        idle(500);

        File file = new File(plate.getDir("data", Context.MODE_PRIVATE), "user_plate_4.json");
        // ISO-8859-1 maps each byte to one char, so any content reads without a decoding error.
        // The word "plates", which starts the decoded JSON, must not appear in it.
        String raw = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(raw, raw.contains("plates"));
        String read = new FileSystemManager(plate).loadStringFromStorage("user_plate_4.json");
        assertTrue(read, read.contains("\"Product1\":4,\"Product2\":11,\"Product3\":13,"));
        // BitmapFactory.decodeFile returns null when the file is absent or is not an image.
        Bitmap picture = BitmapFactory.decodeFile(
                new File(plate.getDir("imagedir", Context.MODE_PRIVATE), "up_4_0.png").getPath());
        assertNotNull(picture);
        assertTrue(picture.getWidth() > 0);

        // a restart: the plates in memory are gone, the files are read again
        PlateSelector.resetPlateSelector();
        DailyActivity after = openDaily();
        // Product id 4 is the chicken, and 318 is 364 - 233 + 187.
        assertEquals(4, PlateSelector.getInstance().getPlateByMealTimeAndDay(4, 0).getProduct1());
        assertTrue(mealRow(after, 4), mealRow(after, 4).contains("318 Calories"));
    }
}
