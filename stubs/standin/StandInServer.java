package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.timetable.AesCipher;

/**
 * Stand-in for the app's two servers, reached by their host names through the JVM's
 * http.proxyHost and http.proxyPort:
 * - the version check (update-server.example/versionservice/checker) takes the app's POST of
 *   {pkg, vc, vn}, encrypted as the app sends it, and answers from latest.properties: a
 *   {"msg":"title##message##button##url"} when that version code is newer than the app's, else {};
 * - the content server (content-server.example/files/NAME) answers GET NAME with that file of the
 *   files folder beside this one, and 404 for a name it does not have.
 */
public class StandInServer {
    private static final Pattern VERSION_CODE = Pattern.compile("\"vc\"\\s*:\\s*\"(\\d+)\"");
    private final HttpServer server;
    private final Properties latest = new Properties();

    public StandInServer(String latestFile, String filesFolder) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(latestFile), StandardCharsets.UTF_8)) {
            latest.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/versionservice/checker", exchange -> {
            String reply = "{}";
            try (InputStream in = exchange.getRequestBody()) {
                String request = AesCipher.decrypt(new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim());
                Matcher matcher = VERSION_CODE.matcher(request == null ? "" : request);
                if (!"POST".equals(exchange.getRequestMethod()) || !matcher.find()) {
                    exchange.sendResponseHeaders(400, -1);
                    return;
                }
                if (Integer.parseInt(matcher.group(1)) < Integer.parseInt(latest.getProperty("versionCode"))) {
                    reply = "{\"msg\":\"" + latest.getProperty("title") + "##" + latest.getProperty("message") + "##"
                            + latest.getProperty("button") + "##" + latest.getProperty("url") + "\"}";
                }
            }
            byte[] body = AesCipher.encrypt(reply).getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/files/", exchange -> {
            File file = new File(filesFolder, exchange.getRequestURI().getPath().substring("/files/".length()));
            if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile() || !file.getParentFile().equals(new File(filesFolder))) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The stand-in as the project ships it: stubs/standin/latest.properties and files/. */
    public static StandInServer startDefault() throws IOException {
        return new StandInServer("stubs/standin/latest.properties", "stubs/standin/files").start();
    }

    /** Starts on a free port of this machine and points the JVM's HTTP proxy at it. */
    public StandInServer start() {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
