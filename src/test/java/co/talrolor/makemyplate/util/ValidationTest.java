package co.talrolor.makemyplate.util;

import android.widget.EditText;

import org.junit.Test;

import co.talrolor.makemyplate.AppTest;
import co.talrolor.makemyplate.MyApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile's field checks: e-mail form, required numbers, the field's error set and cleared. */
public class ValidationTest extends AppTest {
    @Test
    public void emailsAndRequiredNumbers() {
        EditText field = new EditText(MyApp.getAppContext());
        for (String good : new String[]{"dana@example.com", " dana+plan@mail.example.co.uk ", "d_l-1@ex-ample.org"}) {
            field.setText(good);
            assertTrue(good, Validation.isEmailAddress(field, true));
            assertNull(field.getError());
        }
        for (String bad : new String[]{"dana@example", "dana@example.c", "dana levi@example.com", "@example.com", "dana@@example.com"}) {
            field.setText(bad);
            assertFalse(bad, Validation.isEmailAddress(field, true));
            assertEquals(Validation.EMAIL_MSG, field.getError().toString());
        }
        field.setText("   ");
        assertFalse(Validation.isEmailAddress(field, true));
        assertEquals(Validation.EMAIL_MSG, field.getError().toString());
        assertTrue(Validation.isEmailAddress(field, false));

        field.setText("");
        assertFalse(Validation.isNumber(field, true, Validation.INVALID_MSG_WEIGHT));
        assertEquals(Validation.INVALID_MSG_WEIGHT, field.getError().toString());
        field.setText("140");
        assertTrue(Validation.isNumber(field, true, Validation.INVALID_MSG_WEIGHT));
        assertNull(field.getError());
    }
}
