/*
 * Stand-in for the car-hire backend at https://carhire.example, which cannot be had here.
 * A small HTTPS server in plain Java (JDK only) on 127.0.0.1:443 that serves what the app calls,
 * from the data files beside it (config.json, cars.json, images/), with the self-signed
 * certificate in backend.p12. Bookings and contact messages are kept in memory.
 * The JVM reaches it under the app's own host name through the hosts file beside it
 * (-Djdk.net.hosts.file) and trusts its certificate through -Djavax.net.ssl.trustStore.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStub {
    public static final Path DIR = Path.of(System.getProperty("stubs.dir", "stubs"));
    private static final Pattern STATUS_PATH = Pattern.compile("/api/v1/bookings/([^/]+)/status");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The config payload served; null answers 503, as an outage of the config service. */
    public static volatile String config;
    /** Paths that answer 503 until removed, for trying the app's error paths. */
    public static final Set<String> unavailable = ConcurrentHashMap.newKeySet();
    /** Every request as "METHOD path", in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Contact messages received. */
    public static final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, Map<String, Object>> bookings = new HashMap<>();
    private static final Map<String, String> referenceByKey = new HashMap<>();
    private static HttpsServer server;

    private BackendStub() {
    }

    /** Starts the server once per JVM and resets its state. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            char[] password = "carhire".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(DIR.resolve("backend.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", BackendStub::handle);
            server.start();
        }
        reset();
    }

    /** Back to the data files: default config, no bookings, messages or outages. */
    public static synchronized void reset() throws IOException {
        config = Files.readString(DIR.resolve("config.json"));
        unavailable.clear();
        requests.clear();
        messages.clear();
        bookings.clear();
        referenceByKey.clear();
    }

    /** Moves a booking on, as the team or the payment provider would. */
    public static synchronized void setState(String reference, String status, String paymentStatus,
            String providerStatus, boolean paid) {
        Map<String, Object> booking = bookings.get(reference);
        booking.put("status", status);
        booking.put("payment_status", paymentStatus);
        booking.put("provider_status", providerStatus);
        booking.put("paid", paid);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher status = STATUS_PATH.matcher(path);
        requests.add(method + " " + path);
        try {
            if (unavailable.contains(path)) {
                reply(exchange, 503, error("Service temporairement indisponible."));
            } else if (path.startsWith("/images/")) {
                Path file = DIR.resolve("images").resolve(path.substring("/images/".length())).normalize();
                if (!file.startsWith(DIR.resolve("images")) || !Files.isRegularFile(file)) {
                    reply(exchange, 404, error("Image introuvable."));
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    send(exchange, 200, Files.readAllBytes(file));
                }
            } else if (method.equals("GET") && path.equals("/api/v1/mobile/config")) {
                String payload = config;
                reply(exchange, payload == null ? 503 : 200, payload == null ? error("Configuration indisponible.") : payload);
            } else if (method.equals("GET") && path.equals("/api/v1/cars")) {
                reply(exchange, 200, Files.readString(DIR.resolve("cars.json")));
            } else if (method.equals("POST") && path.equals("/api/v1/bookings")) {
                createBooking(exchange, body(exchange));
            } else if (method.equals("GET") && status.matches()) {
                bookingStatus(exchange, status.group(1), query(exchange, "token"));
            } else if (method.equals("POST") && path.equals("/api/v1/contact")) {
                contact(exchange, body(exchange));
            } else {
                reply(exchange, 404, error("Ressource introuvable."));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error("Requête invalide."));
        }
    }

    private static synchronized void createBooking(HttpExchange exchange, Map<String, Object> request)
            throws IOException {
        String missing = missing(request, "car_id", "start_date", "end_date", "name", "phone", "email",
                "idempotency_key");
        if (missing != null) {
            reply(exchange, 422, error("Le champ « " + missing + " » est obligatoire."));
            return;
        }
        // The same idempotency key gives back the booking it made, and makes no other.
        String known = referenceByKey.get(text(request, "idempotency_key"));
        if (known != null) {
            reply(exchange, 200, Json.write(bookingReply(bookings.get(known))));
            return;
        }
        Map<String, Object> car = car(((Number) request.get("car_id")).intValue());
        OffsetDateTime start;
        OffsetDateTime end;
        try {
            start = OffsetDateTime.parse(text(request, "start_date"));
            end = OffsetDateTime.parse(text(request, "end_date"));
        } catch (DateTimeParseException e) {
            reply(exchange, 422, error("Dates invalides."));
            return;
        }
        if (car == null) {
            reply(exchange, 422, error("Véhicule introuvable."));
        } else if (((Number) car.get("quantity")).intValue() <= 0) {
            reply(exchange, 409, error("Ce véhicule n'est plus disponible."));
        } else if (!end.isAfter(start)) {
            reply(exchange, 422, error("La date de retour doit suivre la date de départ."));
        } else if (!EMAIL.matcher(text(request, "email")).matches()) {
            reply(exchange, 422, error("Adresse email invalide."));
        } else {
            // Whole days, rounded up, at least one; the daily price is the digits of the price text.
            long days = Math.max(1, (Duration.between(start, end).toHours() + 23) / 24);
            long daily = Long.parseLong(((String) car.get("price")).replaceAll("\\D", ""));
            Map<String, Object> booking = new LinkedHashMap<>();
            String reference = String.format("CR-%05d", bookings.size() + 1);
            booking.put("reference", reference);
            booking.put("tracking_token", token());
            booking.put("amount_fcfa", daily * days);
            booking.put("status", "pending");
            booking.put("payment_status", "not_required");
            booking.put("provider_status", null);
            booking.put("paid", false);
            booking.put("car", Map.of("name", car.get("name"), "image", car.get("image")));
            booking.put("start_date", text(request, "start_date"));
            booking.put("end_date", text(request, "end_date"));
            bookings.put(reference, booking);
            referenceByKey.put(text(request, "idempotency_key"), reference);
            reply(exchange, 201, Json.write(bookingReply(booking)));
        }
    }

    private static Map<String, Object> bookingReply(Map<String, Object> booking) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("reference", booking.get("reference"));
        reply.put("tracking_token", booking.get("tracking_token"));
        reply.put("payment_mode", "whatsapp_request");
        reply.put("payment_provider", "whatsapp");
        reply.put("payment_url", null);
        reply.put("amount_fcfa", booking.get("amount_fcfa"));
        reply.put("message", "Demande enregistrée.");
        String text = "Bonjour, je confirme ma demande " + booking.get("reference") + ".";
        reply.put("whatsapp_url", "https://wa.me/" + whatsappNumber() + "?text="
                + URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20"));
        return reply;
    }

    private static synchronized void bookingStatus(HttpExchange exchange, String reference, String token)
            throws IOException {
        Map<String, Object> booking = bookings.get(URLDecoder.decode(reference, StandardCharsets.UTF_8));
        if (booking == null) {
            reply(exchange, 404, error("Réservation introuvable."));
        } else if (!booking.get("tracking_token").equals(token)) {
            reply(exchange, 403, error("Jeton de suivi invalide."));
        } else {
            Map<String, Object> status = new LinkedHashMap<>(booking);
            status.remove("tracking_token");
            reply(exchange, 200, Json.write(status));
        }
    }

    private static void contact(HttpExchange exchange, Map<String, Object> request) throws IOException {
        String missing = missing(request, "name", "email", "message");
        if (missing != null) {
            reply(exchange, 422, error("Le champ « " + missing + " » est obligatoire."));
        } else if (!EMAIL.matcher(text(request, "email")).matches()) {
            reply(exchange, 422, error("Adresse email invalide."));
        } else {
            messages.add(request);
            reply(exchange, 200, Json.write(Map.of("message",
                    "Merci " + text(request, "name").trim() + ", votre message a bien été reçu.")));
        }
    }

    private static Map<String, Object> car(int id) throws IOException {
        for (Object car : (List<?>) Json.parse(Files.readString(DIR.resolve("cars.json")))) {
            Map<String, Object> fields = Json.object(car);
            if (((Number) fields.get("id")).intValue() == id) {
                return fields;
            }
        }
        return null;
    }

    private static String whatsappNumber() {
        Object contact = config == null ? null : Json.object(Json.parse(config)).get("contact");
        String number = contact == null ? "" : String.valueOf(Json.object(contact).get("whatsapp")).replaceAll("\\D", "");
        return number.isEmpty() ? "237600000000" : number;
    }

    private static String missing(Map<String, Object> request, String... fields) {
        for (String field : fields) {
            Object value = request.get(field);
            if (value == null || value.toString().isBlank()) {
                return field;
            }
        }
        return null;
    }

    private static String text(Map<String, Object> request, String field) {
        return request.get(field).toString();
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        return Json.object(Json.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String error(String message) {
        return Json.write(Map.of("message", message));
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
