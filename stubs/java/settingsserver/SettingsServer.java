// Stand-in for the app-settings web service that the splash reads its catalogue of apps from,
// which cannot be reached here: a small local HTTP server (the JDK's com.sun.net.httpserver)
// answering GET <any path>?amid=N with JSON built from a data file, re-read on every request.
package settingsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reply: {"AppDataSuccess": "1"/"0", "AppMaster": [rows of the data file whose AMID is greater
 * than N, in file order], "TodayTrandingSuccess": "1"/"0", "TodayTrandingMaster": [all trending
 * rows]}. A flag is "1" when its array is non-empty. A missing or bad amid counts as 0.
 */
public final class SettingsServer {

    private final HttpServer server;
    private final File dataFile;

    private SettingsServer(int port, File dataFile) throws IOException {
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

    /** The settings URL up to and including "?", ready for the app to append "amid=N". */
    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/appsettings?";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try {
            bytes = buildReply(readAmid(exchange.getRequestURI().getQuery())).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject buildReply(long amid) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONArray allApps = data.getJSONArray("AppMaster");
        JSONArray newerApps = new JSONArray();
        for (int i = 0; i < allApps.length(); i++) {
            JSONObject row = allApps.getJSONObject(i);
            if (row.getLong("AMID") > amid) {
                newerApps.put(row);
            }
        }
        JSONArray trending = data.getJSONArray("TodayTrandingMaster");

        JSONObject reply = new JSONObject();
        reply.put("AppDataSuccess", newerApps.length() > 0 ? "1" : "0");
        reply.put("AppMaster", newerApps);
        reply.put("TodayTrandingSuccess", trending.length() > 0 ? "1" : "0");
        reply.put("TodayTrandingMaster", trending);
        return reply;
    }

    private static long readAmid(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("amid=")) {
                    try {
                        return Long.parseLong(pair.substring(5).trim());
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    /** Usage: SettingsServer [port] [dataFile]; defaults 8086 and stubs/settings-data.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/settings-data.json");
        SettingsServer settingsServer = start(port, dataFile);
        System.out.println("Serving " + settingsServer.getBaseUrl() + "amid=0 from "
                + dataFile.getAbsolutePath() + " (Ctrl-C to stop)");
    }
}
