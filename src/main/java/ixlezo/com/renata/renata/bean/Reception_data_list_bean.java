/*
 * Mutable record of one reception entry: visitor id, mobile, vehicle number, name, email, address,
 * purpose, an other field, and city and state as id/name pairs. Unlike the Serializable beans, it
 * does not implement Serializable and holds its Context in a normal field. An instance therefore
 * keeps that Context reachable for as long as the bean lives.
 */
package ixlezo.com.renata.renata.bean;

import android.content.Context;

public class Reception_data_list_bean  {

   public Context context;
    /**
     * These four are public, so they can be read or written directly as well as through the
     * accessors.
     */
    public String id,mobile,vehicle_number,name;
    private String email,address,purpose,other,city_id,city_name,state_id,state_name;
    private String entry_otp;

    /**
     * The no-argument form leaves every field null for the setters to fill one by one.
     */
    public Reception_data_list_bean()
    {

    }

    /**
     * Arguments are positional Strings in the order mobile, vehicle_number, email, name and
     * address, then city and state, each with the id before the name. Mixing two of them up
     * compiles without complaint. The state pair is assigned name first, which does not change the
     * result.
     */
    public Reception_data_list_bean(Context context, String id, String mobile,String vehicle_number,String email,String name,String address,String purpose,String other,String city_id,String city_name,String state_id,String state_name)
    {

        this.context = context;
        this.id = id;
        this.mobile =mobile;
        this.vehicle_number = vehicle_number;
        this.email=email;
        this.name=name;
        this.address=address;
        this.purpose=purpose;
        this.other=other;
        this.city_id=city_id;
        this.city_name=city_name;
        this.state_name=state_name;
        this.state_id=state_id;

    }

    public void setId(String id)
    {
        this.id=id;
    }

    public String getId()
    {
        return id;
    }

    public void setMobile(String mobile)
    {
        this.mobile=mobile;
    }
    public String getMobile()
    {
        return mobile;
    }

    public void setVehicleNumber(String vehicle_number)
    {
        this.vehicle_number= vehicle_number;
    }

    public String getVehicleNumber()
    {
        return vehicle_number;
    }

    public void setEmail(String email)
    {
        this.email= email;
    }
    public String getEmail()
    {
        return email;
    }

    public void setName(String name)
    {
        this.name=name;
    }
    public String getName()
    {
        return name;
    }


    public void setAddress(String address)
    {
        this.address=address;
    }
    public String getAddress()
    {
        return address;
    }

    public void setPurpose(String purpose)
    {
        this.purpose=purpose;
    }
    public String getPurpose()
    {
        return purpose;
    }


    public void setOther(String other)
    {
        this.other=other;
    }

    public String getOther()
    {
        return other;
    }

    public void setCityId(String city_id)
    {
        this.city_id=city_id;
    }
    public String getCityId()
    {
        return city_id;
    }


    public void setCityName(String city_name)
    {
        this.city_name=city_name;
    }
    public String getCityName()
    {
        return city_name;
    }

    public void setStateId(String state_id)
    {
        this.state_id=state_id;
    }
    public String getStateId()
    {
        return state_id;
    }

    public void setStateName(String state_name)
    {
        this.state_name=state_name;
    }
    public String getStateName()
    {
        return state_name;
    }



}
