/*
 * Hands out one shared ApiRemoteDataSource, created with its no-argument constructor whenever
 * getApiRemoteDataSource() finds the static field still null.
 */
package com.zensatix.education.app.source.remote;

public class RemoteDataSourceManager {

    private  static ApiRemoteDataSource apiRemoteDataSource;

    public static ApiRemoteDataSource getApiRemoteDataSource(){
        if (apiRemoteDataSource==null){
            apiRemoteDataSource =new ApiRemoteDataSource();
        }
        return apiRemoteDataSource;
    }

}
