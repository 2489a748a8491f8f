/*
 * Intent action strings for the token-failure and network-failure broadcasts.
 */
package com.zensatix.mobile.common.network.company;

public class BroadcastActions {
    public static final String TOKEN_FAILURE = "token_failure";
    public static final String NETWORK_FAILURE = "network_failure";
}
