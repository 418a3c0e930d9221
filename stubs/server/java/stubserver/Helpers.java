// Stand-in for the app's server: a working replacement written from the app's callers.
// Helpers: each user's wedding helpers, kept in memory, and the S_02_* gateway services.
// The helper types are reference data from stubs/server/data/helper_types.txt.
package stubserver;

import stubserver.Accounts.User;
import stubserver.Gateway.Call;
import stubserver.Gateway.Result;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Gateway.ACCOUNT_STATE;
import static stubserver.Gateway.BAD_INPUT;
import static stubserver.Gateway.map;
import static stubserver.Gateway.require;

final class Helpers {

    /** S_02_06: the phone is already one of the user's helpers / not yet. */
    static final int ALREADY_HELPER = 10001;
    static final int NOT_HELPER = 10002;

    static final String TYPES_FILE = System.getProperty("stub.data", "stubs/server/data") + "/helper_types.txt";

    /** One helper of a user. */
    static final class Helper {
        final String helperId;
        String type;
        String name;
        String phone;
        String desc;

        Helper(String helperId) {
            this.helperId = helperId;
        }
    }

    private final Accounts accounts;
    /** Type code to name, in the file's order (the order is the position, from 1). */
    private final Map<String, String> types = new LinkedHashMap<>();
    /** The helpers of each user id, oldest first; touched under the accounts' lock. */
    private final Map<String, List<Helper>> helpers = new HashMap<>();
    private long lastHelperId;

    Helpers(Accounts accounts) {
        this.accounts = accounts;
        try {
            for (String line : Files.readAllLines(Paths.get(TYPES_FILE), StandardCharsets.UTF_8)) {
                String[] cols = line.split("\t");
                if (!line.startsWith("#") && cols.length == 2) {
                    types.put(cols[0].trim(), cols[1].trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + TYPES_FILE, e);
        }
    }

    void registerServices(Gateway g) {
        g.register("S_02_01", accounts.loggedIn(this::list));
        g.register("S_02_03", accounts.loggedIn(this::add));
        g.register("S_02_04", accounts.loggedIn(this::delete));
        g.register("S_02_05", accounts.loggedIn(this::update));
        g.register("S_02_06", accounts.loggedIn(this::check));
        g.register("S_02_07", c -> Result.ok("", typeList()));
    }

    private List<Map<String, Object>> typeList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String type : types.keySet()) {
            list.add(map("helperTp", type, "helperTpNm", types.get(type), "helperOrder", order(type)));
        }
        return list;
    }

    private String order(String type) {
        return String.valueOf(new ArrayList<>(types.keySet()).indexOf(type) + 1);
    }

    /** S_02_01: one group per helper type, in order, each with the user's helpers of that type. */
    private Result list(Call c, User u) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (String type : types.keySet()) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Helper h : of(u)) {
                if (h.type.equals(type)) {
                    items.add(item(u, h));
                }
            }
            groups.add(map("tpName", types.get(type), "tpCode", type, "tpOrder", order(type), "item", items));
        }
        return Result.ok("", groups);
    }

    /** A helper as the app reads it; userId and userImg are those of the account with the helper's phone. */
    private Map<String, Object> item(User owner, Helper h) {
        User account = accounts.byPhone(h.phone);
        return map("helperId", h.helperId, "userId", account == null ? "" : account.userId,
                "helperTp", h.type, "helperTpNm", types.get(h.type), "helperNm", h.name, "helperTel", h.phone,
                "helperDesc", h.desc, "helperOrder", order(h.type), "userImg", account == null ? "" : account.userImg,
                "isExist", account == null ? "0" : "1", "helperUser", owner.userId, "readCount", "0");
    }

    private Result check(Call c, User u) {
        return byPhone(u, c.str("helperTel")) != null
                ? Result.fail(ALREADY_HELPER, "该好友已添加") : Result.fail(NOT_HELPER, "可以添加");
    }

    private Result add(Call c, User u) {
        require(byPhone(u, c.str("helperTel")) == null, ALREADY_HELPER, "该好友已添加");
        Helper h = new Helper(String.valueOf(++lastHelperId));
        fill(h, c);
        of(u).add(h);
        return Result.ok("添加成功", map("helperId", h.helperId));
    }

    private Result update(Call c, User u) {
        Helper h = byId(u, c.str("helperId"));
        Helper other = byPhone(u, c.str("helperTel"));
        require(other == null || other == h, ALREADY_HELPER, "该好友已添加");
        fill(h, c);
        return Result.ok("修改成功", null);
    }

    private Result delete(Call c, User u) {
        of(u).remove(byId(u, c.str("helperId")));
        return Result.ok("删除成功", null);
    }

    /** Checks and sets a helper's type, phone, name and description from the request. */
    private void fill(Helper h, Call c) {
        require(c.str("helperTel").matches("1\\d{10}"), BAD_INPUT, "手机号码不正确");
        require(types.containsKey(c.str("helperTp")), BAD_INPUT, "请选择身份");
        h.type = c.str("helperTp");
        h.phone = c.str("helperTel");
        h.name = c.str("helperNm").trim();
        h.desc = c.str("helperDesc").trim();
    }

    private List<Helper> of(User u) {
        return helpers.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    private Helper byPhone(User u, String phone) {
        for (Helper h : of(u)) {
            if (h.phone.equals(phone)) {
                return h;
            }
        }
        return null;
    }

    private Helper byId(User u, String helperId) {
        for (Helper h : of(u)) {
            if (h.helperId.equals(helperId)) {
                return h;
            }
        }
        throw new Gateway.Refused(ACCOUNT_STATE, "帮手不存在");
    }
}
