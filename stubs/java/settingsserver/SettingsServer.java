// Stand-in for the app-settings web service the app reads its "more apps" list from, which cannot
// be reached here: a small local HTTP server (JDK com.sun.net.httpserver) that answers
// GET <any path>?amid=N with JSON built from a data file, re-read on every request.
package settingsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reply shape: {"AppDataSuccess": "1"/"0", "AppMaster": [rows of the data file whose AMID is
 * greater than N, in file order], "TodayTrandingSuccess": "1"/"0", "TodayTrandingMaster": [all
 * trending rows]}. A flag is "1" when its array is non-empty. A missing or bad amid counts as 0.
 * If the data file cannot be read, the reply is a 500 with {"error": message}.
 */
public final class SettingsServer {

    public static final int DEFAULT_PORT = 8086;
    public static final String DEFAULT_DATA_FILE = "stubs/settings-data.json";

    private final HttpServer server;
    private final File dataFile;

    private SettingsServer(int port, File dataFile) throws IOException {
        if (!dataFile.isFile()) {
            throw new FileNotFoundException("settings data file not found: "
                    + dataFile.getAbsolutePath());
        }
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on the given port (0 picks a free one) serving the given data file. */
    public static SettingsServer start(int port, File dataFile) throws IOException {
        return new SettingsServer(port, dataFile);
    }

    /** Same as start(port, new File(DEFAULT_DATA_FILE)), relative to the working directory. */
    public static SettingsServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA_FILE));
    }

    /** The port actually bound, useful after starting on port 0. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The settings URL up to and including "?", ready for the app to append "amid=N". */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/appsettings?";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                status = 405;
                body = new JSONObject().put("error", "only GET is supported").toString();
            } else {
                long amid = readAmid(exchange.getRequestURI().getRawQuery());
                body = buildReply(amid).toString();
                status = 200;
            }
        } catch (IOException | JSONException | RuntimeException e) {
            status = 500;
            body = "{\"error\": " + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private JSONObject buildReply(long amid) throws IOException, JSONException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JSONObject data = new JSONObject(text);

        JSONArray allApps = data.optJSONArray("AppMaster");
        JSONArray newerApps = new JSONArray();
        if (allApps != null) {
            for (int i = 0; i < allApps.length(); i++) {
                JSONObject row = allApps.getJSONObject(i);
                if (parseLong(row.optString("AMID"), Long.MIN_VALUE) > amid) {
                    newerApps.put(row);
                }
            }
        }
        JSONArray trending = data.optJSONArray("TodayTrandingMaster");
        if (trending == null) {
            trending = new JSONArray();
        }

        JSONObject reply = new JSONObject();
        reply.put("AppDataSuccess", newerApps.length() > 0 ? "1" : "0");
        reply.put("AppMaster", newerApps);
        reply.put("TodayTrandingSuccess", trending.length() > 0 ? "1" : "0");
        reply.put("TodayTrandingMaster", trending);
        return reply;
    }

    private static long readAmid(String rawQuery) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return 0;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if ("amid".equals(URLDecoder.decode(name, "UTF-8"))) {
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                return parseLong(value, 0);
            }
        }
        return 0;
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Usage: SettingsServer [port] [dataFile]; defaults 8086 and stubs/settings-data.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        SettingsServer settingsServer = start(port, dataFile);
        System.out.println("Serving " + settingsServer.getBaseUrl() + "amid=0 from "
                + dataFile.getAbsolutePath() + " (Ctrl-C to stop)");
    }
}
