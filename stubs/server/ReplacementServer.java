// Replacement server: a stand-in for the app's backend, which is not part of this code. It serves,
// from the data folder given at start, what a request names (GET /api/app/destinations?lang=en is
// the file api/app/destinations/en.json, GET /cdn/x/y.jpg is cdn/x/y.jpg), logs each request, and
// answers every payment as refused: nothing is ever paid here.
// Start: java stubs/server/ReplacementServer.java <port> <data folder>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {

    private static final AtomicInteger payments = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Path.of(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("replacement server: http://127.0.0.1:" + port + "/ serving " + data);
    }

    private static void handle(HttpExchange exchange, Path data) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (method.equals("POST") && path.endsWith("/payments")) {
            refusePayment(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return;
        }
        Path file = data.resolve(path.substring(1)).normalize();
        String lang = query == null ? null : find(query, "(?:^|&)lang=([a-z]{2})");
        if (lang != null) file = file.resolve(lang + ".json");
        if (!method.equals("GET") || !file.startsWith(data) || !Files.isRegularFile(file)) {
            log(method, exchange, 404, "");
            send(exchange, 404, "application/json", "{\"errors\":[\"not found: " + path + "\"]}");
            return;
        }
        String type = file.toString().endsWith(".json") ? "application/json" : URLConnection.guessContentTypeFromName(file.toString());
        log(method, exchange, 200, data.relativize(file).toString());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void refusePayment(HttpExchange exchange, String body) throws IOException {
        String reference = find(body, "\"merchantReference\"\\s*:\\s*\"([^\"]*)\"");
        String amount = find(body, "\"value\"\\s*:\\s*(-?\\d+)");
        String token = find(body, "\"paywithgoogle.token\"\\s*:\\s*\"([^\"]*)\"");
        if (reference == null || amount == null || token == null || token.isEmpty()) {
            log("POST", exchange, 422, "payment without reference, amount or token");
            send(exchange, 422, "application/json", "{\"errors\":[\"a payment needs a merchantReference, an amount and a token\"]}");
            return;
        }
        log("POST", exchange, 200, "payment " + reference + " of " + amount + " refused");
        send(exchange, 200, "application/json", "{\"resultCode\":\"Refused\",\"refusalReason\":\"Not paid: no payment is taken here\","
                + "\"pspReference\":\"REFUSED-" + payments.incrementAndGet() + "\",\"merchantReference\":\"" + reference + "\"}");
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static void log(String method, HttpExchange exchange, int status, String what) {
        System.out.println(method + " " + exchange.getRequestURI() + " -> " + status + " " + what);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
