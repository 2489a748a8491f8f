package com.zensatix.education.app;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.zensatix.education.app.source.bean.ChooseModel;
import com.zensatix.education.app.source.bean.LoginModel;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in for the tests: one server on loopback for the run, and the app pointed at it. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("education.base_url", server.baseUrl());
        }
        return server;
    }

    /** The last code the server's SMS stand-in sent to this phone. */
    public static String smsCode(String phone) {
        List<String> log = server().log();
        for (int i = log.size() - 1; i >= 0; i--) {
            String[] words = log.get(i).split(" ");
            if (words.length == 3 && words[0].equals("SMS") && words[1].equals(phone)) {
                return words[2];
            }
        }
        throw new AssertionError("no SMS to " + phone);
    }

    /** Stores a login as LoginActivity and ChooseTypeActivity store it: the code texted to the phone, then the identity. */
    public static Users signIn(String phone, String identity) {
        UserApiRemoteDataSource users = UserApiRemoteDataSource.getInstance();
        BasicsUserLocalDataSource basics = new BasicsUserLocalDataSource();
        first(users.getPhoneCode(phone));
        LoginModel login = new LoginModel();
        login.setMobile(phone);
        login.setCode(smsCode(phone));
        Users user = first(users.userLogin(login)).getData();
        basics.saveToken(user.getToken());
        basics.saveUserId(user.getUsersId());
        ChooseModel choose = new ChooseModel();
        choose.setUserType(identity);
        choose.setUserId(user.getUsersId());
        Users chosen = first(users.choose(choose)).getData();
        basics.saveToken(chosen.getToken());
        basics.saveIdentity(identity);
        new ApplicationLocalDataSource().saveUser(chosen);
        return chosen;
    }

    /** A table of the stand-in's store, which runs in this process: the platform's side, which has no endpoints. */
    @SuppressWarnings("unchecked")
    public static Map<Integer, JsonObject> table(String name) throws Exception {
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object tables = store.get(server());
        Field field = tables.getClass().getDeclaredField("tables");
        field.setAccessible(true);
        return ((Map<String, Map<Integer, JsonObject>>) field.get(tables)).get(name);
    }

    /** Runs the main looper, where the app's network results arrive, until the condition holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value of a data source call, delivered on the main looper as the screens get it. */
    public static <T> T first(Observable<T> call) {
        AtomicReference<Object> got = new AtomicReference<>();
        call.subscribe(got::set, got::set);
        await(() -> got.get() != null);
        if (got.get() instanceof Throwable) {
            throw new AssertionError((Throwable) got.get());
        }
        @SuppressWarnings("unchecked") T value = (T) got.get();
        return value;
    }
}
