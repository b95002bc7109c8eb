/*
 * Wraps the list of address results in a single object.
 */
package com.weather.airquality.models.address_info;

import java.util.ArrayList;

public class CurrentLocation {
 public ArrayList<AddressLocation> results ;
}
