/*
 * One address result: its component list and the full formatted address text.
 */
package com.weather.airquality.models.address_info;

import com.obralix.weathersdk.models.search.Components;

import java.util.ArrayList;

public class AddressLocation {
    public ArrayList<Components> address_components ;
    public String formatted_address ;
}
