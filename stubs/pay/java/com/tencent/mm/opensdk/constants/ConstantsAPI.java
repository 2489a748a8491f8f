// Stand-in for the WeChat open SDK's ConstantsAPI (a billing service that can't be had here): request types.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
