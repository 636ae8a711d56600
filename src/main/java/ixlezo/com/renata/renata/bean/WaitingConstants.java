/*
 * Same static-field pattern as VisitorConstants but without an id: it holds name, mobile, waiting
 * time and details for one current entry, shared process-wide.
 */
package ixlezo.com.renata.renata.bean;

public class WaitingConstants {



    /**
     * Separate from the VisitorConstants fields of the same names, so setting one does not change
     * the other.
     */
    public static String name,mobile,waiting_time,details;

    public static WaitingConstants constants1;

    /**
     * Returns one lazily created instance, which holds no data because every field is static.
     */
    public static WaitingConstants shared()
    {
        if(constants1==null){
            constants1=new WaitingConstants();
        }
        return constants1;
    }



    public static String getNameConstant() {
        return WaitingConstants.name;
    }

    public static void setNameConstant(String name)
    {

        WaitingConstants.name = name;
    }

    public static String getMobileConstant(){

        return WaitingConstants.mobile;
    }

    public static void setMobileConstant(String mobile) {

        WaitingConstants.mobile = mobile;
    }

    public static String getWaitingTimeConstant() {

        return WaitingConstants.waiting_time;
    }

    public static void setWaitingTimeConstant(String waiting_time) {

        WaitingConstants.waiting_time = waiting_time;
    }

    public static String getDetailConstant() {

        return WaitingConstants.details;
    }

    public static void setDetailConstant(String details) {

        WaitingConstants.details = details;
    }


}
