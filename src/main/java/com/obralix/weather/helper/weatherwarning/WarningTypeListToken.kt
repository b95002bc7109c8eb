package com.obralix.weather.helper.weatherwarning

import com.google.gson.reflect.TypeToken

/**
 * Gson type of the stored warning type selection, a JSON list of WarningType names.
 */
class WarningTypeListToken : TypeToken<ArrayList<WarningType?>>()
