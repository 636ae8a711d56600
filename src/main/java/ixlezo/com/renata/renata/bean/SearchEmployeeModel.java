package ixlezo.com.renata.renata.bean;

/**
 * An employee found by the host search. The search flag ("Mobile" or "Name") says which field the row shows.
 */
public class SearchEmployeeModel {
    private String userId;
    private String empName;
    private String empMobile;
    private String empDept;
    private String searchFlag;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpMobile() {
        return empMobile;
    }

    public void setEmpMobile(String empMobile) {
        this.empMobile = empMobile;
    }

    public void setEmpDept(String empDept) {
        this.empDept = empDept;
    }

    public String getSearchFlag() {
        return searchFlag;
    }

    public void setSearchFlag(String searchFlag) {
        this.searchFlag = searchFlag;
    }
}
