/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk), which is not served: WeChat's answer to a
 * request.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
