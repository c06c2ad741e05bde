/*
 * Plain stand-in for com.umeng.message.IUmengCallback (Umeng push SDK): the answer to
 * PushAgent.enable and PushAgent.disable.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
