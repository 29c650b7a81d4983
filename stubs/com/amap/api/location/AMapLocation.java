/*
 * Stand-in for the AMap location SDK's fix (com.amap.api.location): a Location with the city and
 * district it falls in.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String city;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
