/*
 * Request body holding one rules string, which may be null because the constructor does no null
 * check.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class SetRulesRequest {
    public static final int $stable = 0;
    private final String rules;

    public SetRulesRequest(String rules) {
        this.rules = rules;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetRulesRequest)) {
            return false;
        }
        SetRulesRequest setRulesRequest = (SetRulesRequest) obj;
        // areEqual is null-aware, so two requests with null rules are equal.
        return Intrinsics.areEqual(this.rules, setRulesRequest.rules);
    }

    @Override
    public final int hashCode() {
        String str = this.rules;
        // A null rules string hashes to 0, which keeps hashCode consistent with equals treating
        // two nulls as equal.
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final String toString() {
        return "SetRulesRequest(rules=" + this.rules + ")";
    }
}
