/*
 * Holds one notification row for the list as plain fields, set one by one with no checks.
 */
package ixlezo.com.renata.renata.bean;

/**
 * A notification row: the row number, the server id, its title and date.
 */
public class NotifivationListBean {
    /**
     * This is the position number for display; idReal is the server's id, used to open the
     * notification.
     */
    private String id;
    private String idReal;
    private String title;
    private String date;
    private String notificationName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdReal() {
        return idReal;
    }

    public void setIdReal(String idReal) {
        this.idReal = idReal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date is kept as text and is not parsed here.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }
}
