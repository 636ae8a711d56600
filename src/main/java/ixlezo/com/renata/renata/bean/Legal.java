/*
 * Serializable record that combines disclaimer and privacy-policy text with the details of one
 * visit: visit id, date, time, employee name and mobile, waiting time and image. The constructor
 * fills those fields, while photo, employee mobile, purpose and status are set only through
 * setters afterwards. One field, visitor, is static and shared by every instance.
 */
package ixlezo.com.renata.renata.bean;

import android.content.Context;

import java.io.Serializable;

public class Legal implements Serializable {
    /**
     * Transient, so a deserialized copy has a null Context.
     */
    public transient Context context;
    public String id,disclaimer,vid,privacypolicy;
    String emp_name,emp_mobile,date,time,image;

    /**
     * Static, so setVisitor on any instance overwrites it for all instances, and it is not part of
     * the serialized form.
     */
    public static String visitor;

    String waiting_time;

    public Legal()
    {

    }

    /**
     * The argument order differs from the field order: privacypolicy comes before vid, and
     * emp_mobile before emp_name. All arguments are Strings, so two swapped arguments still
     * compile.
     */
    public Legal(Context context, String id, String disclaimer, String privacypolicy,
                 String vid,String date,String time, String emp_mobile,String emp_name,
                 String waiting_time,String image)
    {

        this.context = context;
        this.id = id;
        this.privacypolicy =privacypolicy;
        this.disclaimer = disclaimer;
        this.vid=vid;
        this.date=date;
        this.time=time;
        this.emp_name=emp_name;
        this.emp_mobile=emp_mobile;
        this.waiting_time=waiting_time;
        this.image=image;

    }

    /**
     * visitorPhoto, employeeMobile, visitPurpose and visitStatus are declared beside their
     * accessors below and stay null unless set.
     */
    public String getVisitorPhoto() {
        return visitorPhoto;
    }

    public void setVisitorPhoto(String visitorPhoto) {
        this.visitorPhoto = visitorPhoto;
    }

    String visitorPhoto;


    public String getEmployeeMobile() {
        return employeeMobile;
    }

    public void setEmployeeMobile(String employeeMobile) {
        this.employeeMobile = employeeMobile;
    }

    /**
     * Separate from emp_mobile; the constructor and setEmpMobile never touch it, so the two fields
     * can hold different values.
     */
    String employeeMobile;


    public String getVisitPurpose() {
        return visitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        this.visitPurpose = visitPurpose;
    }

    String visitPurpose;

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    String visitStatus;


    public void setId(String id)
    {
        this.id=id;
    }

    public String getId()
    {
        return id;
    }

    public void setDisclaimer(String disclaimer)
    {
        this.disclaimer=disclaimer;
    }
    public String getDisclaimer()
    {
        return disclaimer;
    }

    /**
     * The setter and getter names differ here: setPrivacy pairs with getPrivacypolicy.
     */
    public void setPrivacy(String privacypolicy)
    {
        this.privacypolicy=privacypolicy;
    }

    public String getPrivacypolicy()
    {
        return privacypolicy;
    }

    public void setVID(String vid)
    {
        this.vid=vid;
    }

    public String getVID()
    {
        return vid;
    }

    /**
     * Writes the static field, so it makes no difference which instance the call is made on.
     */
    public void setVisitor(String visitor)
    {
        Legal.visitor=visitor;
    }

    public String getVisitor()
    {
        return visitor;
    }

    public void setDate(String date)
    {
        this.date=date;
    }
    public String getDate()
    {
        return date;
    }

    public void setTime(String time)
    {
        this.time=time;
    }
    public String getTime()
    {
        return time;
    }

    public void setEmpName(String emp_name)
    {
        this.emp_name=emp_name;
    }
    public String getEmpName()
    {
        return emp_name;
    }

    public void setEmpMobile(String emp_mobile)
    {
        this.emp_mobile=emp_mobile;
    }
    public String getEmpMobile()
    {
        return emp_mobile;
    }

    public void setWaitingTime(String waiting_time)
    {
        this.waiting_time=waiting_time;
    }
    public String getWaitingTime()
    {
        return waiting_time;
    }



    public void setImage(String image)
    {
        this.image=image;
    }
    public String getImage()
    {
        return image;
    }
}
