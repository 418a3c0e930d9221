// Stand-in for the app's server: a working replacement written from the app's callers.
// The IM service, which the IM SDK stand-in reaches at the path "/im" (form fields op, uid and the
// op's own; reply {errCode, session, messages}). An IM account is an app user id. A login gives the
// account a new session and ends the one before (another device's); every other op names the
// session, and a session that is no longer its account's gets SESSION_ENDED. A message sent to an
// account waits here, in memory, until that account's next exchange, whose reply hands it over once:
// every reply carries the messages waiting for the caller, oldest first.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Gateway.map;

final class Im {

    static final int OK = 0;
    static final int SESSION_ENDED = 40001;
    static final int NO_SUCH_USER = 40002;
    static final int BAD_INPUT = 40003;

    private final Accounts accounts;
    /** The current session of each account. */
    private final Map<String, String> sessions = new HashMap<>();
    /** The messages waiting for each account, oldest first. */
    private final Map<String, List<Map<String, Object>>> waiting = new HashMap<>();

    Im(Accounts accounts) {
        this.accounts = accounts;
    }

    void registerRoutes(Map<String, StubServer.Route> routes) {
        routes.put("/im", r -> Http.Reply.json(Gateway.GSON.toJson(call(r))));
    }

    private synchronized Map<String, Object> call(Http.Request r) {
        String uid = r.field("uid");
        if (accounts.byId(uid) == null) {
            return map("errCode", NO_SUCH_USER);
        }
        String op = r.field("op");
        if (!op.equals("login") && !r.field("session").equals(sessions.get(uid))) {
            return map("errCode", SESSION_ENDED);
        }
        Map<String, Object> out = map("errCode", OK);
        switch (op) {
            case "login":
                String session = UUID.randomUUID().toString();
                sessions.put(uid, session);
                out.put("session", session);
                break;
            case "send":
                String to = r.field("to");
                if (accounts.byId(to) == null || r.field("text").isEmpty()) {
                    return map("errCode", accounts.byId(to) == null ? NO_SUCH_USER : BAD_INPUT);
                }
                waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(map("from", uid, "text", r.field("text")));
                break;
            case "fetch":
                break;
            default:
                return map("errCode", BAD_INPUT);
        }
        List<Map<String, Object>> messages = waiting.remove(uid);
        out.put("messages", messages == null ? new ArrayList<>() : messages);
        return out;
    }
}
