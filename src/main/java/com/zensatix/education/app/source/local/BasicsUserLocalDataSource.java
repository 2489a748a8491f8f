/*
 * Wraps the BasicsParams instance for the application context and exposes the token, identity and
 * user id kept there. Each call fetches that instance again instead of holding a reference.
 * LocalDataSourceManager reads the token from here to build every storage key.
 */
package com.zensatix.education.app.source.local;

import com.zensatix.education.app.MainApplication;
import com.zensatix.mobile.common.network.company.BasicsParams;

public class BasicsUserLocalDataSource {

    /**
     * 从缓存获取token
     */
    public String getToken() {
        return BasicsParams.getInstance(MainApplication.getApplication()).getToken();
    }

    /**
     * 保存token到缓存
     */
    public void saveToken(String token) {
        BasicsParams.getInstance(MainApplication.getApplication()).saveToken(token);
    }

    /**
     * 从缓存获取身份
     */
    public String getIdentity() {
        return BasicsParams.getInstance(MainApplication.getApplication()).getIdentity();
    }


    /**
     * 保存身份到缓存
     */
    public void saveIdentity(String identity) {
        BasicsParams.getInstance(MainApplication.getApplication()).saveIdentity(identity);
    }


    /**
     * 从缓存获取userId
     */
    public Integer getUserId() {
        return BasicsParams.getInstance(MainApplication.getApplication()).getUserId();
    }


    /**
     * 保存用户Id到缓存
     */
    public void saveUserId(Integer userId) {
        BasicsParams.getInstance(MainApplication.getApplication()).saveUserId(userId);
    }

    /**
     * Clears the token, identity and user id together. Cached entries in LocalDataSourceManager
     * start with the token, so entries saved under the old token are no longer found once a
     * different token is returned.
     */
    public void cleanParams() {
        BasicsParams.getInstance(MainApplication.getApplication()).cleanToken();
        BasicsParams.getInstance(MainApplication.getApplication()).cleanIdentity();
        BasicsParams.getInstance(MainApplication.getApplication()).cleanUserId();
    }
}
