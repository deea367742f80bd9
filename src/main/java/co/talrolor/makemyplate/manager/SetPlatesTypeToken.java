/*
 * Gives Gson the generic type ArrayList of SetPlateValue, which a plain Class object can't
 * express.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.SetPlateValue;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SetPlatesTypeToken extends TypeToken<ArrayList<SetPlateValue>> {
}
