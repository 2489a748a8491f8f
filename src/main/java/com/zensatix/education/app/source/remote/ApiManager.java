/*
 * Caches a single Api proxy built from the network client for the application context and creates
 * it on the first call to getApiInstance.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.source.remote.api.Api;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;

class ApiManager extends CompanyNetworkManager {

    private static Api api;

    static Api getApiInstance() {
        if (api == null) {
            api = getApiInstance(MainApplication.getApplication()).create(Api.class);
        }
        return api;
    }
}
