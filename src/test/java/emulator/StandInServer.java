package emulator;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A local HTTP server that stands in for the ad servers in tests. It records each request and
 * answers a path with the body and headers set for it (200 and an empty body otherwise).
 */
public final class StandInServer {
    public record Request(String method, String uri, Headers headers) {
    }

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, String[]> answers = new HashMap<>();

    public StandInServer() throws IOException {
        // Port 0 lets the system pick a free port; url() and proxyHttp read it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Requests for http://host/... go through this server, as the JVM's http proxy. */
    public void proxyHttp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Every http request then reaches this server whatever its host, with the full URL as its
        // URI.
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** Answers requests whose URI ends with path: the body, then header name and value pairs. */
    public synchronized void answer(String path, String body, String... headers) {
        String[] answer = new String[headers.length + 1];
        answer[0] = body;
        System.arraycopy(headers, 0, answer, 1, headers.length);
        answers.put(path, answer);
    }

    public synchronized List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.uri().endsWith(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        // With no matching path the answer is an empty body and no headers.
        String[] answer = {""};
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), uri, exchange.getRequestHeaders()));
            for (Map.Entry<String, String[]> e : answers.entrySet()) {
                // If several paths match, the last one iterated wins, in HashMap order.
                if (uri.endsWith(e.getKey())) {
                    answer = e.getValue();
                }
            }
        }
        // The request body is read in full before the reply is sent.
        exchange.getRequestBody().readAllBytes();
        // i + 1 < length skips a trailing header name that has no value.
        for (int i = 1; i + 1 < answer.length; i += 2) {
            exchange.getResponseHeaders().add(answer[i], answer[i + 1]);
        }
        byte[] body = answer[0].getBytes();
        // -1 tells HttpServer there is no body, while 0 would mean a chunked one.
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
