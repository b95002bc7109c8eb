/*
 * A field-only holder whose public list names must match the JSON keys exactly for the parser to
 * fill them; it has no methods and no defaults.
 */
package com.obralix.ads.models;

import java.util.List;

/**
 * Ad unit ids per placement, read from the ads id list JSON, e.g.
 * {"banner_bottom": ["ADMOB_ca-app-pub-.../..."], "interstitial_gift": [...]}. Each list is tried in
 * order; a placement missing from the JSON stays null.
 */
public class AdsId {
    public List<String> banner_bottom;
    public List<String> banner_exit_dialog;
    public List<String> native_ad_dialog;
    public List<String> interstitial_gift;
    public List<String> interstitial_opa;
    public List<String> app_open_ad;
}
