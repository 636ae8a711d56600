/*
 * Carries one pre-appointment: the visitor's name and mobile, together with the employee's user
 * id, name, mobile and email, all as strings set field by field.
 */
package ixlezo.com.renata.renata.bean;

/**
 * An open pre-appointment of the office, as reception lists it.
 */
public class PreAppointmentModel {
    /**
     * Serial number for display, kept separate from id, which is the server's key for the
     * appointment.
     */
    private String sNo;
    private String id;
    private String name;
    private String visitor_mobile;
    /**
     * User id of the employee, kept apart from the row's own id.
     */
    private String user_id;
    private String employee_mobile;
    private String employee_name;
    private String employee_email;

    /**
     * The capital S in getSNo follows the field name sNo.
     */
    public String getSNo() {
        return sNo;
    }

    public void setSNo(String sNo) {
        this.sNo = sNo;
    }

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

    public String getVisitor_mobile() {
        return visitor_mobile;
    }

    public void setVisitor_mobile(String visitor_mobile) {
        this.visitor_mobile = visitor_mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEmployee_mobile() {
        return employee_mobile;
    }

    public void setEmployee_mobile(String employee_mobile) {
        this.employee_mobile = employee_mobile;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_email() {
        return employee_email;
    }

    public void setEmployee_email(String employee_email) {
        this.employee_email = employee_email;
    }
}
