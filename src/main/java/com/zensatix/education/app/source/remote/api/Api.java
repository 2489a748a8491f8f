/*
 * Empty interface with no methods, so it declares no endpoints.
 */
package com.zensatix.education.app.source.remote.api;

public interface Api {
}
