/*
 * Plain mutable record of one visitor entry: serial number, visitor id and name, two mobile
 * numbers, purpose, details and an image string. There is only the default constructor, so every
 * field is null until its setter runs, and each getter returns whatever was last set without
 * checks.
 */
package ixlezo.com.renata.renata.bean;

public class DailyVisitor {

    /**
     * Package-private, so classes in this package can read and write these fields directly and
     * bypass the accessors.
     */
    String sNO, visitorId, visitorName, mobile, visito_purpose, details, visitorMobile, image;

    public String getsNO() {
        return sNO;
    }

    public void setsNO(String sNO) {
        this.sNO = sNO;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVisito_purpose() {
        return visito_purpose;
    }

    public void setVisito_purpose(String visito_purpose) {
        this.visito_purpose = visito_purpose;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getVisitorMobile() {
        return visitorMobile;
    }

    public void setVisitorMobile(String visitorMobile) {
        this.visitorMobile = visitorMobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
