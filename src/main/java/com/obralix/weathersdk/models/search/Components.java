/*
 * Plain holder for one address part: its long and short names and a list of type tags, all public
 * fields.
 */
package com.obralix.weathersdk.models.search;

import java.util.ArrayList;

/**
 * One part of a geocoded address ("address_components"), e.g. long_name "Vietnam", short_name "VN"
 * with types ["country", "political"].
 */
public class Components {
    public String long_name;
    public String short_name;
    public ArrayList<String> types;
}
