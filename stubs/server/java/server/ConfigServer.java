// Stand-in for EnHouse's config and download server (the maker's server, which can't be had here).
// It serves the files of its data folder over HTTP on a localhost port and takes uploads (PUT):
// in a served text file, {{base}} becomes the server's own address, and {{md5:/path}} / {{size:/path}}
// the MD5 and length of another served file, so the addresses and digests inside always match what it serves.
// It also stands in for the dictionary and picture search sites of the seed's rules: /dict/endict/<word> and
// /dict/suggest/<prefix> are pages built from the word list dict/words.txt (an unknown word gets a page without
// the word's elements), /pic/<word> a picture search page.
// Runs and tests start it and point the app's domain setting at getBase(); `main` runs it alone.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigServer {
    private static final Pattern FILE_VALUE = Pattern.compile("\\{\\{(md5|size):([^}]+)}}");
    private static final String[] TEXT = {".json", ".html", ".txt", ".xml"};
    private static final Pattern DICT_PAGE = Pattern.compile("/dict/(endict|suggest)/(.+)");

    private final File data;
    private final HttpServer http;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private ConfigServer(File data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Serves the folder `data` on `port` (0: any free port). */
    public static ConfigServer start(File data, int port) throws IOException {
        return new ConfigServer(data, port);
    }

    public String getBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** What was uploaded (PUT) to `path`, or null. */
    public byte[] uploaded(String path) {
        return uploads.get(path);
    }

    public Map<String, byte[]> getUploads() {
        return uploads;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (HttpExchange e = ex) {
            if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
                uploads.put(path, ex.getRequestBody().readAllBytes());
                ex.sendResponseHeaders(200, -1);
                return;
            }
            byte[] body = read(path);
            String type = type(path);
            if (body == null && (body = page(path)) != null) type = "text/html; charset=utf-8";
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            if (!"HEAD".equals(ex.getRequestMethod())) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    private byte[] read(String path) throws IOException {
        File file = new File(data, path);
        if (path.contains("..") || !file.isFile()) return null;
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (!isText(path)) return bytes;
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{{base}}", getBase());
        Matcher m = FILE_VALUE.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            byte[] other = read(m.group(2));
            String value = other == null ? "" : "md5".equals(m.group(1)) ? md5(other) : String.valueOf(other.length);
            m.appendReplacement(out, value);
        }
        m.appendTail(out);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A dictionary page (word, phonics, meaning, cover, pronunciation) or a picture search page, else null. */
    private byte[] page(String path) throws IOException {
        String html = null;
        Matcher m = DICT_PAGE.matcher(path);
        if (path.startsWith("/pic/")) {
            html = "<img class=\"pic\" src=\"" + getBase() + "/dict/picture.png\">";
        } else if (m.matches()) {
            String kw = m.group(2).toLowerCase();
            html = "<p>No result</p>";
            for (String line : Files.readAllLines(new File(data, "dict/words.txt").toPath())) {
                String[] w = line.split("\t");
                if (m.group(1).equals("endict") ? !w[0].equalsIgnoreCase(kw) : !w[0].toLowerCase().startsWith(kw)) continue;
                String cover = getBase() + "/dict/picture.png";
                html = "<h1 class=\"word\">" + w[0] + "</h1><span class=\"phonics\">" + w[1] + "</span><div id=\"ec\"><ul class=\"trans\"><li>"
                    + w[2] + "</li></ul></div><img class=\"cover\" src=\"" + cover + "\" href=\"" + cover + "\">";
                if (new File(data, "data/pronunciation/" + w[0]).isFile()) {
                    html += "<audio class=\"pron\" src=\"/data/pronunciation/" + w[0] + "\"></audio>";
                }
                break;
            }
        }
        return html == null ? null : ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static boolean isText(String path) {
        for (String ext : TEXT) if (path.endsWith(ext)) return true;
        return false;
    }

    private static String type(String path) {
        if (path.endsWith(".json")) return "application/json; charset=utf-8";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.endsWith(".jpg")) return "image/jpeg";
        return isText(path) ? "text/plain; charset=utf-8" : "application/octet-stream";
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
        ConfigServer server = start(data, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("EnHouse config server stand-in at " + server.getBase() + " serving " + data);
        Thread.currentThread().join();
    }
}
