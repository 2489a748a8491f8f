// Stand-in for the WeChat open SDK's BaseResp (a billing service that can't be had here): an answer from WeChat;
// errCode 0 is success, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
