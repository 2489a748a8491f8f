/*
 * Base for remote sources: the constructor builds one API proxy of type T from the shared network
 * client, and subclasses reach it through getApi.
 */
package com.zensatix.education.app.source.local;

import com.zensatix.education.app.MainApplication;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;

public abstract class BaseApiRemoteDataSource<T> {

    private T api;

    public BaseApiRemoteDataSource(final Class<T> clazz) {
        api = CompanyNetworkManager.getApiInstance(MainApplication.getApplication()).create(clazz);
    }

    protected T getApi() {
        return this.api;
    }
}
