/*
 * Callback contract passing an employee's id, name, mobile and vendor type to its implementer.
 */
package ixlezo.com.renata.renata;

public interface EmployeeListClickListener {

    void employeeListClickListner(String empoyee_id, String employee_name, String employee_mobile, String vendorType);
}
