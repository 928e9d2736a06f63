package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.timetable.AesCipher;

/**
 * Stand-in for the app's two servers, reached by their host names through the JVM's proxy
 * settings (http.proxyHost/http.proxyPort, and https.proxyHost/https.proxyPort for the tunnel):
 * - the version check (https://update-server.example/versionservice/checker) is served over TLS
 *   with a certificate for that host that the JDK's keytool makes at the first start, and that
 *   only this JVM's HTTPS connections trust while the stand-in runs; it takes the app's POST of
 *   {pkg, vc, vn}, encrypted as the app sends it, and answers from latest.properties: a
 *   {"msg":"title##message##button##url"} when that version code is newer than the app's, else {};
 * - the content server (content-server.example/files/NAME) answers GET NAME with that file of the
 *   files folder beside this one, and 404 for a name it does not have.
 */
public class StandInServer {
    private static final Pattern VERSION_CODE = Pattern.compile("\"vc\"\\s*:\\s*\"(\\d+)\"");
    private static SSLContext tls;
    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnel;
    private SSLSocketFactory previousFactory;
    private final Properties latest = new Properties();

    public StandInServer(String latestFile, String filesFolder) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(latestFile), StandardCharsets.UTF_8)) {
            latest.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        secure.createContext("/versionservice/checker", exchange -> {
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

    /** A key and self-signed certificate for update-server.example, made once per JVM. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                File store = File.createTempFile("standin", ".p12");
                store.delete();
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "standin", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=update-server.example",
                        "-ext", "SAN=dns:update-server.example", "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", "standin").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make the stand-in's certificate");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, "standin".toCharArray());
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, "standin".toCharArray());
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Answers each CONNECT with 200 and then joins the client to the HTTPS server. */
    private void relay() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Thread join = new Thread(() -> {
                    try (Socket target = new Socket("127.0.0.1", secure.getAddress().getPort()); Socket from = client) {
                        InputStream in = from.getInputStream();
                        // The request head ends with an empty line.
                        for (int ends = 0; ends < 4; ) {
                            int b = in.read();
                            if (b < 0) {
                                return;
                            }
                            ends = b == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : (b == '\r' ? 1 : 0);
                        }
                        from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        Thread back = new Thread(() -> pipe(target, from));
                        back.setDaemon(true);
                        back.start();
                        pipe(from, target);
                        back.join();
                    } catch (Exception e) {
                        // The client or the server went away; the tunnel ends with it.
                    }
                });
                join.setDaemon(true);
                join.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // The other side closed.
        }
    }

    /** Starts on free ports of this machine and points the JVM's HTTP and HTTPS proxies at it. */
    public StandInServer start() {
        server.start();
        secure.start();
        Thread relay = new Thread(this::relay);
        relay.setDaemon(true);
        relay.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
