/*
 * Turns on admin mode through the hidden admin screen, opens plate 4 from the daily screen, which
 * shows set plate 6, and saves it with the bottom-left button and the dialog's positive button. It
 * then waits for the confirmation toast and for the backend to hold the uploaded picture, and
 * checks the stored set plate row: its image name, its layout text, its first product and the
 * picture's file header.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import co.talrolor.makemyplate.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An admin edits a set plate and saves it to the manager with its picture. */
public class AdminSetPlateTest extends PlanUserTest {

    /**
     * Puts the app mode back to 2 and reapplies it after each test, since this test switches to
     * admin mode.
     */
    @After
    public void leaveAdminMode() {
        Constants.APP_MODE = 2;
        Constants.updateAppMode();
    }

    /**
     * Finds the row with the given Id among the backend's SetPlates; fails the test with an
     * AssertionError when none matches.
     */
    static JsonObject setPlate(int id) {
        for (JsonObject row : backend.rows("SetPlates")) {
            if (row.get("Id").getAsInt() == id) return row;
        }
        throw new AssertionError("no set plate " + id);
    }

    @Test
    public void theAdminSavesASetPlateAndItsPictureToTheServer() {
        inPlan(74, 87);
        // the hidden admin screen, as the settings' hidden counter opens it
        DatePickerActivity admin = launch(DatePickerActivity.class, new Intent(Intent.ACTION_MAIN));
        admin.findViewById(R.id.btnAdminMode).performClick();
        assertTrue(Constants.AdminMode);

        DailyActivity daily = openDaily();
        PlateFragmentNewActivity plate = PlateEditorTest.openPlate(daily, 4);
        assertEquals("Add to set plate", PlateEditorTest.text(plate, R.id.bottom_leftv3));
        assertTrue(PlateEditorTest.text(plate, R.id.usefull_info), PlateEditorTest.text(plate, R.id.usefull_info).contains("SetPlate ID: 6"));

        plate.findViewById(R.id.bottom_leftv3).performClick();
        idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the upload as well as the toast, so the checks below read a row whose image is
        // already stored.
        waitUntil(() -> ShadowToast.showedToast("SetPlate saved to manager")
                && backend.uploaded(setPlate(6).get("Image").getAsString()) != null);
        JsonObject saved = setPlate(6);
        assertTrue(saved.toString(), saved.get("Image").getAsString().endsWith("_4_0.png"));
        assertTrue(saved.toString(), saved.get("FoodItemsLocationAndOrder").getAsString().startsWith("ViewWidth: "));
        assertEquals(10, saved.get("Product1").getAsInt());
        byte[] picture = backend.uploaded(saved.get("Image").getAsString());
        assertNotNull(picture);
        // 0x89 followed by 'P' opens the PNG signature, so the uploaded picture is a PNG file.
        assertEquals((byte) 0x89, picture[0]);
        assertEquals('P', picture[1]);
    }
}
