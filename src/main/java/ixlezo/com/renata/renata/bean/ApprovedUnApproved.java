/*
 * Holds one regular visitor row as plain getters and setters with no checks, so any field may be
 * null until it is set.
 */
package ixlezo.com.renata.renata.bean;

/**
 * One of the employee's regular visitors: the row number, the server id and what the row shows.
 */
public class ApprovedUnApproved {
    /**
     * This is the row number shown on screen, not the server id; idReal carries the server id.
     */
    private String id;
    private String idReal;
    private String name;
    private String mobile;
    /**
     * Vendor category string as the server gives it.
     */
    private String vendor_type;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVendor_type() {
        return vendor_type;
    }

    public void setVendor_type(String vendor_type) {
        this.vendor_type = vendor_type;
    }
}
