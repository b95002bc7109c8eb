// Stand-in for the app's weather server (its api.php endpoint, which answers forecasts, 30-day
// forecasts, hourly forecasts at a time, geocoding, reverse geocoding, the IP-lookup key and air
// quality), for
// the IP-lookup host (GET me) and for the app's back end (POST more_apps). It listens on 127.0.0.1 and computes every answer from the request:
// the weather by plain formulas of place and time, the places from gazetteer.csv beside this file.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Use: {@code WeatherServer server = WeatherServer.start();} then point the app at
 * {@link #baseUrl()} (preference "weather_api_domain" = {@link #domainSetting()}, preference
 * "ip_lookup_domain" = {@link #baseUrl()}), and {@link #stop()} at the end. {@link #requests()}
 * lists the decoded api.php requests, the IP lookups and the more-apps requests received, in order.
 */
public final class WeatherServer {

    /** One place of the gazetteer. */
    static final class Place {
        final String name, admin, country, countryCode, timezone;
        final double lat, lon;

        Place(String[] f) {
            name = f[0];
            admin = f[1];
            country = f[2];
            countryCode = f[3];
            lat = Double.parseDouble(f[4]);
            lon = Double.parseDouble(f[5]);
            timezone = f[6];
        }
    }

    private final HttpServer http;
    private final List<Place> places;
    private final Set<String> issuedKeys = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private WeatherServer(HttpServer http, List<Place> places) {
        this.http = http;
        this.places = places;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static WeatherServer start() throws IOException {
        return start(0);
    }

    public static WeatherServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        WeatherServer server = new WeatherServer(http, loadGazetteer());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** For example "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The value of the app's "weather_api_domain" preference that points it at this server. */
    public String domainSetting() {
        return "{\"weather_domain\": \"" + baseUrl() + "\", \"weather_domain_notify\": \"" + baseUrl() + "\"}";
    }

    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server by itself: {@code WeatherServer [port]}; prints its base URL. */
    public static void main(String[] args) throws IOException {
        WeatherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---- the encoding of api.php: Base64, URL-safe alphabet, no padding, UTF-8 ----

    static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String text) {
        return new String(Base64.getUrlDecoder().decode(text.trim()), StandardCharsets.UTF_8);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery(), true);
            if (path.endsWith("/api.php")) {
                String param = query.get("param");
                if (param == null) {
                    send(exchange, 400, "missing param");
                    return;
                }
                String request;
                try {
                    request = decode(param);
                } catch (IllegalArgumentException e) {
                    send(exchange, 400, "param is not encoded");
                    return;
                }
                requests.add(request);
                String answer = answer(request);
                if (answer == null) {
                    send(exchange, 400, "bad request");
                } else {
                    send(exchange, 200, encode(answer));
                }
            } else if (path.endsWith("/me")) {
                requests.add("me?auth=" + query.get("auth"));
                if (!issuedKeys.contains(String.valueOf(query.get("auth")))) {
                    send(exchange, 401, "{\"error\":\"invalid auth key\"}");
                    return;
                }
                send(exchange, 200, ipLookup(exchange.getRemoteAddress().getAddress()));
            } else if (path.endsWith("/more_apps")) {
                moreApps(exchange);
            } else {
                send(exchange, 404, "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Splits "a=1&b=2"; with decode, values are URL-decoded. */
    static Map<String, String> parseQuery(String query, boolean decode) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(key, decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return map;
    }

    /**
     * Answers "version=1&type=N&app_id=...&request=<inner URL>"; null for a request it can't read.
     * The inner URL is the rest of the string, so its own '&' parts stay with it.
     */
    String answer(String request) {
        int at = request.indexOf("&request=");
        if (at < 0) {
            return null;
        }
        Map<String, String> head = parseQuery(request.substring(0, at), false);
        String inner = request.substring(at + "&request=".length());
        String appId = head.getOrDefault("app_id", "");
        int type;
        try {
            type = Integer.parseInt(head.get("type"));
        } catch (RuntimeException e) {
            return null;
        }
        int q = inner.indexOf('?');
        String innerPath = q < 0 ? inner : inner.substring(0, q);
        Map<String, String> innerQuery = parseQuery(q < 0 ? "" : inner.substring(q + 1), true);
        String language = innerQuery.getOrDefault(innerQuery.containsKey("lang") ? "lang" : "language", "en");
        switch (type) {
            case 1:
                return issueKey(appId);
            case 8:
            case 10:
            case 5:
            case 9: {
                String[] parts = innerPath.substring(innerPath.lastIndexOf('/') + 1).split(",");
                double lat, lon;
                try {
                    lat = Double.parseDouble(parts[0]);
                    lon = Double.parseDouble(parts[1]);
                } catch (RuntimeException e) {
                    return null;
                }
                if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                    return null;
                }
                if (type == 8) {
                    return forecast(lat, lon, System.currentTimeMillis() / 1000, 8, language);
                } else if (type == 10) {
                    return forecast(lat, lon, System.currentTimeMillis() / 1000, 30, language);
                } else {
                    if (parts.length < 3) {
                        return null;
                    }
                    long time = Long.parseLong(parts[2].trim());
                    // The app may send the time in milliseconds; the forecast is for that day.
                    if (time > 100_000_000_000L) {
                        time /= 1000;
                    }
                    return timeMachine(lat, lon, time, language);
                }
            }
            case 3:
            case 7:
                return geocode(innerQuery.getOrDefault("address", ""));
            case 4:
            case 6: {
                String[] latLng = innerQuery.getOrDefault("latlng", "").split(",");
                try {
                    return reverseGeocode(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                } catch (RuntimeException e) {
                    return null;
                }
            }
            case 11:
            case 12: {
                double lat, lon;
                try {
                    lat = Double.parseDouble(innerQuery.get("lat"));
                    lon = Double.parseDouble(innerQuery.get("lon"));
                } catch (RuntimeException e) {
                    return null;
                }
                if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                    return null;
                }
                long now = System.currentTimeMillis() / 1000;
                return type == 11 ? airQuality(lat, lon, now) : airPollution(lat, lon, now);
            }
            default:
                return null;
        }
    }

    // ---- IP lookup ----

    /** The key for an app id: the first 24 hex digits of SHA-256("ipkey:" + app id). */
    String issueKey(String appId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("ipkey:" + appId).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                key.append(String.format("%02x", digest[i]));
            }
            issuedKeys.add(key.toString());
            return key.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The caller's place: the gazetteer entry picked by the caller's address bytes. */
    String ipLookup(InetAddress address) {
        byte[] bytes = address.getAddress();
        int sum = 0;
        for (byte b : bytes) {
            sum = sum * 31 + (b & 0xff);
        }
        Place place = places.get(Math.floorMod(sum, places.size()));
        return "{\"ip_address\":\"" + address.getHostAddress() + "\",\"country\":" + str(place.country)
                + ",\"country_code\":" + str(place.countryCode) + ",\"city\":" + str(place.name)
                + ",\"region\":" + str(place.admin) + ",\"latitude\":" + place.lat + ",\"longitude\":" + place.lon
                + ",\"timezone\":" + str(place.timezone) + "}";
    }

    // ---- the app's back end ----

    /**
     * POST more_apps with the JSON body {"app_id": "..."}: the store page of the developer's other
     * apps, the developer named by the app id's organisation part, e.g. "com.meteo.weather" gives
     * {"moreApps":"developer?id=Meteo"}.
     */
    void moreApps(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"app_id\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        String[] parts = m.find() ? m.group(1).split("\\.") : new String[0];
        requests.add("more_apps?app_id=" + String.join(".", parts));
        if (parts.length < 2 || parts[1].isEmpty()) {
            send(exchange, 400, "{\"error\":\"no app_id\"}");
            return;
        }
        String developer = parts[1].substring(0, 1).toUpperCase(Locale.ROOT) + parts[1].substring(1);
        send(exchange, 200, "{\"moreApps\":" + str("developer?id=" + developer) + "}");
    }

    // ---- places ----

    static List<Place> loadGazetteer() throws IOException {
        InputStream in = WeatherServer.class.getResourceAsStream("gazetteer.csv");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs", "weatherserver", "gazetteer.csv"));
        }
        List<Place> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    list.add(new Place(line.split(",")));
                }
            }
        }
        return list;
    }

    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    Place nearest(double lat, double lon) {
        Place best = places.get(0);
        for (Place p : places) {
            if (distance(lat, lon, p.lat, p.lon) < distance(lat, lon, best.lat, best.lon)) {
                best = p;
            }
        }
        return best;
    }

    /**
     * Places whose name, or "name, country", starts with the query come first, then those that
     * contain it; at most five; accents and case are ignored.
     */
    String geocode(String address) {
        String wanted = fold(address);
        List<Place> first = new ArrayList<>(), then = new ArrayList<>();
        if (!wanted.isEmpty()) {
            for (Place p : places) {
                String full = fold(p.name + ", " + p.admin + ", " + p.country);
                String short_ = fold(p.name + ", " + p.country);
                if (fold(p.name).startsWith(wanted) || short_.startsWith(wanted) || full.startsWith(wanted)) {
                    first.add(p);
                } else if (full.contains(wanted) || fold(p.country).equals(wanted)) {
                    then.add(p);
                }
            }
        }
        first.addAll(then);
        List<Place> found = first.subList(0, Math.min(5, first.size()));
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = 0; i < found.size(); i++) {
            json.append(i == 0 ? "" : ",").append(placeResult(found.get(i)));
        }
        return json.append("],\"status\":\"").append(found.isEmpty() ? "ZERO_RESULTS" : "OK").append("\"}").toString();
    }

    /** The nearest place as the first result. */
    String reverseGeocode(double lat, double lon) {
        return "{\"results\":[" + placeResult(nearest(lat, lon)) + "],\"status\":\"OK\"}";
    }

    /** One result in the shape of a geocoding answer. */
    static String placeResult(Place p) {
        String id = encode(p.name + "|" + p.countryCode);
        return "{\"address_components\":["
                + component(p.name, p.name, "\"locality\",\"political\"") + ","
                + component(p.admin, p.admin, "\"administrative_area_level_1\",\"political\"") + ","
                + component(p.country, p.countryCode, "\"country\",\"political\"") + "],"
                + "\"formatted_address\":" + str(p.name + ", " + p.country) + ","
                + "\"geometry\":{\"location\":{\"lat\":" + p.lat + ",\"lng\":" + p.lon + "},\"location_type\":\"APPROXIMATE\"},"
                + "\"place_id\":" + str(id) + ",\"types\":[\"locality\",\"political\"]}";
    }

    static String component(String longName, String shortName, String types) {
        return "{\"long_name\":" + str(longName) + ",\"short_name\":" + str(shortName) + ",\"types\":[" + types + "]}";
    }

    static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }

    // ---- weather by formulas ----

    /** The time zone of the nearest place within 1000 km, else a fixed offset of lon / 15 hours. */
    ZoneId zoneAt(double lat, double lon) {
        Place p = nearest(lat, lon);
        if (distance(lat, lon, p.lat, p.lon) < 1000) {
            return ZoneId.of(p.timezone);
        }
        return ZoneOffset.ofHours((int) Math.round(lon / 15));
    }

    /** The sun's declination in radians on a day of the year. */
    static double declination(int dayOfYear) {
        return Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear) / 365.0);
    }

    /** Solar noon of a UTC day, in epoch seconds, with the equation of time. */
    static long solarNoon(LocalDate utcDay, double lon) {
        double b = 2 * Math.PI * (utcDay.getDayOfYear() - 81) / 364.0;
        double equationMinutes = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double noonHours = 12 - lon / 15 - equationMinutes / 60;
        return utcDay.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + Math.round(noonHours * 3600);
    }

    /** Half the length of the day in seconds: 0 in polar night, 12 h in polar day. */
    static long halfDay(double lat, int dayOfYear) {
        double x = -Math.tan(Math.toRadians(lat)) * Math.tan(declination(dayOfYear));
        double omega = Math.acos(Math.max(-1, Math.min(1, x)));
        return Math.round(omega / Math.PI * 12 * 3600);
    }

    /** The sine of the sun's elevation at a moment. */
    static double sunHeight(double lat, double lon, long time) {
        ZonedDateTime utc = Instant.ofEpochSecond(time).atZone(ZoneOffset.UTC);
        long noon = solarNoon(utc.toLocalDate(), lon);
        double hourAngle = 2 * Math.PI * (time - noon) / 86400.0;
        double d = declination(utc.getDayOfYear()), phi = Math.toRadians(lat);
        return Math.sin(phi) * Math.sin(d) + Math.cos(phi) * Math.cos(d) * Math.cos(hourAngle);
    }

    /** The mean temperature (deg C) of a day: by latitude and season (warmest late July north, late January south). */
    static double dayMeanTemperature(double lat, int dayOfYear) {
        double base = 27 - 0.006 * lat * lat;
        double amplitude = 0.18 * Math.abs(lat);
        int warmest = lat >= 0 ? 200 : 20;
        return base + amplitude * Math.cos(2 * Math.PI * (dayOfYear - warmest) / 365.0);
    }

    /** Cloud cover 0..1: a smooth function of place and time. */
    static double cloudCover(double lat, double lon, long time) {
        double days = time / 86400.0;
        double v = 0.5 + 0.3 * Math.sin(lat * 0.7 + lon * 0.3 + days * 1.3) + 0.2 * Math.sin(lon * 0.11 - days * 2.9 + lat);
        return Math.max(0, Math.min(1, v));
    }

    static double windMetersPerSecond(double lat, double lon, long time) {
        double days = time / 86400.0;
        return 1 + Math.abs(lat) / 15 + 3 * (1 + Math.sin(lon * 0.4 + days * 0.9 + lat * 0.2));
    }

    /** The weather of one moment, in Dark Sky "us" units (deg F, mph, miles, hPa), but mm/h as the app reads it. */
    final class Point {
        final long time;
        final double tempC, cloud, humidity, precipProbability, precipMm, windMs, bearing, pressure, uv, visibilityKm, ozone, dewC, apparentC;
        final boolean day;

        Point(double lat, double lon, long time, ZoneId zone) {
            this.time = time;
            ZonedDateTime local = Instant.ofEpochSecond(time).atZone(zone);
            double hour = local.getHour() + local.getMinute() / 60.0;
            tempC = dayMeanTemperature(lat, local.getDayOfYear()) + 5 * Math.cos(2 * Math.PI * (hour - 15) / 24);
            cloud = cloudCover(lat, lon, time);
            humidity = Math.min(1, 0.45 + 0.45 * cloud);
            precipProbability = Math.max(0, Math.min(1, (cloud - 0.6) * 2.5));
            precipMm = precipProbability * precipProbability * 4;
            windMs = windMetersPerSecond(lat, lon, time);
            bearing = Math.floorMod(Math.round(lat * 7 + lon * 3 + time / 3600.0 * 5), 360);
            pressure = 1013 + 8 * Math.sin(lon * 0.05 + time / 86400.0 * 0.7) - 15 * precipProbability;
            double height = sunHeight(lat, lon, time);
            day = height > 0;
            uv = Math.max(0, Math.round(11 * Math.max(0, height) * (1 - 0.7 * cloud)));
            visibilityKm = 16 - 12 * precipProbability;
            ozone = 300 + 25 * Math.sin(2 * Math.PI * local.getDayOfYear() / 365.0 + lat);
            // Magnus formula
            double g = Math.log(humidity) + 17.62 * tempC / (243.12 + tempC);
            dewC = 243.12 * g / (17.62 - g);
            if (tempC < 10 && windMs > 1.3) {
                double v = Math.pow(windMs * 3.6, 0.16);
                apparentC = 13.12 + 0.6215 * tempC - 11.37 * v + 0.3965 * tempC * v;
            } else if (tempC > 27) {
                apparentC = tempC + 0.33 * (humidity * 6.105 * Math.exp(17.27 * tempC / (237.7 + tempC))) - 4;
            } else {
                apparentC = tempC;
            }
        }

        String condition() {
            if (precipProbability >= 0.3) {
                return tempC <= 0 ? "snow" : "rain";
            }
            if (humidity > 0.85 && windMs < 2) {
                return "fog";
            }
            if (windMs > 12) {
                return "wind";
            }
            if (cloud > 0.75) {
                return "cloudy";
            }
            return cloud > 0.35 ? (day ? "partly-cloudy-day" : "partly-cloudy-night") : (day ? "clear-day" : "clear-night");
        }

        /** The members shared by currently and hourly data. */
        void fields(StringBuilder json, String language) {
            String icon = condition();
            json.append("\"time\":").append(time)
                    .append(",\"summary\":").append(str(Words.of(language, icon)))
                    .append(",\"icon\":").append(str(icon))
                    .append(",\"precipIntensity\":").append(r(precipMm, 4))
                    .append(",\"precipProbability\":").append(r(precipProbability, 2));
            // The type is only ever rain or snow, and no icon is ever sleet, though Dark Sky also
            // reports sleet.
            if (precipProbability > 0) {
                json.append(",\"precipType\":").append(str(tempC <= 0 ? "snow" : "rain"));
            }
            json.append(",\"temperature\":").append(r(f(tempC), 2))
                    .append(",\"apparentTemperature\":").append(r(f(apparentC), 2))
                    .append(",\"dewPoint\":").append(r(f(dewC), 2))
                    .append(",\"humidity\":").append(r(humidity, 2))
                    .append(",\"pressure\":").append(r(pressure, 1))
                    .append(",\"windSpeed\":").append(r(windMs * 2.23694, 2))
                    .append(",\"windBearing\":").append((long) bearing)
                    .append(",\"cloudCover\":").append(r(cloud, 2))
                    .append(",\"uvIndex\":").append((long) uv)
                    .append(",\"visibility\":").append(r(visibilityKm / 1.609344, 3))
                    .append(",\"ozone\":").append(r(ozone, 1));
        }
    }

    static double f(double celsius) {
        return celsius * 9 / 5 + 32;
    }

    static double r(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    /** The moon's phase 0..1 (0 new, 0.5 full) from a known new moon. */
    static double moonPhase(long time) {
        double days = (time - 947182440L) / 86400.0;
        return r(((days / 29.530588853) % 1 + 1) % 1, 2);
    }

    /** One day's data: the 31 members of a daily data point. */
    String dailyPoint(double lat, double lon, LocalDate date, ZoneId zone, String language) {
        long start = date.atStartOfDay(zone).toEpochSecond();
        List<Point> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(new Point(lat, lon, start + h * 3600L, zone));
        }
        Point min = hours.get(0), max = hours.get(0), wettest = hours.get(0), apparentMin = hours.get(0), apparentMax = hours.get(0);
        double cloud = 0, humidity = 0, pressure = 0, wind = 0, dew = 0, visibility = 0, ozone = 0, rain = 0, uv = 0, probability = 0;
        Map<String, Integer> counts = new HashMap<>();
        for (Point p : hours) {
            min = p.tempC < min.tempC ? p : min;
            max = p.tempC > max.tempC ? p : max;
            apparentMin = p.apparentC < apparentMin.apparentC ? p : apparentMin;
            apparentMax = p.apparentC > apparentMax.apparentC ? p : apparentMax;
            wettest = p.precipMm > wettest.precipMm ? p : wettest;
            cloud += p.cloud / 24;
            humidity += p.humidity / 24;
            pressure += p.pressure / 24;
            wind += p.windMs / 24;
            dew += p.dewC / 24;
            visibility += p.visibilityKm / 24;
            ozone += p.ozone / 24;
            rain += p.precipMm;
            uv = Math.max(uv, p.uv);
            probability = Math.max(probability, p.precipProbability);
            String c = p.condition().replace("-night", "-day");
            counts.merge(c, 1, Integer::sum);
        }
        String icon = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        if (probability >= 0.3) {
            icon = min.tempC <= 0 ? "snow" : "rain";
        }
        ZonedDateTime noon = Instant.ofEpochSecond(start + 12 * 3600).atZone(ZoneOffset.UTC);
        long solarNoon = solarNoon(noon.toLocalDate(), lon);
        // In polar night halfDay is 0, so sunriseTime and sunsetTime both fall at solar noon; Dark
        // Sky instead leaves them out on a day without sunrise or sunset.
        long half = halfDay(lat, noon.getDayOfYear());
        StringBuilder json = new StringBuilder("{");
        // precipAccumulation is always written, in inches of rain or ten times that for snow,
        // whereas Dark Sky gives it only when snow is expected.
        json.append("\"time\":").append(start)
                .append(",\"summary\":").append(str(Words.of(language, icon)))
                .append(",\"icon\":").append(str(icon))
                .append(",\"sunriseTime\":").append(solarNoon - half)
                .append(",\"sunsetTime\":").append(solarNoon + half)
                .append(",\"moonPhase\":").append(moonPhase(start + 12 * 3600))
                .append(",\"precipIntensity\":").append(r(rain / 24, 4))
                .append(",\"precipIntensityMax\":").append(r(wettest.precipMm, 4))
                .append(",\"precipIntensityMaxTime\":").append(wettest.time)
                .append(",\"precipProbability\":").append(r(probability, 2))
                .append(",\"precipAccumulation\":").append(r(min.tempC <= 0 ? rain / 25.4 * 10 : rain / 25.4, 3));
        if (probability > 0) {
            json.append(",\"precipType\":").append(str(min.tempC <= 0 ? "snow" : "rain"));
        }
        // Dark Sky daily data also has temperatureHigh, temperatureLow and windGust, which are not
        // written here.
        json.append(",\"temperatureMin\":").append(r(f(min.tempC), 2))
                .append(",\"temperatureMinTime\":").append(min.time)
                .append(",\"temperatureMax\":").append(r(f(max.tempC), 2))
                .append(",\"temperatureMaxTime\":").append(max.time)
                .append(",\"apparentTemperatureMin\":").append(r(f(apparentMin.apparentC), 2))
                .append(",\"apparentTemperatureMinTime\":").append(apparentMin.time)
                .append(",\"apparentTemperatureMax\":").append(r(f(apparentMax.apparentC), 2))
                .append(",\"apparentTemperatureMaxTime\":").append(apparentMax.time)
                .append(",\"dewPoint\":").append(r(f(dew), 2))
                .append(",\"humidity\":").append(r(humidity, 2))
                .append(",\"pressure\":").append(r(pressure, 1))
                .append(",\"windSpeed\":").append(r(wind * 2.23694, 2))
                .append(",\"windBearing\":").append((long) hours.get(12).bearing)
                .append(",\"cloudCover\":").append(r(cloud, 2))
                .append(",\"uvIndex\":").append((long) uv)
                .append(",\"visibility\":").append(r(visibility / 1.609344, 3))
                .append(",\"ozone\":").append(r(ozone, 1))
                .append("}");
        return json.toString();
    }

    /** The most frequent icon of a list of points. */
    static String mostFrequent(List<Point> points) {
        Map<String, Integer> counts = new HashMap<>();
        for (Point p : points) {
            counts.merge(p.condition(), 1, Integer::sum);
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** The common head of a forecast: place, zone, offset and current conditions. */
    private StringBuilder head(double lat, double lon, long now, ZoneId zone, String language) {
        int offsetSeconds = zone.getRules().getOffset(Instant.ofEpochSecond(now)).getTotalSeconds();
        StringBuilder json = new StringBuilder("{");
        json.append("\"latitude\":").append(lat)
                .append(",\"longitude\":").append(lon)
                .append(",\"timezone\":").append(str(zone.getId()))
                .append(",\"offset\":").append(offsetSeconds / 3600.0)
                .append(",\"currently\":{");
        new Point(lat, lon, now, zone).fields(json, language);
        return json.append("}");
    }

    private void hourly(StringBuilder json, List<Point> points, String language) {
        String icon = mostFrequent(points);
        // Summaries are single phrases from Words, not the sentences Dark Sky writes for a block
        // of hours or days.
        json.append(",\"hourly\":{\"summary\":").append(str(Words.of(language, icon)))
                .append(",\"icon\":").append(str(icon)).append(",\"data\":[");
        for (int i = 0; i < points.size(); i++) {
            json.append(i == 0 ? "{" : ",{");
            points.get(i).fields(json, language);
            json.append("}");
        }
        json.append("]}");
    }

    /**
     * A forecast from now: currently, 49 hours from this hour, the given number of days from today
     * and the alerts of the next 24 hours.
     */
    String forecast(double lat, double lon, long now, int days, String language) {
        ZoneId zone = zoneAt(lat, lon);
        StringBuilder json = head(lat, lon, now, zone, language);
        long hourStart = now - now % 3600;
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < 49; i++) {
            points.add(new Point(lat, lon, hourStart + i * 3600L, zone));
        }
        hourly(json, points, language);
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        List<String> daily = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            daily.add(dailyPoint(lat, lon, today.plusDays(i), zone, language));
        }
        json.append(",\"daily\":{\"summary\":").append(str(Words.of(language, mostFrequent(points))))
                .append(",\"icon\":").append(str(mostFrequent(points)))
                .append(",\"data\":[").append(String.join(",", daily)).append("]}");
        json.append(",\"alerts\":[").append(alerts(points.subList(0, 25), now, language)).append("]");
        // flags holds only units; Dark Sky's also lists its sources and the nearest station.
        return json.append(",\"flags\":{\"units\":\"us\"}}").toString();
    }

    /** The forecast of the day holding a moment: conditions then, its 24 hours and the day. */
    String timeMachine(double lat, double lon, long time, String language) {
        ZoneId zone = zoneAt(lat, lon);
        StringBuilder json = head(lat, lon, time, zone, language);
        LocalDate date = Instant.ofEpochSecond(time).atZone(zone).toLocalDate();
        long start = date.atStartOfDay(zone).toEpochSecond();
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            points.add(new Point(lat, lon, start + i * 3600L, zone));
        }
        hourly(json, points, language);
        json.append(",\"daily\":{\"data\":[").append(dailyPoint(lat, lon, date, zone, language)).append("]}");
        return json.append(",\"flags\":{\"units\":\"us\"}}").toString();
    }

    /** Heat (35 C and over), frost (-15 C and under) and wind (17 m/s and over) warnings. */
    static String alerts(List<Point> points, long now, String language) {
        List<String> alerts = new ArrayList<>();
        String[][] kinds = {{"heat", "advisory"}, {"cold", "advisory"}, {"wind-warning", "warning"}};
        for (String[] kind : kinds) {
            Point worst = null;
            for (Point p : points) {
                boolean hit = kind[0].equals("heat") ? p.tempC >= 35 : kind[0].equals("cold") ? p.tempC <= -15 : p.windMs >= 17;
                if (hit && worst == null) {
                    worst = p;
                }
            }
            if (worst != null) {
                String title = Words.of(language, kind[0]);
                // These alerts have no regions member, which Dark Sky alerts carry, and their uri
                // is empty.
                alerts.add("{\"title\":" + str(title) + ",\"time\":" + now + ",\"expires\":" + (worst.time + 6 * 3600)
                        + ",\"description\":" + str(title + ": " + Math.round(worst.tempC) + " C, " + Math.round(worst.windMs) + " m/s")
                        + ",\"severity\":" + str(kind[1]) + ",\"uri\":\"\"}");
            }
        }
        return String.join(",", alerts);
    }

    // ---- air quality by formulas ----

    /** Pollutant keys of the answers: PM2.5, PM10, ozone, NO2, SO2, CO. */
    static final String[] POLLUTANTS = {"p2", "p1", "o3", "n2", "s2", "co"};

    /**
     * US EPA breakpoints per pollutant: concentrations (PM in ug/m3, O3/NO2/SO2 in ppb, CO in ppm)
     * and the index values they map to; between two breakpoints the index is interpolated.
     */
    static final double[][] US_CONC = {
            {0, 12, 35.4, 55.4, 150.4, 250.4, 500.4},
            {0, 54, 154, 254, 354, 424, 604},
            {0, 54, 70, 85, 105, 200, 504},
            {0, 53, 100, 360, 649, 1249, 2049},
            {0, 35, 75, 185, 304, 604, 1004},
            {0, 4.4, 9.4, 12.4, 15.4, 30.4, 50.4}};
    static final double[] US_INDEX = {0, 50, 100, 150, 200, 300, 500};

    /** China HJ 633 breakpoints (ug/m3, CO in mg/m3) and their index values. */
    static final double[][] CN_CONC = {
            {0, 35, 75, 115, 150, 250, 350, 500},
            {0, 50, 150, 250, 350, 420, 500, 600},
            {0, 160, 200, 300, 400, 800, 1000, 1200},
            {0, 100, 200, 700, 1200, 2340, 3090, 3840},
            {0, 150, 500, 650, 800, 1600, 2100, 2620},
            {0, 5, 10, 35, 60, 90, 120, 150}};
    static final double[] CN_INDEX = {0, 50, 100, 150, 200, 300, 400, 500};

    /** ug/m3 per ppb (O3, NO2, SO2) and mg/m3 per ppm (CO) at 25 C. */
    static final double[] PER_PPB = {1, 1, 1.96, 1.88, 2.62, 1.145};

    static double index(double concentration, double[] conc, double[] index) {
        for (int i = 1; i < conc.length; i++) {
            if (concentration <= conc[i]) {
                return index[i - 1] + (index[i] - index[i - 1]) * (concentration - conc[i - 1]) / (conc[i] - conc[i - 1]);
            }
        }
        return index[index.length - 1];
    }

    /** The air of one moment: concentrations and their indexes. */
    final class Air {
        final long time;
        /** ug/m3, CO in mg/m3, in the order of POLLUTANTS. */
        final double[] conc = new double[6];
        final long[] us = new long[6], cn = new long[6];
        final int mainUs, mainCn;
        final Point weather;

        /**
         * PM2.5 from a regional base (highest around 28 N and where the longitude wave is high),
         * a morning and evening peak, washed out by rain and thinned by wind; the others follow
         * from it, ozone from the sun.
         */
        Air(double lat, double lon, long time, ZoneId zone) {
            this.time = time;
            weather = new Point(lat, lon, time, zone);
            ZonedDateTime local = Instant.ofEpochSecond(time).atZone(zone);
            double hour = local.getHour() + local.getMinute() / 60.0;
            double base = 6 + 55 * Math.exp(-Math.pow((lat - 28) / 16, 2)) * (0.6 + 0.4 * Math.sin(Math.toRadians(lon) * 2));
            double traffic = 1 + 0.25 * Math.cos(2 * Math.PI * (hour - 8) / 12);
            double pm25 = base * traffic * (1 - 0.6 * weather.precipProbability) / (1 + weather.windMs / 8);
            conc[0] = r(Math.max(1, pm25), 1);
            conc[1] = r(conc[0] * 1.6 + 4, 1);
            conc[2] = r(35 + 70 * Math.max(0, sunHeight(lat, lon, time)) + 0.2 * pm25, 1);
            conc[3] = r(6 + 0.5 * pm25 * traffic, 1);
            conc[4] = r(2 + 0.12 * pm25, 1);
            conc[5] = r(0.2 + 0.015 * pm25 * traffic, 2);
            int mu = 0, mc = 0;
            for (int i = 0; i < 6; i++) {
                us[i] = Math.round(index(conc[i] / PER_PPB[i], US_CONC[i], US_INDEX));
                cn[i] = Math.round(index(conc[i], CN_CONC[i], CN_INDEX));
                mu = us[i] > us[mu] ? i : mu;
                mc = cn[i] > cn[mc] ? i : mc;
            }
            mainUs = mu;
            mainCn = mc;
        }

        long aqius() {
            return us[mainUs];
        }

        long aqicn() {
            return cn[mainCn];
        }

        /** ts, both indexes with their main pollutants, and one object per pollutant. */
        void pollution(StringBuilder json) {
            json.append("\"ts\":").append(str(iso(time)))
                    .append(",\"aqius\":").append(aqius())
                    .append(",\"mainus\":").append(str(POLLUTANTS[mainUs]))
                    .append(",\"aqicn\":").append(aqicn())
                    .append(",\"maincn\":").append(str(POLLUTANTS[mainCn]));
            for (int i = 0; i < 6; i++) {
                json.append(",\"").append(POLLUTANTS[i]).append("\":{\"conc\":").append(conc[i])
                        .append(",\"aqius\":").append(us[i]).append(",\"aqicn\":").append(cn[i]).append("}");
            }
        }

        /** Temperature (C), pressure (hPa), humidity (%), wind speed (m/s) and direction (deg). */
        void weather(StringBuilder json) {
            json.append(",\"tp\":").append(Math.round(weather.tempC))
                    .append(",\"pr\":").append(Math.round(weather.pressure))
                    .append(",\"hu\":").append(Math.round(weather.humidity * 100))
                    .append(",\"ws\":").append(r(weather.windMs, 1))
                    .append(",\"wd\":").append((long) weather.bearing);
        }
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** For example "2024-03-05T10:00:00.000Z". */
    static String iso(long time) {
        return ISO.format(Instant.ofEpochSecond(time));
    }

    /**
     * The air quality of the place nearest to a point: the station named after the gazetteer's
     * nearest place, the current air and weather, 48 hourly and 7 daily forecasts (daily: the
     * day's worst index, its highest and lowest temperature) and the past 45 hours every 3 hours,
     * newest first.
     */
    String airQuality(double lat, double lon, long now) {
        ZoneId zone = zoneAt(lat, lon);
        Place place = nearest(lat, lon);
        long hourStart = now - now % 3600;
        StringBuilder json = new StringBuilder("{\"status\":\"success\",\"data\":{");
        json.append("\"name\":").append(str(place.name))
                .append(",\"city\":").append(str(place.name))
                .append(",\"state\":").append(str(place.admin))
                .append(",\"country\":").append(str(place.country))
                .append(",\"location\":{\"type\":\"Point\",\"coordinates\":[").append(lon).append(",").append(lat).append("]}");
        Air current = new Air(lat, lon, hourStart, zone);
        json.append(",\"current\":{");
        current.pollution(json);
        current.weather(json);
        json.append("},\"forecasts\":[");
        for (int i = 0; i < 48; i++) {
            Air air = new Air(lat, lon, hourStart + i * 3600L, zone);
            json.append(i == 0 ? "{" : ",{").append("\"ts\":").append(str(iso(air.time)))
                    .append(",\"aqius\":").append(air.aqius()).append(",\"aqicn\":").append(air.aqicn());
            air.weather(json);
            json.append("}");
        }
        json.append("],\"forecasts_daily\":[");
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        for (int d = 0; d < 7; d++) {
            long start = today.plusDays(d).atStartOfDay(zone).toEpochSecond();
            Air worst = null;
            double max = -1000, min = 1000;
            for (int h = 0; h < 24; h++) {
                Air air = new Air(lat, lon, start + h * 3600L, zone);
                worst = worst == null || air.aqius() > worst.aqius() ? air : worst;
                max = Math.max(max, air.weather.tempC);
                min = Math.min(min, air.weather.tempC);
            }
            Air noon = new Air(lat, lon, start + 12 * 3600L, zone);
            json.append(d == 0 ? "{" : ",{").append("\"ts\":").append(str(iso(noon.time)))
                    .append(",\"aqius\":").append(worst.aqius()).append(",\"aqicn\":").append(worst.aqicn())
                    .append(",\"tp\":").append(Math.round(max)).append(",\"tp_min\":").append(Math.round(min))
                    .append(",\"pr\":").append(Math.round(noon.weather.pressure))
                    .append(",\"hu\":").append(Math.round(noon.weather.humidity * 100))
                    .append(",\"ws\":").append(r(noon.weather.windMs, 1))
                    .append(",\"wd\":").append((long) noon.weather.bearing).append("}");
        }
        json.append("],\"history\":{\"weather\":[],\"pollution\":[");
        for (int i = 0; i < 16; i++) {
            Air air = new Air(lat, lon, hourStart - i * 3 * 3600L, zone);
            json.append(i == 0 ? "{" : ",{");
            air.pollution(json);
            json.append("}");
        }
        return json.append("]}}}").toString();
    }

    /**
     * The concentrations at a point now, in ug/m3 (CO too), with a 1 (good) to 5 (very poor)
     * index from PM2.5: under 10, 25, 50, 75 and above.
     */
    String airPollution(double lat, double lon, long now) {
        Air air = new Air(lat, lon, now - now % 3600, zoneAt(lat, lon));
        double pm25 = air.conc[0];
        int aqi = pm25 < 10 ? 1 : pm25 < 25 ? 2 : pm25 < 50 ? 3 : pm25 < 75 ? 4 : 5;
        return "{\"coord\":{\"lon\":" + lon + ",\"lat\":" + lat + "},\"list\":[{\"dt\":" + air.time
                + ",\"main\":{\"aqi\":" + aqi + "},\"components\":{\"co\":" + r(air.conc[5] * 1000, 1)
                + ",\"no2\":" + air.conc[3] + ",\"o3\":" + air.conc[2] + ",\"so2\":" + air.conc[4]
                + ",\"pm2_5\":" + air.conc[0] + ",\"pm10\":" + air.conc[1] + "}}]}";
    }

    /** Summary words by language; English for a language it lacks. */
    static final class Words {
        static final Map<String, Map<String, String>> TABLE = new HashMap<>();

        static void add(String language, String... pairs) {
            Map<String, String> words = new HashMap<>();
            for (int i = 0; i < pairs.length; i += 2) {
                words.put(pairs[i], pairs[i + 1]);
            }
            TABLE.put(language, words);
        }

        static {
            add("en", "clear-day", "Clear", "clear-night", "Clear", "partly-cloudy-day", "Partly Cloudy",
                    "partly-cloudy-night", "Partly Cloudy", "cloudy", "Overcast", "rain", "Rain", "snow", "Snow",
                    "fog", "Foggy", "wind", "Windy", "heat", "Heat Advisory", "cold", "Extreme Cold Warning",
                    "wind-warning", "Wind Warning");
            add("fr", "clear-day", "Ciel d\u00e9gag\u00e9", "clear-night", "Ciel d\u00e9gag\u00e9",
                    "partly-cloudy-day", "Partiellement nuageux", "partly-cloudy-night", "Partiellement nuageux",
                    "cloudy", "Couvert", "rain", "Pluie", "snow", "Neige", "fog", "Brouillard", "wind", "Venteux",
                    "heat", "Avis de chaleur", "cold", "Avertissement de grand froid", "wind-warning", "Avertissement de vent");
            add("de", "clear-day", "Klar", "clear-night", "Klar", "partly-cloudy-day", "Teilweise bew\u00f6lkt",
                    "partly-cloudy-night", "Teilweise bew\u00f6lkt", "cloudy", "Bedeckt", "rain", "Regen", "snow", "Schnee",
                    "fog", "Nebel", "wind", "Windig", "heat", "Hitzewarnung", "cold", "Warnung vor strengem Frost",
                    "wind-warning", "Windwarnung");
            add("es", "clear-day", "Despejado", "clear-night", "Despejado", "partly-cloudy-day", "Parcialmente nublado",
                    "partly-cloudy-night", "Parcialmente nublado", "cloudy", "Cubierto", "rain", "Lluvia", "snow", "Nieve",
                    "fog", "Niebla", "wind", "Ventoso", "heat", "Aviso por calor", "cold", "Aviso por fr\u00edo extremo",
                    "wind-warning", "Aviso por viento");
            add("it", "clear-day", "Sereno", "clear-night", "Sereno", "partly-cloudy-day", "Parzialmente nuvoloso",
                    "partly-cloudy-night", "Parzialmente nuvoloso", "cloudy", "Coperto", "rain", "Pioggia", "snow", "Neve",
                    "fog", "Nebbia", "wind", "Ventoso", "heat", "Allerta caldo", "cold", "Allerta freddo estremo",
                    "wind-warning", "Allerta vento");
            add("pt", "clear-day", "C\u00e9u limpo", "clear-night", "C\u00e9u limpo", "partly-cloudy-day", "Parcialmente nublado",
                    "partly-cloudy-night", "Parcialmente nublado", "cloudy", "Encoberto", "rain", "Chuva", "snow", "Neve",
                    "fog", "Nevoeiro", "wind", "Ventoso", "heat", "Aviso de calor", "cold", "Aviso de frio extremo",
                    "wind-warning", "Aviso de vento");
            add("vi", "clear-day", "Tr\u1eddi quang", "clear-night", "Tr\u1eddi quang", "partly-cloudy-day", "C\u00f3 m\u00e2y",
                    "partly-cloudy-night", "C\u00f3 m\u00e2y", "cloudy", "Nhi\u1ec1u m\u00e2y", "rain", "M\u01b0a", "snow", "Tuy\u1ebft",
                    "fog", "S\u01b0\u01a1ng m\u00f9", "wind", "C\u00f3 gi\u00f3", "heat", "C\u1ea3nh b\u00e1o n\u1eafng n\u00f3ng",
                    "cold", "C\u1ea3nh b\u00e1o r\u00e9t \u0111\u1eadm", "wind-warning", "C\u1ea3nh b\u00e1o gi\u00f3 m\u1ea1nh");
        }

        static String of(String language, String key) {
            String lang = language == null ? "en" : language.toLowerCase(Locale.ROOT);
            int dash = lang.indexOf('-');
            Map<String, String> words = TABLE.getOrDefault(dash > 0 ? lang.substring(0, dash) : lang, TABLE.get("en"));
            return words.getOrDefault(key, TABLE.get("en").get(key));
        }
    }
}
