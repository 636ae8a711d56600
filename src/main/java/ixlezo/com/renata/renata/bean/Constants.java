/*
 * Process-wide store for one current id, name, mobile, address and match value, held in static
 * fields. Any code writes with a static setter and reads back with the matching getter. The values
 * last until the process ends and are not saved anywhere.
 */
package ixlezo.com.renata.renata.bean;

public class Constants
{
   public static String id,name,mobile,address,match;

    public static Constants constants;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the instance
     * carries no data of its own, since every field is static.
     */
    public static Constants shared()
    {
        if(constants==null){
            constants=new Constants();
        }
        return constants;
    }

    public static String getIdConstant() {

        return Constants.id;
    }

    public static void setIdConstant(String id) {

        Constants.id = id;
    }

    public static String getNameConstant() {
        return Constants.name;
    }

    public static void setNameConstant(String name)
    {

        Constants.name = name;
    }

    public static String getMobileConstant(){

        return Constants.mobile;
    }

    public static void setMobileConstant(String mobile) {

        Constants.mobile = mobile;
    }

    public static String getAddressConstant() {

        return Constants.address;
    }

    public static void setAddressConstant(String address) {

        Constants.address = address;
    }

    public static String getMatchConstant() {

        return Constants.match;
    }

    public static void setMatchConstant(String match) {

        Constants.match = match;
    }



}
