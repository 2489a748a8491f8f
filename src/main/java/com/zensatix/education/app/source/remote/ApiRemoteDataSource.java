/*
 * Empty class; its package-private constructor limits instantiation to this package.
 */
package com.zensatix.education.app.source.remote;

public class ApiRemoteDataSource {

    ApiRemoteDataSource() {
    }
}
