/*
 * Working stand-in for com.just.agentweb.PreAgentWeb (AgentWeb 4): a built AgentWeb, ready to load.
 */
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    /** Loads url (nothing when it is null). */
    public AgentWeb go(String url) {
        if (url != null) {
            agentWeb.webView.loadUrl(url);
        }
        return agentWeb;
    }
}
