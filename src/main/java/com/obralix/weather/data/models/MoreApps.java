/*
 * A one-field holder with only a getter; getMoreApps gives null when the response did not fill the
 * field.
 */
package com.obralix.weather.data.models;

/**
 * The back-end's answer to the more-apps request of the drawer menu: the store page of the
 * developer's other apps (e.g. "developer?id=..."), which AppSupportUtils opens.
 */
public class MoreApps {
    private String moreApps;

    public String getMoreApps() {
        return moreApps;
    }
}
