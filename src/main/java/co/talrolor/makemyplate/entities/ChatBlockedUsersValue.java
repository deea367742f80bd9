package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class ChatBlockedUsersValue {

    /**
     * Id is an int, so a missing key reads as 0.
     */
    @Expose
    private int Id;
    @Expose
    private String Email;
    @Expose
    private String Comment;
    /**
     * The date is kept as the raw server string; nothing here parses it.
     */
    @Expose
    private String DateAdded;

    /**
     * 
     * @return
     *     The Id
     */
    public int getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *     The Id
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    /**
     * 
     * @return
     *     The Email
     */
    public String getEmail() {
        return Email;
    }

    /**
     * 
     * @param Email
     *     The Email
     */
    public void setEmail(String Email) {
        this.Email = Email;
    }

    /**
     * 
     * @return
     *     The Comment
     */
    public String getComment() {
        return Comment;
    }

    /**
     * 
     * @param Comment
     *     The Comment
     */
    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    /**
     * 
     * @return
     *     The DateAdded
     */
    public String getDateAdded() {
        return DateAdded;
    }

    /**
     * 
     * @param DateAdded
     *     The DateAdded
     */
    public void setDateAdded(String DateAdded) {
        this.DateAdded = DateAdded;
    }

}
