// Stand-in for the app's server: a working replacement written from the app's callers.
// The image upload servlet and the "/files/" path that serves the stored bytes back.
package stubserver;

import stubserver.Gateway.Result;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Uploads {

    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("gif", "image/gif");
        TYPES.put("webp", "image/webp");
        TYPES.put("bmp", "image/bmp");
        TYPES.put("html", "text/html; charset=UTF-8");
    }

    private final StubServer server;
    private final Map<String, byte[]> files = new HashMap<>();
    private int count;

    Uploads(StubServer server) {
        this.server = server;
    }

    void registerRoutes(Map<String, StubServer.Route> routes) {
        routes.put("/upload/uploadServletDemo", this::upload);
        routes.put("/Upload/uploadServletDemo", this::upload);
    }

    /** Multipart fields serviceId, id, isNotZipImg, [isCompress] and the image in "file". */
    private Http.Reply upload(Http.Request r) {
        Http.Part part = r.files.get("file");
        Result result;
        if (part == null || part.bytes.length == 0) {
            result = Result.fail(Gateway.BAD_INPUT, "没有上传文件");
        } else {
            String name = store(r.field("id"), extensionOf(part.fileName), part.bytes);
            result = Result.ok("", Gateway.map("file", server.url() + "/files/" + name));
        }
        System.out.println("[stub] upload " + r.field("serviceId") + " -> " + result.restJson());
        return Http.Reply.json(result.restJson());
    }

    private synchronized String store(String ownerId, String ext, byte[] bytes) {
        count++;
        String owner = ownerId.replaceAll("[^0-9A-Za-z]", "");
        String name = (owner.isEmpty() ? "anon" : owner) + "_" + count + "." + ext;
        files.put(name, bytes);
        return name;
    }

    /** Stores a file of the server's data under its own name. */
    synchronized void preload(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    private static String extensionOf(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        return TYPES.containsKey(ext) ? ext : "jpg";
    }

    /** GET /files/NAME. */
    Http.Reply serve(String name) {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        if (bytes == null) {
            return Http.Reply.text(404, "not found");
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        return new Http.Reply(200, TYPES.get(ext), bytes);
    }
}
