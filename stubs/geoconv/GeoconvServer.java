package geoconv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the map vendor's coordinate conversion web service, which can't be reached from
 * here. Serves GET /geoconv/v1/?coords=lon,lat&from=3&to=5 on 127.0.0.1 at the port given on the
 * command line, and turns a GCJ-02 coordinate into a BD-09 one with the published formula.
 * Run: java -cp target/classes geoconv.GeoconvServer 8090
 */
public class GeoconvServer {
    private static final String NUMBER = "-?\\d+(\\.\\d+)?";

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/geoconv/v1/", GeoconvServer::convert);
        server.start();
    }

    /**
     * This serves only one coordinate pair with from=3 and to=5, and asks for no key; the vendor's
     * service takes up to 100 pairs split by semicolons and more from and to values, and it
     * requires its ak key.
     */
    private static void convert(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String coords = String.valueOf(query.get("coords"));
        String body;
        if (!"3".equals(query.get("from")) || !"5".equals(query.get("to"))) {
            body = "{\"status\":1}";
        } else if (!coords.matches(NUMBER + "," + NUMBER)) {
            body = "{\"status\":2}";
        } else {
            double x = Double.parseDouble(coords.split(",")[0]);
            double y = Double.parseDouble(coords.split(",")[1]);
            double k = Math.PI * 3000 / 180;
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * k);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * k);
            body = "{\"status\":0,\"result\":[{\"x\":" + (z * Math.cos(theta) + 0.0065)
                    + ",\"y\":" + (z * Math.sin(theta) + 0.006) + "}]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
