// Stand-in for the app's server: a working replacement written from the app's callers.
// Starts an HTTP server on 127.0.0.1 and routes each path to the gateway, the REST account
// paths, the upload servlet, the community, the IM service or the stored files.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A handler for one fixed path (POST). */
    interface Route {
        Http.Reply handle(Http.Request request) throws IOException;
    }

    private static final String FILES = "/files/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Gateway gateway = new Gateway();
    private final Accounts accounts = new Accounts();
    private final Uploads uploads = new Uploads(this);
    private final Tasks tasks = new Tasks(accounts);
    private final Tools tools = new Tools();
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        routes.put("/app/accept", gateway::handle);
        accounts.registerServices(gateway);
        new Helpers(accounts).registerServices(gateway);
        accounts.registerRoutes(routes);
        tools.registerServices(gateway, accounts);
        uploads.registerRoutes(routes);
        new Im(accounts).registerRoutes(routes);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Community community = new Community(this, uploads);
        community.registerServices(gateway);
        community.registerRoutes(routes);
        tasks.registerServices(gateway, community);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS or voice code issued to a phone, or null. */
    public String lastCode(String phone) {
        return accounts.lastCode(phone);
    }

    /** The gift-book entries the server holds for a user (entry id -> entry). */
    public Map<String, com.google.gson.JsonObject> giftBook(String userId) {
        return tools.giftBook(userId);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Http.Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String method = ex.getRequestMethod();
            Route route = routes.get(path);
            if (path.startsWith(FILES) && "GET".equalsIgnoreCase(method)) {
                reply = uploads.serve(path.substring(FILES.length()));
            } else if (route == null) {
                reply = Http.Reply.text(404, "no such path: " + path);
            } else if (!"POST".equalsIgnoreCase(method)) {
                reply = Http.Reply.text(405, "use POST");
            } else {
                reply = route.handle(new Http.Request(ex));
            }
        } catch (IllegalArgumentException e) {
            reply = Http.Reply.text(400, String.valueOf(e.getMessage()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            reply = Http.Reply.text(500, String.valueOf(e));
        }
        reply.send(ex);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.url());
    }
}
