/*
 * Keeps per-token JSON copies of business objects in a long-text key-value DAO and lazily creates
 * the two local data sources. Save methods serialize with GsonUtils and store under the current
 * token, an underscore and the class's simple name, optionally followed by a suffix. Get methods
 * rebuild the same key, parse the stored text back and wrap the result in an Observable. Every key
 * starts with getBasicsUserLocalDataSource().getToken(), so a read finds data only while the same
 * token is returned as when it was saved.
 */
package com.zensatix.education.app.source.local;

import com.zensatix.education.app.MainApplication;
import com.zensatix.mobile.common.util.GsonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LocalDataSourceManager {

    /**
     * Created by its getter on the first call and reused for every later call.
     */
    private static ApplicationLocalDataSource otherLocalDataSource;

    private static BasicsUserLocalDataSource basicsUserLocalDataSource;

    public static ApplicationLocalDataSource getOtherLocalDataSource() {
        if (otherLocalDataSource == null) {
            otherLocalDataSource = new ApplicationLocalDataSource();
        }
        return otherLocalDataSource;
    }

    public static BasicsUserLocalDataSource getBasicsUserLocalDataSource() {
        if (basicsUserLocalDataSource == null) {
            basicsUserLocalDataSource = new BasicsUserLocalDataSource();
        }
        return basicsUserLocalDataSource;
    }

    /**************************************业务数据DB存储**********************************************/

    /**
     * 从数据库中获取业务数据
     */
    protected static <T> Observable<T> GetDataFromDb(Class<T> cls) {
        // With token "abc" and Users.class the key is "abc_Users", which is the same key
        // SaveDataToDb writes for a Users object.
        final String str = MainApplication.getLongTextStringDao().getValueByKey(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + cls.getSimpleName(), "");
        // Text that fails the JSON check and a parse that throws both end in Observable.empty(),
        // so subscribers see completion with no item rather than an error.
        if (GsonUtils.isGoodJson(str)) {
            try {
                return Observable.just(GsonUtils.loadAs(str, cls));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Observable.empty();
    }

    /**
     * 从数据库中获取业务数据，加后缀
     */
    protected static <T> Observable<T> GetDataFromDb(Class<T> cls, String suffix) {
        // With suffix "2" the key becomes "abc_Users_2", the same form that SaveDataToDb(data,
        // suffix) writes.
        final String str = MainApplication.getLongTextStringDao().getValueByKey(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + cls.getSimpleName() + "_" + suffix, "");
        if (GsonUtils.isGoodJson(str)) {
            try {
                return Observable.just(GsonUtils.loadAs(str, cls));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Observable.empty();
    }

    /**
     * 存入数据库，不加后缀
     */
    protected static <T> void SaveDataToDb(T data) {
        if (data == null) return;
        // The key uses the runtime class, so a subclass instance is stored under the subclass name
        // and a read given the parent class does not find it. A null argument returns before
        // anything is written.
        MainApplication.getLongTextStringDao().save(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + data.getClass().getSimpleName(), GsonUtils.toJson(data));
    }

    /**
     * 存入数据库，加后缀
     */
    protected static <T> void SaveDataToDb(T data, String suffix) {
        if (data == null) return;
        MainApplication.getLongTextStringDao().save(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + data.getClass().getSimpleName() + "_" + suffix, GsonUtils.toJson(data));
    }

    /**
     * 从数据库中获取业务数据集合
     */
    protected static <T> Observable<List<T>> GetDataListFromDb(Class<T> cls) {
        // Uses the same key as the single-object read, so a list and a single object of one class
        // share one entry.
        final String str = MainApplication.getLongTextStringDao().getValueByKey(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + cls.getSimpleName(), "");
        if (GsonUtils.isGoodJson(str)) {
            try {
                return Observable.just(GsonUtils.loadAsList(str, cls));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Observable.empty();
    }

    /**
     * 从数据库中获取业务数据集合，加后缀
     */
    protected static <T> Observable<List<T>> GetDataListFromDb(Class<T> cls, String suffix) {
        // The suffix is appended with no underscore: token "abc", Users.class and suffix "2" give
        // "abc_Users2". That matches SaveDataListToDb(cls, suffix, list) but not the single-object
        // suffixed key "abc_Users_2".
        final String str = MainApplication.getLongTextStringDao().getValueByKey(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + cls.getSimpleName() + suffix, "");
        if (GsonUtils.isGoodJson(str)) {
            try {
                return Observable.just(GsonUtils.loadAsList(str, cls));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Observable.empty();
    }

    /**
     * 把业务数据集合存入数据库，不加后缀
     */
    protected static <T> void SaveDataListToDb(Class<T> cls, List<T> list) {
        // A null list is replaced with an empty one and stored, instead of being skipped as
        // SaveDataToDb skips null.
        if (list == null) list = new ArrayList<>();
        MainApplication.getLongTextStringDao().save(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + cls.getSimpleName(), GsonUtils.toJson(list));
    }

    /**
     * 把业务数据集合存入数据库，加后缀
     */
    protected static <T> void SaveDataListToDb(Class<T> cls, String suffix, List<T> list) {
        if (list == null) list = new ArrayList<>();
        MainApplication.getLongTextStringDao().save(LocalDataSourceManager.getBasicsUserLocalDataSource().getToken() + "_" + cls.getSimpleName() + suffix, GsonUtils.toJson(list));
    }
}
