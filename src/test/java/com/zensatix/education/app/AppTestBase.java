package com.zensatix.education.app;

import androidx.core.content.FileProvider;

import com.hyphenate.chat.EMClient;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.mobile.common.network.company.BasicsParams;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.storage.db.LongTextStringDao;
import com.zensatix.mobile.common.storage.interprocess.InterProcessSharedPreferences;
import com.zensatix.mobile.common.storage.setting.SettingSaveValueUtils;
import com.zensatix.mobile.common.util.PhoneModelUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import org.junit.After;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/**
 * Robolectric makes a new application for every test, but the app's singletons live for the process:
 * they are dropped after each test, as a new process would start without them, and the chat is logged out.
 */
public abstract class AppTestBase {

    static {
        TestBackend.server();
    }

    @After
    public void dropSingletons() throws Exception {
        EMClient.getInstance().logout(true);
        for (Class<?> type : new Class<?>[]{LongTextStringDao.class, BasicsParams.class, SettingSaveValueUtils.class,
                InterProcessSharedPreferences.class, PhoneScreenUtils.class, PhoneModelUtils.class, RxBus.class}) {
            drop(type);
        }
        // FileProvider keeps the first application's folders.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // The network client and the data sources keep the first application's context.
        Field interceptors = CompanyNetworkManager.class.getDeclaredField("interceptorList");
        interceptors.setAccessible(true);
        ((List<?>) interceptors.get(null)).clear();
        String remote = UserApiRemoteDataSource.class.getPackage().getName();
        File folder = new File(ClassLoader.getSystemResource(remote.replace('.', '/')).toURI());
        for (String name : folder.list()) {
            if (name.endsWith("RemoteDataSource.class")) {
                drop(Class.forName(remote + "." + name.substring(0, name.length() - ".class".length())));
            }
        }
    }

    /** Drops the instance a singleton class keeps of itself. */
    private static void drop(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
