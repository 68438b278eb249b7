package com.lorrera.xiyouji.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (the JDK's HTTP server and Gson; not the real server). A request on /PATH is answered
 * with DATA/PATH.json as the whole reply, any other file under DATA is served as it is, a PUT
 * stores its body at DATA/PATH so that it is served back, and a path with no file gets the
 * envelope with a non-zero error_no and an error_msg naming the path; "{server}" in a reply becomes
 * this server's address ("{oss}" the same by host name), "{param:NAME}" the value sent under NAME.
 * The little videos that the app posts are kept and shown back ({@link #littleVideos}). Every request is printed
 * (method, path, parameters from the query and a form body) and kept in {@link #requests}.
 * <pre>java StandInServer PORT [DATA]</pre> runs it alone (DATA defaults to stubs/server/data);
 * Start and the tests run it in-process on 127.0.0.1 and a free port.
 */
public class StandInServer {
    /** The requests received so far, oldest first: "METHOD /path {name=value, ...}". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final File data;
    /** The little videos posted through addNewsLittleVideo, by news_id, oldest first. */
    private final Map<Integer, JsonObject> posted = new LinkedHashMap<>();
    private static final Pattern PARAM = Pattern.compile("\\{param:([^}]*)\\}");

    public StandInServer(InetSocketAddress address, File data) throws IOException {
        this.data = data.getCanonicalFile();
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.start();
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
                // "{param:NAME}" is the value sent under NAME ("" if none), escaped as a JSON
                // string's content, so that a reply shows back what was sent.
                String reply = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)
                        .replace("{server}", url()).replace("{oss}", "http://localhost:" + server.getAddress().getPort());
                Matcher named = PARAM.matcher(reply);
                StringBuffer filled = new StringBuffer();
                while (named.find()) {
                    String value = new JsonPrimitive(params.getOrDefault(named.group(1), "")).toString();
                    named.appendReplacement(filled, Matcher.quoteReplacement(value.substring(1, value.length() - 1)));
                }
                reply = littleVideos(path, params, named.appendTail(filled).toString());
                reply(exchange, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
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

    /**
     * The app's own little videos: addNewsLittleVideo keeps the one posted (a draft saved again keeps
     * its news_id, a new one gets the next id from 9001), the first page of userLittleVideoList shows
     * them newest first before the sample's others, and littleVideoDetailInfo answers for them.
     */
    private synchronized String littleVideos(String path, Map<String, String> params, String reply) {
        if (path.endsWith("/NewsLittleVideo/addNewsLittleVideo")) {
            int id = Integer.parseInt(params.getOrDefault("news_id", "0"));
            boolean draft = "1".equals(params.get("is_draft"));
            JsonObject video = new JsonObject();
            video.addProperty("news_id", id > 0 ? id : 9001 + posted.size());
            video.addProperty("title", params.get("title"));
            video.addProperty("images", params.get("image"));
            video.addProperty("content", params.get("vedio_addr"));
            video.addProperty("draft_video_url", params.get("draft_video_url"));
            video.addProperty("music_id", Integer.parseInt(params.getOrDefault("bg_music_id", "0")));
            video.addProperty("wei_xi_type", Integer.parseInt(params.getOrDefault("wei_xi_type", "0")));
            video.addProperty("like_count", 0);
            video.addProperty("review_stage", draft ? 0 : 1);
            video.addProperty("review_stage_text", draft ? "草稿" : "审核中");
            posted.remove(video.get("news_id").getAsInt());
            posted.put(video.get("news_id").getAsInt(), video);
            return reply;
        }
        JsonObject envelope = new JsonParser().parse(reply).getAsJsonObject();
        if (path.endsWith("/User/userLittleVideoList") && "1".equals(params.get("page"))) {
            JsonArray shown = new JsonArray();
            List<JsonObject> newestFirst = new ArrayList<>(posted.values());
            Collections.reverse(newestFirst);
            newestFirst.forEach(shown::add);
            for (JsonElement sample : envelope.getAsJsonArray("data")) {
                if (!posted.containsKey(sample.getAsJsonObject().get("news_id").getAsInt())) {
                    shown.add(sample);
                }
            }
            envelope.add("data", shown);
        } else if (path.endsWith("/NewsLittleVideo/littleVideoDetailInfo")
                && posted.containsKey(Integer.parseInt(params.getOrDefault("news_id", "0")))) {
            envelope.add("data", posted.get(Integer.parseInt(params.get("news_id"))));
        } else {
            return reply;
        }
        return envelope.toString();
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
