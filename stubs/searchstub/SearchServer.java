package searchstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 search call, which can't be reached here: an HTTP server on
 * localhost that answers GET /youtube/v3/search?q=...&maxResults=... from a catalogue file of
 * "videoId TAB title" lines. A video matches when its title holds a word of q; the videos that
 * hold the most words come first. The answer has the API's shape: items[].id.videoId,
 * items[].snippet.title, items[].snippet.thumbnails.default.url.
 *
 * Run: java -cp target/classes searchstub.SearchServer [port] [catalogue]; it prints the URL to
 * give the app as the system property youtube.search.url.
 */
public class SearchServer {
    public static final String CATALOGUE = "stubs/search-catalogue.tsv";

    private final HttpServer server;
    private final List<String[]> videos = new ArrayList<>();

    public SearchServer(int port, File catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue.toPath(), StandardCharsets.UTF_8))
            if (line.contains("\t"))
                videos.add(line.split("\t", 2));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/search", this::search);
        server.start();
    }

    /** The URL to give the app as youtube.search.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/search";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        // Only q and maxResults are read, and the status is always 200; the YouTube Data API also
        // checks its key and other parameters and answers errors.
        String body = answer(query.getOrDefault("q", ""), Integer.parseInt(query.getOrDefault("maxResults", "5")));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String q, int maxResults) {
        List<String> words = Arrays.asList(q.toLowerCase(Locale.ROOT).split("\\W+"));
        List<Object[]> matches = new ArrayList<>();
        for (String[] video : videos) {
            List<String> titleWords = Arrays.asList(video[1].toLowerCase(Locale.ROOT).split("\\W+"));
            int hits = 0;
            for (String word : words)
                if (!word.isEmpty() && titleWords.contains(word))
                    hits++;
            if (hits > 0)
                matches.add(new Object[]{hits, video});
        }
        // Ranking counts whole-word hits only, not YouTube's relevance order; equal counts keep
        // their catalogue order.
        matches.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        StringBuilder items = new StringBuilder();
        for (Object[] match : matches.subList(0, Math.min(maxResults, matches.size()))) {
            String[] video = (String[]) match[1];
            items.append(items.length() == 0 ? "" : ",")
                    .append("{\"id\":{\"kind\":\"youtube#video\",\"videoId\":").append(quote(video[0]))
                    .append("},\"snippet\":{\"title\":").append(quote(video[1]))
                    .append(",\"thumbnails\":{\"default\":{\"url\":")
                    .append(quote("https://i.ytimg.com/vi/" + video[0] + "/default.jpg")).append("}}}}");
        }
        // There is no pageInfo or nextPageToken, unlike the YouTube API's response.
        return "{\"kind\":\"youtube#searchListResponse\",\"items\":[" + items + "]}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray())
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return quoted.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        SearchServer server = new SearchServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                new File(args.length > 1 ? args[1] : CATALOGUE));
        System.out.println(server.url());
    }
}
