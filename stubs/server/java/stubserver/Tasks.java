// Stand-in for the app's server: a working replacement written from the app's callers.
// Wedding tasks: the categories and the checklist (from data/tasks.json), each user's tasks
// (S_03_01 to S_03_10), the community's posts each task carries, and the task dates
// following a changed wedding date (S_01_11 with isTask "1").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Accounts.User;
import stubserver.Gateway.Call;
import stubserver.Gateway.Result;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.Gateway.BAD_INPUT;
import static stubserver.Gateway.map;
import static stubserver.Gateway.require;

final class Tasks {

    static final String OPEN = "1";
    static final String OVERDUE = "2";
    static final String DONE = "3";

    /** One task of a user. */
    static final class Task {
        final String taskCode;
        String template = "";
        String taskParent;
        String taskName;
        String taskDesc = "";
        String merchentName = "";
        String contractNum = "";
        String taskBudget = "";
        String taskConsume = "";
        String taskMark = "";
        String taskImg = "";
        String planFinishDate;
        String finishDate = "";
        String planId;

        Task(String taskCode) {
            this.taskCode = taskCode;
        }

        /** "3" done, else "2" when the plan date is before today, else "1". */
        String state() {
            if (!finishDate.isEmpty()) {
                return DONE;
            }
            return LocalDate.parse(planFinishDate).isBefore(LocalDate.now()) ? OVERDUE : OPEN;
        }
    }

    private final Accounts accounts;
    /** code -> {taskCode, taskName, taskIcon} */
    private final Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
    private final JsonArray checklist;
    private Community community;
    /** user id -> tasks */
    private final Map<String, List<Task>> tasks = new HashMap<>();
    private int lastCode;

    Tasks(Accounts accounts) {
        this.accounts = accounts;
        JsonObject data = read("tasks.json");
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.put(c.get("taskCode").getAsString(), map("taskCode", c.get("taskCode").getAsString(),
                    "taskName", c.get("taskName").getAsString(), "taskIcon", c.get("taskIcon").getAsString()));
        }
        checklist = data.getAsJsonArray("checklist");
    }

    private static JsonObject read(String name) {
        String file = System.getProperty("stub.data", "stubs/server/data") + "/" + name;
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    void registerServices(Gateway g, Community community) {
        this.community = community;
        g.register("S_03_01", c -> c.has("taskName") ? legacySave(c) : Result.ok("", new ArrayList<>(categories.values())));
        g.register("S_03_02", accounts.loggedIn((c, u) -> Result.ok("", checklist())));
        g.register("S_03_03", accounts.loggedIn(this::createPlan));
        g.register("S_03_04", accounts.loggedIn(this::overview));
        g.register("S_03_05", accounts.loggedIn(this::list));
        g.register("S_03_06", accounts.loggedIn(this::complete));
        g.register("S_03_07", accounts.loggedIn(this::save));
        g.register("S_03_08", accounts.loggedIn((c, u) -> {
            tasksOf(u).remove(task(u, c.str("taskCode")));
            return Result.ok("删除成功", null);
        }));
        g.register("S_03_09", accounts.loggedIn((c, u) -> Result.ok("", detail(task(u, c.str("taskCode"))))));
        g.register("S_03_10", accounts.loggedIn(this::days));
        g.register("S_01_11", accounts.loggedIn(this::changeMarryDate));
    }

    private List<Task> tasksOf(User u) {
        return tasks.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    private Task task(User u, String taskCode) {
        for (Task t : tasksOf(u)) {
            if (t.taskCode.equals(taskCode)) {
                return t;
            }
        }
        throw new Gateway.Refused(BAD_INPUT, "任务不存在");
    }

    private Task newTask(User u, String parent) {
        require(categories.containsKey(parent), BAD_INPUT, "任务分类不存在");
        Task t = new Task("T" + ++lastCode);
        t.taskParent = parent;
        t.planId = "P" + u.userId;
        tasksOf(u).add(t);
        return t;
    }

    private static String date(String s, String name) {
        String iso = Accounts.isoDate(s);
        require(iso != null, BAD_INPUT, name + "格式不正确");
        return iso;
    }

    /** S_03_02: the checklist groups, each task unticked. */
    private List<Object> checklist() {
        List<Object> groups = new ArrayList<>();
        for (JsonElement e : checklist) {
            JsonObject g = e.getAsJsonObject();
            List<Object> childs = new ArrayList<>();
            for (JsonElement c : g.getAsJsonArray("childs")) {
                JsonObject child = c.getAsJsonObject();
                childs.add(map("taskCode", child.get("taskCode").getAsString(),
                        "taskName", child.get("taskName").getAsString(), "isCheck", false));
            }
            String code = g.get("taskCode").getAsString();
            groups.add(map("taskCode", code, "taskName", categories.get(code).get("taskName"), "childs", childs));
        }
        return groups;
    }

    /** S_03_03: sets the wedding date and adds the chosen checklist tasks not added before. */
    private Result createPlan(Call c, User u) {
        LocalDate marry = LocalDate.parse(date(c.str("marryDate"), "婚期"));
        require(!marry.isBefore(LocalDate.now()), BAD_INPUT, "婚期不可设置为今日以前");
        JsonArray chosen = c.data.has("tasks") && c.data.get("tasks").isJsonArray()
                ? c.data.getAsJsonArray("tasks") : new JsonArray();
        require(chosen.size() > 0, BAD_INPUT, "请选择任务");
        Map<String, JsonObject> templates = new HashMap<>();
        Map<String, String> parents = new HashMap<>();
        for (JsonElement e : checklist) {
            for (JsonElement child : e.getAsJsonObject().getAsJsonArray("childs")) {
                String code = child.getAsJsonObject().get("taskCode").getAsString();
                templates.put(code, child.getAsJsonObject());
                parents.put(code, e.getAsJsonObject().get("taskCode").getAsString());
            }
        }
        List<String> codes = new ArrayList<>();
        for (JsonElement e : chosen) {
            String code = e.isJsonObject() && e.getAsJsonObject().has("taskCode")
                    ? e.getAsJsonObject().get("taskCode").getAsString() : "";
            require(templates.containsKey(code), BAD_INPUT, "任务不存在");
            codes.add(code);
        }
        u.marryDate = marry.toString();
        for (String code : codes) {
            boolean added = false;
            for (Task t : tasksOf(u)) {
                added |= t.template.equals(code);
            }
            if (!added) {
                JsonObject template = templates.get(code);
                Task t = newTask(u, parents.get(code));
                t.template = code;
                t.taskName = template.get("taskName").getAsString();
                LocalDate plan = marry.minusDays(template.get("daysBefore").getAsLong());
                t.planFinishDate = (plan.isBefore(LocalDate.now()) ? LocalDate.now() : plan).toString();
            }
        }
        return Result.ok("婚期设置成功", null);
    }

    /** S_01_11: the wedding date; with isTask "1" the open tasks move by as many days as it did. */
    private Result changeMarryDate(Call c, User u) {
        String old = u.marryDate;
        Result r = Accounts.setMarryDate(u, c.str("marryDate"));
        if (r.isOk() && "1".equals(c.str("isTask")) && !old.isEmpty()) {
            long shift = ChronoUnit.DAYS.between(LocalDate.parse(old), LocalDate.parse(u.marryDate));
            for (Task t : tasksOf(u)) {
                if (t.finishDate.isEmpty()) {
                    t.planFinishDate = LocalDate.parse(t.planFinishDate).plusDays(shift).toString();
                }
            }
        }
        return r;
    }

    private List<Task> sorted(User u) {
        List<Task> list = new ArrayList<>(tasksOf(u));
        list.sort(Comparator.comparing((Task t) -> t.planFinishDate).thenComparing(t -> t.taskCode));
        return list;
    }

    /** S_03_04: counts, the open tasks (tasks1) and the overdue ones (tasks2). */
    private Result overview(Call c, User u) {
        List<Object> open = new ArrayList<>();
        List<Object> overdue = new ArrayList<>();
        int done = 0;
        for (Task t : sorted(u)) {
            String state = t.state();
            if (DONE.equals(state)) {
                done++;
            } else {
                (OPEN.equals(state) ? open : overdue).add(entity(t, new ArrayList<>()));
            }
        }
        return Result.ok("", map("notCompletedCount", open.size(), "expiredCount", overdue.size(),
                "comPletedCount", done, "marryDate", u.marryDate, "tasks1", open, "tasks2", overdue));
    }

    /** S_03_05: the tasks of a category (type SORT) or of a plan date (type DATE), by state. */
    private Result list(Call c, User u) {
        boolean byDate = "DATE".equals(c.str("type"));
        require(byDate || "SORT".equals(c.str("type")), BAD_INPUT, "查询类型不正确");
        String key = byDate ? date(c.str("DATE"), "日期") : c.str("taskCode");
        Map<String, List<Object>> byState = new HashMap<>();
        for (String s : new String[] {OPEN, OVERDUE, DONE}) {
            byState.put(s, new ArrayList<>());
        }
        TreeSet<String> shownCategories = new TreeSet<>();
        for (Task t : sorted(u)) {
            // today's list also carries the tasks left overdue from earlier days
            if (key.equals(byDate ? t.planFinishDate : t.taskParent)
                    || byDate && key.equals(LocalDate.now().toString()) && OVERDUE.equals(t.state())) {
                byState.get(t.state()).add(entity(t, posts(t.taskParent, 2)));
                shownCategories.add(t.taskParent);
            }
        }
        List<Object> dayPosts = new ArrayList<>();
        for (String category : shownCategories) {
            dayPosts.addAll(posts(category, Integer.MAX_VALUE));
        }
        return Result.ok("", map("tasks1Count", byState.get(OPEN).size(), "tasks2Count", byState.get(OVERDUE).size(),
                "tasks3Count", byState.get(DONE).size(), "tasks1", byState.get(OPEN), "tasks2", byState.get(OVERDUE),
                "tasks3", byState.get(DONE), "posts", dayPosts));
    }

    /** The first posts of a category, as the task lists show them. */
    private List<Object> posts(String category, int max) {
        return new ArrayList<Object>(community.taskPosts(category, max));
    }

    private Map<String, Object> entity(Task t, List<Object> taskPosts) {
        return map("taskCode", t.taskCode, "taskName", t.taskName, "taskDesc", t.taskDesc,
                "taskParent", t.taskParent, "taskParentName", categories.get(t.taskParent).get("taskName"),
                "planFinishDate", t.planFinishDate, "finishDate", t.finishDate, "planId", t.planId,
                "sysKeyId", t.taskCode.substring(1), "taskState", t.state(), "posts", taskPosts);
    }

    /** S_03_06: type "" (or none) marks the task done today, "1" opens it again. */
    private Result complete(Call c, User u) {
        Task t = task(u, c.str("taskCode"));
        if ("1".equals(c.str("type"))) {
            t.finishDate = "";
            return Result.ok("任务已恢复", null);
        }
        t.finishDate = LocalDate.now().toString();
        return Result.ok("任务已完成", null);
    }

    /** S_03_07: adds a task (no taskCode) or changes one; the optional fields change when sent. */
    private Result save(Call c, User u) {
        require(!c.str("taskName").trim().isEmpty(), BAD_INPUT, "任务标题描述不可为空");
        String plan = c.has("planFinishDate") ? date(c.str("planFinishDate"), "完成时间") : null;
        Task t;
        if (c.str("taskCode").isEmpty()) {
            t = newTask(u, c.str("taskParent"));
            t.planFinishDate = plan != null ? plan : LocalDate.now().toString();
        } else {
            t = task(u, c.str("taskCode"));
            require(categories.containsKey(c.str("taskParent")), BAD_INPUT, "任务分类不存在");
            t.taskParent = c.str("taskParent");
            t.planFinishDate = plan != null ? plan : t.planFinishDate;
        }
        t.taskName = c.str("taskName").trim();
        t.taskDesc = c.has("taskDesc") ? c.str("taskDesc") : t.taskDesc;
        t.merchentName = c.has("merchentName") ? c.str("merchentName") : t.merchentName;
        t.contractNum = c.has("contractNum") ? c.str("contractNum") : t.contractNum;
        t.taskBudget = c.has("taskBudget") ? c.str("taskBudget") : t.taskBudget;
        t.taskConsume = c.has("taskConsume") ? c.str("taskConsume") : t.taskConsume;
        t.taskMark = c.has("taskMark") ? c.str("taskMark") : t.taskMark;
        t.taskImg = c.has("taskImg") ? c.str("taskImg") : t.taskImg;
        return Result.ok("保存成功", null);
    }

    /** S_03_09: the saved taskConsume comes back as taskConSume, as the detail screen reads it. */
    private Map<String, Object> detail(Task t) {
        return map("taskCode", t.taskCode, "taskName", t.taskName, "taskDesc", t.taskDesc,
                "taskParent", t.taskParent, "taskParentName", categories.get(t.taskParent).get("taskName"),
                "planFinishDate", t.planFinishDate, "planId", t.planId, "merchentName", t.merchentName,
                "contractNum", t.contractNum, "taskBudget", t.taskBudget, "taskConSume", t.taskConsume,
                "taskMark", t.taskMark, "taskImg", t.taskImg);
    }

    /** S_03_10: the days from startDate to endDate that have tasks. */
    private Result days(Call c, User u) {
        String start = date(c.str("startDate"), "开始日期");
        String end = date(c.str("endDate"), "结束日期");
        TreeSet<String> found = new TreeSet<>();
        for (Task t : tasksOf(u)) {
            if (t.planFinishDate.compareTo(start) >= 0 && t.planFinishDate.compareTo(end) <= 0) {
                found.add(t.planFinishDate);
            }
        }
        List<Object> days = new ArrayList<>();
        for (String d : found) {
            days.add(map("date", d));
        }
        return Result.ok("", days);
    }

    /**
     * S_03_01 with a task (the older custom-task editor): it sends no token, so it changes the
     * task its taskCode names; a new task (no taskCode) cannot be told whose it is.
     */
    private Result legacySave(Call c) {
        synchronized (accounts) {
            return legacySave(c, owner(c.str("taskCode")));
        }
    }

    private User owner(String taskCode) {
        User owner = null;
        for (Map.Entry<String, List<Task>> e : tasks.entrySet()) {
            for (Task t : e.getValue()) {
                owner = t.taskCode.equals(taskCode) ? accounts.byId(e.getKey()) : owner;
            }
        }
        require(owner != null, BAD_INPUT, "任务不存在");
        return owner;
    }

    private Result legacySave(Call c, User owner) {
        Task t = task(owner, c.str("taskCode"));
        require(!c.str("taskName").trim().isEmpty(), BAD_INPUT, "信息不全");
        t.taskName = c.str("taskName").trim();
        t.taskParent = categories.containsKey(c.str("taskParent")) ? c.str("taskParent") : t.taskParent;
        t.planFinishDate = c.has("completeTime") ? date(c.str("completeTime"), "完成时间") : t.planFinishDate;
        t.taskDesc = c.has("describes") ? c.str("describes") : t.taskDesc;
        return new Result(Gateway.OK, "保存数据成功", map("result", Gateway.OK));
    }
}
