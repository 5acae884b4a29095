/*
 * Carries the title, member ids, optional rules and admin ids for creating a group, with value
 * equality, hashing and toString over all four fields.
 */
package com.dallevio.mellatix.data;


import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only title and adminIds go through Intrinsics.checkNotNullParameter. memberIds and rules are
 * stored as given.
 */
public final class CreateGroupRequest {
    public static final int $stable = 8;
    private final String title;
    private final List<String> memberIds;
    private final String rules;
    private final List<String> adminIds;

    /**
     * memberIds is typed ArrayList here but stored as a List. Each list is kept as the same
     * instance the caller passes.
     */
    public CreateGroupRequest(String title, ArrayList<String> memberIds, String rules, List<String> adminIds) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(adminIds, "adminIds");
        this.title = title;
        this.memberIds = memberIds;
        this.rules = rules;
        this.adminIds = adminIds;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateGroupRequest)) {
            return false;
        }
        CreateGroupRequest createGroupRequest = (CreateGroupRequest) other;
        // Lists compare by content and order, so member ids a,b and member ids b,a make two
        // requests unequal.
        if (!Intrinsics.areEqual(this.title, createGroupRequest.title) || !Intrinsics.areEqual(this.memberIds, createGroupRequest.memberIds) || !Intrinsics.areEqual(this.rules, createGroupRequest.rules) || !Intrinsics.areEqual(this.adminIds, createGroupRequest.adminIds)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // hashCode calls memberIds.hashCode() directly, so memberIds must be non-null before
        // hashing, while a null rules adds 0.
        int membersHash = (this.title.hashCode() * 31 + this.memberIds.hashCode()) * 31;
        String rules = this.rules;
        return this.adminIds.hashCode() + ((membersHash + (rules == null ? 0 : rules.hashCode())) * 31);
    }

    public final String toString() {
        String title = this.title;
        List<String> memberIds = this.memberIds;
        String rules = this.rules;
        List<String> adminIds = this.adminIds;
        StringBuilder sb = new StringBuilder();
        sb.append("CreateGroupRequest(title=");
        sb.append(title);
        sb.append(", memberIds=");
        sb.append(memberIds);
        sb.append(", rules=");
        sb.append(rules);
        sb.append(", adminIds=");
        sb.append(adminIds);
        sb.append(")");
        return sb.toString();
    }
}
