package app.weather3;

import java.util.Map;

import k9.u_2;

import z8.C;

/**
 * Service for detecting the device location. The map supplies the request parameters.
 */
public interface LocationApi {
   @k9.f_2("me")
   h9.b_2<C> detectLocation(@u_2 Map<String, String> map);
}
