// Stand-in for the OpenWeatherMap service, which can't be reached here. It answers the one call
// that RemoteFetch makes, GET /data/2.5/weather?q=…, from the table in stubs/openweathermap/places.txt,
// on 127.0.0.1:443 over TLS with the key that is the JVM's trust store.
package openweathermap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherServer {
  private static HttpsServer server;
  private static List<String> places;

  /**
   * Starts the stand-in once for this JVM. Under Robolectric it must start before a test does
   * (in @BeforeClass): the JDK's TLS tables, built by the first createSSLEngine, fail once
   * Robolectric has put Conscrypt before the JDK's own security providers.
   */
  public static synchronized void start() throws Exception {
    if (server != null)
      return;
    places = Files.readAllLines(Paths.get("stubs/openweathermap/places.txt"));
    char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
      keys.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keys, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keyManagers.getKeyManagers(), null, null);
    ssl.createSSLEngine();
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/data/2.5/weather", WeatherServer::answer);
    server.start();
  }

  private static void answer(HttpExchange exchange) throws IOException {
    String key = exchange.getRequestHeaders().getFirst("x-api-key");
    // Only q is read; the real service also applies parameters such as units and lang, which this
    // stub ignores.
    String[] place = find(parameter(exchange.getRequestURI().getRawQuery(), "q"));
    int status = 200;
    String body;
    // Any non-empty x-api-key passes here, unlike the real service, which answers 401 to a key it
    // did not issue.
    if (key == null || key.isEmpty()) {
      status = 401;
      body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
    } else if (place == null) {
      status = 404;
      body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
    } else {
      // The body holds only the fields the app reads; the real service's answer also carries
      // others, such as coord, wind and clouds.
      body = String.format("{\"cod\":200,\"name\":\"%s\",\"sys\":{\"country\":\"%s\"},"
          + "\"weather\":[{\"description\":\"%s\"}],"
          + "\"main\":{\"temp\":%s,\"humidity\":%s,\"pressure\":%s},\"dt\":%d}",
          place[0], place[1], place[2], place[3], place[4], place[5], System.currentTimeMillis() / 1000);
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The URL-decoded value of a query parameter, or "" when it is missing. */
  private static String parameter(String query, String name) {
    for (String pair : query == null ? new String[0] : query.split("&")) {
      if (pair.startsWith(name + "="))
        return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
    }
    return "";
  }

  /** The table's row of "Name" or "Name,CC", case-insensitive, or null for an unknown place. */
  private static String[] find(String q) {
    int comma = q.lastIndexOf(',');
    String name = (comma < 0 ? q : q.substring(0, comma)).trim();
    String country = comma < 0 ? null : q.substring(comma + 1).trim();
    for (String line : places) {
      String[] row = line.split(";");
      if (!line.startsWith("#") && row[0].equalsIgnoreCase(name)
          && (country == null || row[1].equalsIgnoreCase(country)))
        return row;
    }
    return null;
  }
}
