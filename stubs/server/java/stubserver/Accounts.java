// Stand-in for the app's server: a working replacement written from the app's callers.
// Accounts: users kept in memory, verification codes, the S_01_* and S_07_01 gateway services
// and the older plain REST account paths.
package stubserver;

import stubserver.Gateway.Call;
import stubserver.Gateway.Result;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static stubserver.Gateway.ACCOUNT_STATE;
import static stubserver.Gateway.BAD_INPUT;
import static stubserver.Gateway.WRONG_SECRET;
import static stubserver.Gateway.map;
import static stubserver.Gateway.require;

final class Accounts {

    /** One user account. */
    static final class User {
        final String userId;
        String phone;
        String pwdHash = "";
        String token = "";
        String nickname = "";
        String userImg = "";
        String userNm = "";
        String referee = "";
        String marryDate = "";
        String uMengId = "";
        final List<String> feedback = new ArrayList<>();

        User(String userId, String phone) {
            this.userId = userId;
            this.phone = phone;
        }
    }

    /** A gateway service that needs a logged-in user. */
    interface UserService {
        Result call(Call call, User user);
    }

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private long lastUserId;

    // ---- store ---------------------------------------------------------------------------

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private synchronized User find(Predicate<User> test) {
        for (User u : users) {
            if (test.test(u)) {
                return u;
            }
        }
        return null;
    }

    User byPhone(String phone) {
        return find(u -> u.phone.equals(phone));
    }

    User byId(String userId) {
        return find(u -> u.userId.equals(userId));
    }

    /** The user a token belongs to; null for an empty or unknown token. */
    User byToken(String token) {
        return token == null || token.isEmpty() ? null : find(u -> u.token.equals(token));
    }

    /**
     * Wraps a service so that it runs only for the user the token header names (else 10004).
     * It runs under this store's lock, so it may change the user's fields.
     */
    Gateway.Service loggedIn(UserService service) {
        return call -> {
            User u = byToken(call.token);
            require(u != null, Gateway.NOT_LOGGED_IN, "请先登录");
            synchronized (this) {
                return service.call(call, u);
            }
        };
    }

    private User create(String phone) {
        lastUserId = Math.max(lastUserId + 1, System.currentTimeMillis() * 1000); // 16 digits
        User u = new User(String.valueOf(lastUserId), phone);
        users.add(u);
        return u;
    }

    private void issueCode(String phone, String how) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub] " + how + " code for " + phone + ": " + code);
    }

    private static void requirePhone(String phone) {
        require(phone.matches("\\d{11}"), BAD_INPUT, "手机号格式不正确");
    }

    private void requireCode(String phone, String code) {
        require(!code.isEmpty() && code.equals(codes.get(phone)), WRONG_SECRET, "验证码错误");
    }

    private User registered(String phone) {
        User u = byPhone(phone);
        require(u != null, ACCOUNT_STATE, "该手机号未注册");
        return u;
    }

    private User existing(String userId) {
        User u = byId(userId);
        require(u != null, ACCOUNT_STATE, "用户不存在");
        return u;
    }

    /** "yyyy-M-d" or "yyyy-MM-dd" to "yyyy-MM-dd"; null when it is not a date. */
    static String isoDate(String s) {
        String[] p = s.trim().split("-");
        try {
            return p.length != 3 ? null
                    : LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The reply data of register / login / profile changes: token and NewUserInfo. */
    private static Map<String, Object> userData(User u) {
        return map("userToken", u.token, "userInfo", map("userId", u.userId, "userTel", u.phone,
                "userNickNm", u.nickname, "userImg", u.userImg, "userReferee", u.referee,
                "userNm", u.userNm, "marryDateStr", u.marryDate));
    }

    // ---- gateway services ----------------------------------------------------------------

    void registerServices(Gateway g) {
        g.register("S_01_01", c -> sendCode(c.str("userTel"), "SMS", Gateway.OK));
        g.register("S_01_02", c -> sendCode(c.str("userTel"), "voice", 0));
        g.register("S_01_03", this::register);
        g.register("S_01_04", this::login);
        g.register("S_01_05", this::resetPassword);
        g.register("S_01_06", loggedIn(this::updateProfile));
        g.register("S_01_07", loggedIn((c, u) -> Result.ok("已登录", userData(u))));
        g.register("S_01_10", loggedIn((c, u) -> setMarryDate(u, c.str("marry"))));
        g.register("S_01_11", loggedIn((c, u) -> setMarryDate(u, c.str("marryDate"))));
        g.register("S_07_01", loggedIn(Accounts::feedback));
    }

    /** S_01_01 (success code 10000) and S_01_02 (success code 0, as its callers test). */
    private synchronized Result sendCode(String phone, String how, int okCode) {
        requirePhone(phone);
        issueCode(phone, how);
        return new Result(okCode, "验证码已发送", null);
    }

    private synchronized Result register(Call c) {
        String phone = c.str("userTel");
        requirePhone(phone);
        require(byPhone(phone) == null, ACCOUNT_STATE, "该手机号已注册");
        requireCode(phone, c.str("validateCode"));
        require(!c.str("userPwd").isEmpty(), BAD_INPUT, "密码不能为空");
        User u = create(phone);
        u.pwdHash = c.str("userPwd");
        u.referee = c.str("userReferee");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return Result.ok("注册成功", userData(u));
    }

    private synchronized Result login(Call c) {
        requirePhone(c.str("userTel"));
        User u = registered(c.str("userTel"));
        require(!u.pwdHash.isEmpty() && u.pwdHash.equalsIgnoreCase(c.str("userPwd")), WRONG_SECRET, "密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return Result.ok("登录成功", userData(u));
    }

    private synchronized Result resetPassword(Call c) {
        String phone = c.str("userTel");
        requirePhone(phone);
        User u = registered(phone);
        requireCode(phone, c.str("validateCode"));
        require(!c.str("userPwd").isEmpty(), BAD_INPUT, "密码不能为空");
        u.pwdHash = c.str("userPwd");
        return Result.ok("密码修改成功", null);
    }

    /** S_01_06: changes only the fields present; a password change needs the old hash. */
    private Result updateProfile(Call c, User u) {
        if (c.has("userPwd") || c.has("userPwds")) {
            require(!c.str("userPwds").isEmpty(), BAD_INPUT, "新密码不能为空");
            require(u.pwdHash.equalsIgnoreCase(c.str("userPwd")), WRONG_SECRET, "原密码错误");
            u.pwdHash = c.str("userPwds");
            return Result.ok("密码修改成功", userData(u));
        }
        require(c.has("userNickNm") || c.has("userImg") || c.has("uMengId") || c.has("userReferee"),
                BAD_INPUT, "没有要修改的内容");
        if (c.has("userNickNm")) {
            require(!c.str("userNickNm").trim().isEmpty(), BAD_INPUT, "昵称不能为空");
            u.nickname = c.str("userNickNm").trim();
        }
        u.userImg = c.has("userImg") ? c.str("userImg") : u.userImg;
        u.uMengId = c.has("uMengId") ? c.str("uMengId") : u.uMengId;
        u.referee = c.has("userReferee") ? c.str("userReferee") : u.referee;
        return Result.ok("修改成功", userData(u));
    }

    /** S_01_10 (key marry) and S_01_11 (key marryDate; isTask is left to the task services). */
    static Result setMarryDate(User u, String date) {
        String iso = isoDate(date);
        require(iso != null, BAD_INPUT, "婚期格式不正确");
        u.marryDate = iso;
        return Result.ok("婚期设置成功", map("marryDate", iso));
    }

    private static Result feedback(Call c, User u) {
        String content = c.str("fbContent").trim();
        require(!content.isEmpty(), BAD_INPUT, "反馈内容不能为空");
        u.feedback.add(LocalDateTime.now().withNano(0) + " " + content);
        return Result.ok("反馈已收到", null);
    }

    // ---- plain REST paths (form in, {"result","resultMeg",...} out) ------------------------

    void registerRoutes(Map<String, StubServer.Route> routes) {
        routes.put("/hunparapp/user/sendMobileCode", r -> rest(() -> sendCode(r.field("mobile"), "SMS", Gateway.OK)));
        routes.put("/hunparapp/user/sendVoiceVerify", r -> rest(() -> sendCode(r.field("mobile"), "voice", Gateway.OK)));
        routes.put("/hunparapp/user/login", r -> rest(() -> codeLogin(r.field("mobile"), r.field("password"))));
        routes.put("/hunparapp/user/update", r -> rest(() -> setRealName(r.field("userId"), r.field("username"))));
        routes.put("/app/user/sendMobileCode", r -> rest(() -> sendBindCode(r.field("userId"), r.field("updateMobile"))));
        routes.put("/app/user/updateMobile",
                r -> rest(() -> updateMobile(r.field("userId"), r.field("mobile"), r.field("validateCode"))));
    }

    private static Http.Reply rest(Supplier<Result> body) {
        Result r = Gateway.run(body);
        System.out.println("[stub] REST -> " + r.code + " " + r.msg);
        return Http.Reply.json(r.restJson());
    }

    /** Old login by SMS code; an unknown phone becomes a new user. */
    private synchronized Result codeLogin(String phone, String code) {
        requirePhone(phone);
        requireCode(phone, code);
        User u = byPhone(phone) != null ? byPhone(phone) : create(phone);
        return Result.ok("", map("userInfo", map("userId", u.userId, "mobile", u.phone, "marry", u.marryDate)));
    }

    private synchronized Result setRealName(String userId, String name) {
        User u = existing(userId);
        require(!name.trim().isEmpty(), BAD_INPUT, "真实姓名不能为空");
        u.userNm = name.trim();
        return Result.ok("设置成功", null);
    }

    private synchronized Result sendBindCode(String userId, String newPhone) {
        existing(userId);
        requirePhone(newPhone);
        require(byPhone(newPhone) == null, ACCOUNT_STATE, "该手机号已注册");
        issueCode(newPhone, "SMS");
        return Result.ok("验证码已发送", null);
    }

    private synchronized Result updateMobile(String userId, String newPhone, String code) {
        User u = existing(userId);
        requirePhone(newPhone);
        requireCode(newPhone, code);
        User other = byPhone(newPhone);
        require(other == null || other == u, ACCOUNT_STATE, "该手机号已注册");
        u.phone = newPhone;
        return Result.ok("手机号修改成功", null);
    }
}
