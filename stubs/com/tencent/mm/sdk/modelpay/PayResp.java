/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk), which is not served: the answer to a pay
 * request (type 5).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}
