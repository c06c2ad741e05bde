/*
 * Plain stand-in for com.videogo.errorlayer.ErrorInfo (EZVIZ open SDK): why a play request failed,
 * sent as the obj of an EZPlayer failure message.
 */
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
