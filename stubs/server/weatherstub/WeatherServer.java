/*
 * Stand-in for the open weather data service (open.weather.com.cn/data/), which can't be reached
 * here: a small HTTP server on this machine that answers the app's signed forecast_v and index_v
 * requests from a weather table file. The app reaches it through the JVM's http.proxyHost /
 * http.proxyPort, so the full request URL arrives as the request URI.
 *
 * Start: java stubs/server/weatherstub/WeatherServer.java PORT stubs/server/weather.tsv
 *
 * Table rows (tab separated, # starts a comment):
 *   F areaid day fa fb fc fd fe ff fg fh fi   one forecast day (day 1 = today)
 *   I areaid name level description            one index entry (i2, i4, i5)
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WeatherServer {
    /** The ids and key the app signs with (WeatherUtils and Constant). */
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_ID_SHORT = "YOUR_APP_ID_SHORT";
    static final String PRIVATE_KEY = "<SMART_PRIVATE_KEY>";
    static final String ROOT = "http://open.weather.com.cn/data/";
    private static final String[] FORECAST_FIELDS = {"fa", "fb", "fc", "fd", "fe", "ff", "fg", "fh", "fi"};

    private final Map<String, TreeMap<Integer, String[]>> forecasts = new HashMap<>();
    private final Map<String, List<String[]>> indexes = new HashMap<>();
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private WeatherServer(int port, Path table) throws IOException {
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (line.startsWith("F\t") && cells.length == 12) {
                forecasts.computeIfAbsent(cells[1], k -> new TreeMap<>())
                        .put(Integer.parseInt(cells[2]), Arrays.copyOfRange(cells, 3, 12));
            } else if (line.startsWith("I\t") && cells.length == 5) {
                indexes.computeIfAbsent(cells[1], k -> new ArrayList<>())
                        .add(Arrays.copyOfRange(cells, 2, 5));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static WeatherServer start(int port, Path table) throws IOException {
        WeatherServer weatherServer = new WeatherServer(port, table);
        weatherServer.server.start();
        return weatherServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** How many requests have come in so far. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        URI uri = exchange.getRequestURI();
        String url = uri.toString();
        Map<String, String> params = new HashMap<>();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String areaId = params.get("areaid");
        String type = params.get("type");
        String signed = url.startsWith(ROOT) && url.contains("&appid=")
                ? url.substring(0, url.indexOf("&appid=")) + "&appid=" + APP_ID : "";
        if (!url.startsWith(ROOT + "?areaid=") || !APP_ID_SHORT.equals(params.get("appid"))
                || params.get("key") == null || !params.get("key").equals(sign(signed))) {
            reply(exchange, 403, "key error");
        } else if ("forecast_v".equals(type)) {
            reply(exchange, 200, forecastJson(forecasts.get(areaId)));
        } else if ("index_v".equals(type)) {
            reply(exchange, 200, indexJson(indexes.get(areaId)));
        } else {
            reply(exchange, 400, "type error");
        }
    }

    private static String sign(String url) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(PRIVATE_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(url.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An unknown area gets no data: an empty body. */
    private static String forecastJson(TreeMap<Integer, String[]> days) {
        if (days == null) {
            return "";
        }
        List<String> entries = new ArrayList<>();
        for (String[] day : days.values()) {
            entries.add(object(FORECAST_FIELDS, day));
        }
        return "{\"f\":{\"f1\":[" + String.join(",", entries) + "]}}";
    }

    private static String indexJson(List<String[]> rows) {
        if (rows == null) {
            return "";
        }
        List<String> entries = new ArrayList<>();
        for (String[] row : rows) {
            entries.add(object(new String[]{"i2", "i4", "i5"}, row));
        }
        return "{\"i\":[" + String.join(",", entries) + "]}";
    }

    private static String object(String[] names, String[] values) {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            members.add("\"" + names[i] + "\":\"" + values[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return "{" + String.join(",", members) + "}";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WeatherServer weatherServer = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("weather stand-in on 127.0.0.1:" + weatherServer.port()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + weatherServer.port() + ")");
    }
}
