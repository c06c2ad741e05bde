/*
 * Working stand-in for com.just.agentweb.DefaultWebClient (AgentWeb 4): here only its
 * OpenOtherPageWays option.
 */
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    /** What to do with a link that another app handles: ASK the user first. */
    public enum OpenOtherPageWays {
        ASK
    }
}
