/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk), which is not served: a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
