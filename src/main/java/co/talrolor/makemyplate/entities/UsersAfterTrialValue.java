/*
 * Holds an id, user name and date-added string for one record; Gson reads the keys Id, Username
 * and DateAdded straight from the field names, leaving the date unparsed.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class UsersAfterTrialValue {

    @Expose
    private int Id;
    @Expose
    private String Username;
    @Expose
    private String DateAdded;
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getUsername() {
        return Username;
    }
    public void setUsername(String username) {
        Username = username;
    }
    public String getDateAdded() {
        return DateAdded;
    }
    public void setDateAdded(String dateAdded) {
        DateAdded = dateAdded;
    }

}
