/*
 * Process-wide holder for one current visitor's id, name, mobile, waiting time and details, kept
 * in static fields that static setters write and static getters read. Values persist across
 * screens until the process ends or a setter replaces them. Reads before any write return null.
 */
package ixlezo.com.renata.renata.bean;

public class VisitorConstants {


    public static String id,name,mobile,waiting_time,details;

    public static VisitorConstants constants1;

    /**
     * Lazily creates a single instance with no state of its own; the data sits in the static
     * fields whether or not this is called.
     */
    public static VisitorConstants shared()
    {
        if(constants1==null){
            constants1=new VisitorConstants();
        }
        return constants1;
    }

    public static String getIdConstant() {

        return VisitorConstants.id;
    }

    public static void setIdConstant(String id) {

        VisitorConstants.id = id;
    }

    public static String getNameConstant() {
        return VisitorConstants.name;
    }

    public static void setNameConstant(String name)
    {

        VisitorConstants.name = name;
    }

    public static String getMobileConstant(){

        return VisitorConstants.mobile;
    }

    public static void setMobileConstant(String mobile) {

        VisitorConstants.mobile = mobile;
    }

    public static String getWaitingTimeConstant() {

        return VisitorConstants.waiting_time;
    }

    public static void setWaitingTimeConstant(String waiting_time) {

        VisitorConstants.waiting_time = waiting_time;
    }

    public static String getDetailConstant() {

        return VisitorConstants.details;
    }

    public static void setDetailConstant(String details) {

        VisitorConstants.details = details;
    }



}
