/*
 * Holds one complaint row for the employee's list. VisitorListAfterStatusAdapter shows the id,
 * name, date and status, and its row tap uses idReal.
 */
package ixlezo.com.renata.renata.bean;

/**
 * A complaint row: the row number, the server id, its title, date and status.
 */
public class VisitorListAfterStatus {
    /**
     * Display number of the row, for example 1 for the first complaint listed, as the tests check.
     */
    private String id;
    private String idReal;
    private String name;
    private String date;
    private String status;
    private String type;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Status text as the server sends it, for example Pending for a new complaint.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
