// Stand-in for the app's server: a working replacement written from the app's callers.
// Small HTTP helpers: one parsed request (form-urlencoded or multipart) and one reply.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Http {

    private Http() {
    }

    /** A file part of a multipart body. */
    static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A request with its body already read: plain fields and file parts. */
    static final class Request {
        final HttpExchange exchange;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, boundaryOf(type), fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
        }

        /** A field value, or "" when absent. */
        String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    /** A reply: status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses "a=1&b=2" (application/x-www-form-urlencoded, UTF-8). */
    static void parseForm(String body, Map<String, String> into) {
        if (body.isEmpty()) {
            return;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String boundaryOf(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart body without boundary");
    }

    /**
     * Parses a multipart/form-data body. Parts with a filename go to files, the others to
     * fields (as UTF-8 text). ISO-8859-1 maps each byte to one char, so the body is cut as a
     * string and the pieces are turned back into the same bytes.
     */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Part> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + boundary;
        int pos = all.indexOf("--" + boundary);
        if (pos < 0) {
            throw new IllegalArgumentException("multipart body without its boundary");
        }
        pos += boundary.length() + 2;
        while (!all.startsWith("--", pos)) {
            int headersEnd = all.indexOf("\r\n\r\n", pos);
            int end = headersEnd < 0 ? -1 : all.indexOf(delimiter, headersEnd);
            if (end < 0) {
                throw new IllegalArgumentException("broken multipart body");
            }
            String headers = new String(all.substring(pos, headersEnd).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            byte[] content = all.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    name = dispositionParam(line, "name");
                    fileName = dispositionParam(line, "filename");
                }
            }
            if (name != null && fileName != null) {
                files.put(name, new Part(fileName, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + delimiter.length();
        }
    }

    /** Reads name="..." out of a Content-Disposition line. */
    private static String dispositionParam(String line, String param) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(param + "=")) {
                String v = p.substring(param.length() + 1);
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }
}
