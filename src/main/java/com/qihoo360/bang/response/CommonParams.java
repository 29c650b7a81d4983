/*
 * Extends ParamList with two constructors. The no-argument one fills device and location fields
 * from AppGlobals.location; the boolean one leaves the list empty, apart from calling
 * initOptionalParams when passed true. bind lets an ObjectWriter write an object's fields into
 * this list.
 */
package com.qihoo360.bang.response;

import android.annotation.SuppressLint;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.base.store.ObjectWriter;
import com.qihoo360.bang.api.ParamList;

@SuppressLint("DefaultLocale")
public class CommonParams extends ParamList
{
    public static final String PARAMS_BASE = "paramsBase";

    public CommonParams()
    {
        initCommonParams();
    }

    public CommonParams(boolean initAllParams)
    {
        if (initAllParams)
        {
            initOptionalParams();
        }
    }

    public <T> void bind(T obj, ObjectWriter<T, CommonParams> binder)
    {
        binder.writeObject(obj, this);
    }

    private void initCommonParams()
    {
        writeInt("osver", AppGlobals.location.getOsVersion());
        // toLowerCase uses the default locale, and the SuppressLint annotation on the class
        // silences lint's warning about that. A null model throws NullPointerException here.
        writeString("model", AppGlobals.location.getModel().toLowerCase());
        writeString("romver", AppGlobals.location.getRomVersion());
        writeString("city", AppGlobals.location.getCity());
        writeString("district", AppGlobals.location.getDistrict());
        writeString("version", AppGlobals.location.getVersionName());
        writeDouble("latit", AppGlobals.location.getLatitude());
        writeDouble("lon", AppGlobals.location.getLongitude());
    }

    public void initOptionalParams()
    {
    }
    public void initExtraParams()
    {
    }
    public void addCoordinates(double latitude, double longitude)
    {
    }
}
