// Stand-in for the SDK's own servers (config, IP region, purchase check); own code, JDK only. Loopback only.
// Run: java stubs/server/StubServer.java PORT CONFIG_FILE REGION_FILE   (or StubServer.start(...) from a test)
// POST /config -> CONFIG_FILE as it is; any other GET -> the caller's region (IpInfo JSON) from REGION_FILE
// (rows `ip,nation,nation_name_en,nation_name_en_abbr,province,city,district,global`, row `*` = default, `#` comment);
// any other POST (purchase check, Base64 of JSON) -> decoded, logged, answered "not verified".
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

public final class StubServer {
    private static final String[] REGION_KEYS =
            {"nation", "nation_name_en", "nation_name_en_abbr", "province", "city", "district", "global"};

    private StubServer() {}

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: java stubs/server/StubServer.java PORT CONFIG_FILE REGION_FILE");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
    }

    public static HttpServer start(int port, Path config, Path regions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, config, regions);
            } catch (Exception e) {
                log("error: " + e);
                reply(exchange, 500, "{\"code\":500,\"message\":\"" + json(String.valueOf(e)) + "\",\"data\":null}");
            } finally {
                exchange.close();
            }
        });
        server.start();
        log("listening on " + server.getAddress());
        return server;
    }

    private static void handle(HttpExchange exchange, Path config, Path regions) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log(method + " " + exchange.getRequestURI() + " from " + caller + (body.isEmpty() ? "" : " body: " + body));
        if (method.equals("POST") && path.equals("/config")) {
            reply(exchange, 200, Files.readString(config));
        } else if (method.equals("GET")) {
            reply(exchange, 200, region(caller, Files.readAllLines(regions)));
        } else if (method.equals("POST")) {
            try {
                log("purchase check: " + new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                log("purchase check body is not Base64: " + e.getMessage());
            }
            reply(exchange, 200, "{\"code\":400,\"message\":\"not verified\",\"data\":null}");
        } else {
            reply(exchange, 405, "{\"code\":405,\"message\":\"method not allowed\",\"data\":null}");
        }
    }

    private static String region(String caller, List<String> rows) {
        String[] found = null;
        for (String row : rows) {
            String[] cells = row.split(",", -1);
            if (row.startsWith("#") || cells.length != REGION_KEYS.length + 1) {
                continue;
            }
            if (cells[0].trim().equals(caller)) {
                found = cells;
                break;
            }
            if (found == null && cells[0].trim().equals("*")) {
                found = cells;
            }
        }
        if (found == null) {
            return "{\"code\":404,\"msg\":\"no region for " + json(caller) + "\",\"data\":null}";
        }
        StringBuilder data = new StringBuilder("{\"ip_address\":\"" + json(caller) + "\"");
        for (int i = 0; i < REGION_KEYS.length; i++) {
            data.append(",\"").append(REGION_KEYS[i]).append("\":\"").append(json(found[i + 1].trim())).append('"');
        }
        return "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}}";
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        log("-> " + status + " " + body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String msg) {
        System.out.println("[StubServer] " + msg);
    }
}
