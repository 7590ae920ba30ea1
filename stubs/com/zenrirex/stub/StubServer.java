// Stand-in for the outside servers (not reachable here): the WhatsApp gateway (POST /send) and the school's
// upload server (POST /upload, GET /uploads/...). Accepted messages are appended to <dir>/outbox.jsonl.
package com.zenrirex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a loopback HTTP server with three handlers that share one data folder. /send records each
 * message's target and text as a JSON line in outbox.jsonl and does not deliver it anywhere.
 * /upload writes the multipart file field under uploads/<folder>/<fileName> and answers with a URL
 * on this same server. /uploads/ serves those files back. Request bodies are parsed by form(), and
 * replies go through reply().
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port), keeping files and the outbox in dir. */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        dir.mkdirs();
        server.createContext("/send", ex -> send(ex, dir));
        server.createContext("/upload", ex -> upload(ex, dir));
        server.createContext("/uploads/", ex -> serve(ex, dir));
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Runs alone: args port (default 0) and dir (default "stub-data"); prints the base URL. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, new File(args.length > 1 ? args[1] : "stub-data"));
        System.out.println(baseUrl(server));
    }

    private static void send(HttpExchange ex, File dir) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        // Any non-empty Authorization header is accepted, and its value is never compared with a
        // real token, so only a missing or empty header gives the invalid-token answer.
        if (token == null || token.isEmpty()) {
            json(ex, map("status", false, "reason", "invalid token"));
            return;
        }
        Map<String, byte[]> form = form(ex);
        Map<String, Object> line = map("target", text(form, "target"), "message", text(form, "message"));
        Files.write(new File(dir, "outbox.jsonl").toPath(), (GSON.toJson(line) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        json(ex, map("status", true, "detail", "success! message in queue", "target", new String[] {text(form, "target")}));
    }

    private static void upload(HttpExchange ex, File dir) throws IOException {
        Map<String, byte[]> form = form(ex);
        String folder = text(form, "folder"), name = text(form, "fileName");
        if (folder == null || name == null || form.get("file") == null || (folder + "/" + name).contains("..")
                || name.contains("/") || folder.isEmpty() || name.isEmpty()) {
            json(ex, map("status", "error", "message", "folder, fileName dan file wajib diisi"));
            return;
        }
        File target = new File(new File(dir, "uploads/" + folder), name);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), form.get("file"));
        json(ex, map("status", "success", "url", baseUrl(ex.getHttpContext().getServer()) + "/uploads/" + encode(folder) + "/" + encode(name)));
    }

    private static void serve(HttpExchange ex, File dir) throws IOException {
        String path = ex.getRequestURI().getPath();
        File file = new File(dir, path.substring(1));
        if (path.contains("..") || !file.isFile()) {
            reply(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        reply(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static String encode(String segment) throws UnsupportedEncodingException {
        return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static String text(Map<String, byte[]> form, String name) {
        return form.get(name) == null ? null : new String(form.get(name), StandardCharsets.UTF_8);
    }

    /** The fields of a url-encoded or multipart/form-data body. */
    private static Map<String, byte[]> form(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> fields = new HashMap<>();
        if (!type.startsWith("multipart/form-data")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) fields.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
            }
            return fields;
        }
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] next = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int start = pos + boundary.length();
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd);
            if (end < 0) break;
            Matcher m = PART_NAME.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) fields.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, end));
            pos = end + 2;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void json(HttpExchange ex, Map<String, Object> body) throws IOException {
        reply(ex, 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
