package com.solrevo.hunpopo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.mobileim.YWIMCore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.view.MImageView;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.comm.core.CommunitySDK;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.umeng.comm.core.beans.CommConfig;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric the way Android would: the server stand-in first, then
 * activities as the app starts them, the main looper idled while replies arrive.
 */
public final class AppRun {

    private static StubServer server;

    private AppRun() {
    }

    /** Starts the server stand-in once, on a free loopback port, and points the app at it. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty(BaseRequest.SERVER_PROPERTY, server.url());
        return server;
    }

    /**
     * Sets up a test as a new start of the app would find things: the server stand-in, the host's
     * media store, and no IM kit or community user left in the app's singletons by an earlier test.
     */
    public static StubServer start() {
        LoginSampleHelper.getInstance().setIMKit(null);
        CommConfig.getConfig().loginedUser = null;
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        return server();
    }

    /**
     * Ends a test: logs the IM out as the app does (so no chat page asks the IM service again), then
     * lets the requests still in flight answer while their screens live, rather than into the next
     * test's main looper.
     */
    public static void finish() {
        LoginSampleHelper.getInstance().loginOut_Sample();
        long end = System.currentTimeMillis() + 5000;
        while (inFlight() > 0 && System.currentTimeMillis() < end) {
            settle(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calls the stand-ins' HTTP clients are running. */
    private static int inFlight() {
        int calls = 0;
        for (Class<?> owner : new Class<?>[]{BaseRequest.class, MImageView.class, CommunitySDK.class, YWIMCore.class}) {
            try {
                Field client = owner.getDeclaredField("CLIENT");
                client.setAccessible(true);
                calls += ((OkHttpClient) client.get(null)).getDispatcher().getRunningCallCount();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return calls;
    }

    /** One gateway call to the server stand-in, made as the app makes it; returns the decoded reply. */
    public static JsonObject call(String serviceId, String token, Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        String data = EncryptUtils.encodeStr(JsonUtils.mapToJson(map));
        String body = post(serviceId, data, MD5Utils.sign(data, "YOUR_SIGN_KEY"), token);
        GBase envelope = new Gson().fromJson(body, GBase.class);
        return new Gson().fromJson(EncryptUtils.decodeStr(envelope.getData()), JsonObject.class);
    }

    /** Posts the gateway's three form fields to the server stand-in; returns the reply body. */
    public static String post(String serviceId, String data, String sign, String token) {
        return form("/app/accept", token, "serviceId", serviceId, "data", data, "sign", sign);
    }

    /** Posts a form (name, value, ...) to a path of the server stand-in; returns the reply body. */
    public static String form(String path, String token, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(server().url() + path).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("token", token);
            http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            return new String(readAll(http.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a user with the server stand-in (and sets a nickname unless null); returns its token. */
    public static String account(String phone, String password, String nickname) {
        call("S_01_01", "", "userTel", phone);
        String token = call("S_01_03", "", "userTel", phone, "validateCode", server().lastCode(phone),
                "userPwd", MD5Utils.signWithoutKey(password)).getAsJsonObject("data").get("userToken").getAsString();
        if (nickname != null) {
            call("S_01_06", token, "userNickNm", nickname);
        }
        return token;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The host's part of the media store that Android 15 asks when an app of an old target SDK
     * hands a file address to the camera or the cropper: it finds the file where it is. Its
     * images/media/N is the file photoN.png in the app's cache folder.
     */
    public static final class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(),
                    "photo" + uri.getLastPathSegment() + ".png"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(300);
        return activity;
    }

    /** Runs the main looper (and its clock) for about the given time, drawing each window so animations go on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (network replies come from another thread). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                sleep(10);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next activity of the app it asks to start within the given time, or null (intents for other apps are passed over). */
    public static Intent waitNext(long millis) {
        long end = System.currentTimeMillis() + millis;
        Intent next = nextStarted();
        while ((next == null || next.getComponent() == null) && System.currentTimeMillis() < end) {
            if (next == null) {
                settle(50);
            }
            next = nextStarted();
        }
        return next == null || next.getComponent() == null ? null : next;
    }

    /** Starts the activity the app asks for next. */
    public static Activity follow() {
        Intent next = waitNext(10000);
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return start(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts of the visible TextViews (buttons and fields included), in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
