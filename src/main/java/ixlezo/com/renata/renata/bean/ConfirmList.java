/*
 * Serializable holder for one entry with id, name, mobile, address and an optional waiting time,
 * plus a separate real id that only setIdReal fills. The Context is transient, so it is dropped on
 * serialization and is null in a deserialized copy. Every other field is a String and travels with
 * the object.
 */
package ixlezo.com.renata.renata.bean;

import android.content.Context;

import java.io.Serializable;

public class ConfirmList implements Serializable {
    public transient Context context;
    public String id,name,mobile;
    private String real_id;

    private String textView_address;
    private String waiting_time;

    public ConfirmList()
    {

    }

    /**
     * Leaves waiting_time and real_id null; use the six-argument form or the setters to fill them.
     * Mobile comes before name in the argument order.
     */
    public ConfirmList(Context context, String id, String mobile,String name, String textView_address)
    {

        this.context = context;
        this.id = id;
        this.mobile=mobile;
        this.name = name;
        this.textView_address = textView_address;


    }

    public ConfirmList(Context context, String id, String mobile, String name, String textView_address, String waiting_time)
    {

        this.context = context;
        this.id = id;
        this.mobile=mobile;
        this.name = name;
        this.textView_address = textView_address;
        this.waiting_time = waiting_time;


    }

    public void setId(String id)
    {
        this.id=id;
    }

    public String getId()
    {
        return id;
    }

    /**
     * real_id is independent of id and neither constructor sets it, so getIdReal returns null
     * until this is called.
     */
    public void setIdReal(String real_id)
    {
        this.real_id=real_id;
    }

    public String getIdReal()
    {
        return real_id;
    }

    public void setMobile(String mobile)
    {

        this.mobile=mobile;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setName(String name)
    {
        this.name=name;
    }


    public String getName()
    {
        return name;
    }



    public void setAddress(String textView_address)
    {
        this.textView_address=textView_address;
    }

    public String getAddress()
    {
        return textView_address;
    }

    public void setWaitingTime(String waiting_time)
    {
        this.waiting_time=waiting_time;
    }

    public String getWaitingTime()
    {
        return waiting_time;
    }


}
