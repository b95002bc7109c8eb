/*
 * Translates short pollutant codes into PollutantType names through a string switch, and passes
 * null through.
 */
package pollutants;

import com.weather.airquality.models.PollutantType;

/**
 * Maps the pollutant keys of the air quality answers (p2, p1, o3, n2, s2, co) to the
 * PollutantType names the history charts use.
 */
public final class PollutantMapper {

    /**
     * An unknown key is kept as it is.
     */
    public static String fromKey(String key) {
        // Checked first because a Java switch on a null String throws NullPointerException.
        if (key == null) {
            return null;
        }
        // The match is case-sensitive, so "P2" is not mapped.
        switch (key) {
            case "p2":
                return PollutantType.pm25;
            case "p1":
                return PollutantType.pm10;
            case "o3":
                return PollutantType.o3;
            case "n2":
                return PollutantType.no2;
            case "s2":
                return PollutantType.so2;
            case "co":
                return PollutantType.co;
            // Any unmatched key is returned as given, e.g. "nh3" stays "nh3".
            default:
                return key;
        }
    }
}
