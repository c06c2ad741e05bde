/*
 * Working stand-in for com.just.agentweb.WebViewClient (AgentWeb 4): AgentWeb's WebViewClient,
 * an android.webkit.WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
