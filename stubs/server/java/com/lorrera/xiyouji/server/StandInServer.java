package com.lorrera.xiyouji.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (JDK only; not the real server). A request on /PATH is answered
 * with DATA/PATH.json as the whole reply, any other file under DATA is served as it is, a PUT
 * stores its body at DATA/PATH so that it is served back, and a path with no file gets the
 * envelope with a non-zero error_no and an error_msg naming the path; "{server}" in a reply becomes
 * this server's address ("{oss}" the same by host name). Every request is printed
 * (method, path, parameters from the query and a form body) and kept in {@link #requests}.
 * <pre>java StandInServer PORT [DATA]</pre> runs it alone (DATA defaults to stubs/server/data);
 * {@link #startLocal()} starts it in-process on 127.0.0.1 and a free port.
 */
public class StandInServer {
    /** The requests received so far, oldest first: "METHOD /path {name=value, ...}". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final File data;

    public StandInServer(InetSocketAddress address, File data) throws IOException {
        this.data = data.getCanonicalFile();
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer startLocal() throws IOException {
        return new StandInServer(new InetSocketAddress("127.0.0.1", 0), new File("stubs/server/data"));
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer standIn = new StandInServer(new InetSocketAddress(Integer.parseInt(args[0])), data);
        System.out.println("Stand-in server on " + standIn.url() + " serving " + standIn.data);
    }

    /** The address to point the app's server setting at, with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The target as sent: "//api/x" is a path here, not an authority.
            String target = exchange.getRequestURI().toString();
            int question = target.indexOf('?');
            String path = URLDecoder.decode((question < 0 ? target : target.substring(0, question))
                    .replace("+", "%2B"), "UTF-8").replaceAll("/+", "/");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parse(question < 0 ? null : target.substring(question + 1), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean put = "PUT".equals(exchange.getRequestMethod());
            if (!put && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String line = exchange.getRequestMethod() + " " + path + " " + params;
            requests.add(line);
            System.out.println("stand-in: " + line);

            File file = new File(data, path).getCanonicalFile();
            File json = new File(file.getPath() + ".json");
            if (!file.getPath().startsWith(data.getPath())) {
                reply(exchange, "application/json; charset=utf-8", envelope(403, "outside the data: " + path));
            } else if (put) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), body);
                reply(exchange, "application/json; charset=utf-8", envelope(0, "stored " + path));
            } else if (json.isFile()) {
                // "{server}" in a reply stands for this server's own address, so that the sample data
                // can name the pictures, clips and pages it serves with full addresses; "{oss}" for
                // the same server by host name, with no slash at the end (the upload policy's OSS
                // endpoint and picture host: the OSS client sends no Host header to an IP address).
                String reply = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8);
                reply(exchange, "application/json; charset=utf-8", reply.replace("{server}", url())
                        .replace("{oss}", "http://localhost:" + server.getAddress().getPort())
                        .getBytes(StandardCharsets.UTF_8));
            } else if (file.isFile()) {
                String guessed = Files.probeContentType(file.toPath());
                reply(exchange, guessed == null ? "application/octet-stream" : guessed, Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, "application/json; charset=utf-8", envelope(404, "no data file for " + path));
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(int code, String description) {
        return ("{\"error_no\":" + code + ",\"error_msg\":\"" + description.replace("\"", "'") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
