/*
 * Exposes a host suggestion's id, name, mobile and department through getters only; the class
 * offers no way to change them after creation.
 */
package ixlezo.com.renata.renata.bean;

/**
 * An employee offered by the host field's suggestions.
 */
public class Search_name_mobile_bean {
    private String id;
    private String name;
    private String mobile;
    private String department;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDepartment() {
        return department;
    }
}
