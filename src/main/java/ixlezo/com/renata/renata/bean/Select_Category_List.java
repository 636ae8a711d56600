package ixlezo.com.renata.renata.bean;

/**
 * An id and a name from a server list (complaint types, purposes, vendor types, office members).
 */
public class Select_Category_List {
    private String id;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
