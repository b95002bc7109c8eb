/*
 * Holds the results list of a geocoding search reply as AddressComponent entries.
 */
package com.obralix.weathersdk.models.search;

import java.util.ArrayList;

/**
 * The answer of a geocoding search: {"results": [...]}.
 */
public class ResultSearch {
    public ArrayList<AddressComponent> results;
}
