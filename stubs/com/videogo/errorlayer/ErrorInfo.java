/*
 * Plain stand-in for com.videogo.errorlayer.ErrorInfo (EZVIZ open SDK): why a play request failed,
 * as the app reads it from a failure message. The stand-in EZPlayer never fails, so none is made.
 */
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String description;
}
