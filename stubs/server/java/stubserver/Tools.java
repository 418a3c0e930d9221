// Stand-in for the app's server: a working replacement written from the app's callers.
// The tools tab: S_06_01 marriage-registration offices (from data/offices.tsv) and S_06_02 the
// gift-book upload, kept per user by entry id.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Gateway.Call;
import stubserver.Gateway.Result;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Gateway.BAD_INPUT;
import static stubserver.Gateway.map;
import static stubserver.Gateway.require;

final class Tools {

    private static final String[] OFFICE_KEYS = {"mCity", "mCounty", "mName", "mAddress", "mWorkTime",
            "mPhone1", "mPhone2", "mPhone3", "sServiceInfo"};

    private final List<Map<String, Object>> offices = new ArrayList<>();
    /** user id -> entry id -> entry */
    private final Map<String, Map<String, JsonObject>> giftBooks = new HashMap<>();

    Tools() {
        String file = System.getProperty("stub.data", "stubs/server/data") + "/offices.tsv";
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                Map<String, Object> office = new LinkedHashMap<>();
                for (int i = 0; i < OFFICE_KEYS.length; i++) {
                    if (i < cells.length && !cells[i].isEmpty()) {
                        office.put(OFFICE_KEYS[i], cells[i]);
                    }
                }
                offices.add(office);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    void registerServices(Gateway g, Accounts accounts) {
        g.register("S_06_01", this::offices);
        g.register("S_06_02", accounts.loggedIn((c, u) -> syncGiftBook(c, u.userId)));
    }

    /** The offices of mCity in mCounty ("" or 不限区域: all), and the city's counties. */
    private Result offices(Call c) {
        String city = c.str("mCity");
        String county = c.str("mCounty");
        boolean all = county.isEmpty() || "不限区域".equals(county);
        Set<String> counties = new LinkedHashSet<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : offices) {
            if (city.equals(o.get("mCity"))) {
                counties.add((String) o.get("mCounty"));
                if (all || county.equals(o.get("mCounty"))) {
                    found.add(o);
                }
            }
        }
        List<Map<String, Object>> countyList = new ArrayList<>();
        for (String name : counties) {
            countyList.add(map("mCity", city, "mCounty", name));
        }
        return Result.ok("", map("countyList", countyList, "marriageList", found));
    }

    /** list: a JSON array (as a string) of entries; operation 0 adds, 1 updates, 2 deletes by dId. */
    private synchronized Result syncGiftBook(Call c, String userId) {
        JsonArray list;
        try {
            list = new JsonParser().parse(c.str("list")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Gateway.Refused(BAD_INPUT, "数据格式错误");
        }
        Map<String, JsonObject> book = giftBooks.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        for (JsonElement e : list) {
            JsonObject entry = e.getAsJsonObject();
            require(entry.has("dId") && entry.has("operation"), BAD_INPUT, "数据格式错误");
            String id = entry.get("dId").getAsString();
            if (entry.get("operation").getAsInt() == 2) {
                book.remove(id);
            } else {
                entry.remove("isSynchronized");
                entry.remove("operation");
                book.put(id, entry);
            }
        }
        return Result.ok("同步成功", null);
    }

    /** The stored gift-book entries of a user, by entry id. */
    synchronized Map<String, JsonObject> giftBook(String userId) {
        return new LinkedHashMap<>(giftBooks.getOrDefault(userId, new HashMap<>()));
    }
}
