// Stand-in for the app's server: a working replacement written from the app's callers.
// The "/app/accept" gateway: checks the sign, decodes the data and hands the call to the
// service registered under its serviceId; the reply is the signed Base64 envelope.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

final class Gateway {

    static final int OK = 10000;
    static final int BAD_SIGN = 10003;
    static final int NOT_LOGGED_IN = 10004;
    static final int BAD_INPUT = 10005;
    static final int ACCOUNT_STATE = 10006;
    static final int WRONG_SECRET = 10007;
    static final int UNKNOWN_SERVICE = 10009;

    /** The sign keys the app uses; a request may be signed with any of them. */
    static final String[] KEYS = {"YOUR_SIGN_KEY", "SIGN_KEY_PLACEHOLDER", "YOUR_APP_SECRET", "YOUR_SERVICE_KEY"};

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One service behind the gateway. */
    interface Service {
        Result call(Call call);
    }

    /** A decoded gateway call. */
    static final class Call {
        final String serviceId;
        final JsonObject data;
        final String token;

        Call(String serviceId, JsonObject data, String token) {
            this.serviceId = serviceId;
            this.data = data;
            this.token = token;
        }

        boolean has(String key) {
            JsonElement e = data.get(key);
            return e != null && !e.isJsonNull();
        }

        /** A string value of the request data, or "" when absent. */
        String str(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** The inner reply {code, msg, data}. */
    static final class Result {
        final int code;
        final String msg;
        final Object data;

        Result(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        static Result ok(String msg, Object data) {
            return new Result(OK, msg, data);
        }

        static Result fail(int code, String msg) {
            return new Result(code, msg, null);
        }

        boolean isOk() {
            return code == OK;
        }

        String innerJson() {
            Map<String, Object> m = map("code", code, "msg", msg);
            if (data instanceof Map && ((Map<?, ?>) data).containsKey("result")) { // older callers read it here
                m.put("result", ((Map<?, ?>) data).get("result"));
            } else if (data != null) {
                m.put("data", data);
            }
            return GSON.toJson(m);
        }

        /**
         * The plain reply of the REST paths: {"result":0 or code,"resultMeg":msg} plus the
         * entries of data when data is a map.
         */
        String restJson() {
            Map<String, Object> m = map("result", isOk() ? 0 : code, "resultMeg", msg);
            if (data instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                    m.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            return GSON.toJson(m);
        }
    }

    /** Thrown by a service to refuse a call with a code and a message. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static void require(boolean condition, int code, String msg) {
        if (!condition) {
            throw new Refused(code, msg);
        }
    }

    /** Runs a service body; a Refused becomes a failed Result. */
    static Result run(Supplier<Result> body) {
        try {
            return body.get();
        } catch (Refused r) {
            return Result.fail(r.code, r.getMessage());
        }
    }

    /** A JSON object as an ordered map: map("k1", v1, "k2", v2, ...). */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private final Map<String, Service> services = new ConcurrentHashMap<>();

    /** Adds (or replaces) the service for a serviceId. */
    void register(String serviceId, Service service) {
        services.put(serviceId, service);
    }

    static String sign(String text, String key) {
        return DigestUtils.md5Hex((text + key).getBytes(StandardCharsets.UTF_8));
    }

    Http.Reply handle(Http.Request req) {
        String serviceId = req.field("serviceId");
        String data = req.field("data");
        String sign = req.field("sign");
        String token = req.header("token");
        String key = null;
        for (String k : KEYS) {
            if (sign(data, k).equalsIgnoreCase(sign)) {
                key = k;
                break;
            }
        }
        Result result;
        if (key == null) {
            key = KEYS[0];
            result = Result.fail(BAD_SIGN, "签名错误");
        } else {
            result = dispatch(serviceId, data, token);
        }
        System.out.println("[stub] " + serviceId + " -> " + result.code + " " + result.msg);
        return envelope(result, key);
    }

    private Result dispatch(String serviceId, String data, String token) {
        Service service = services.get(serviceId);
        if (service == null) {
            return Result.fail(UNKNOWN_SERVICE, "未知的服务");
        }
        JsonObject json;
        try {
            String text = new String(Base64.decodeBase64(data), StandardCharsets.UTF_8).trim();
            json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) { // not JSON, or not a JSON object
            return Result.fail(BAD_INPUT, "数据格式错误");
        }
        Call call = new Call(serviceId, json, token);
        return run(() -> service.call(call));
    }

    static Http.Reply envelope(Result result, String key) {
        String data = Base64.encodeBase64String(result.innerJson().getBytes(StandardCharsets.UTF_8));
        return Http.Reply.json(GSON.toJson(map("data", data, "sign", sign(data, key),
                "result", result.isOk() ? 0 : result.code, "resultMeg", result.msg)));
    }
}
