/*
 * Holds one call's details as an immutable value that compares by content. The public constructor
 * fills only the conversation, video flag, start time, group flag and title; the rest start as
 * empty strings, nulls, the status "Starting" and an inCall count of 0. Callers read fields
 * through getters and test isFinished against the status text, while equals and hashCode agree
 * field for field, so a new field has to be added to equals, hashCode and toString together.
 */
package com.dallevio.mellatix.data;




import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/** A call as the server reports it. */
public final class Call {
    public static final int $stable = 0;
    private final String id;
    private final String conversationId;
    private final String callerUserId;
    private final String callerName;
    private final String callerPhotoUrl;
    private final boolean isVideo;
    /**
     * Free-form status text; isFinished matches it by exact, case-sensitive string comparison, so
     * a status such as "ended" does not count as finished.
     */
    private final String status;
    private final String startedAt;
    private final String answeredAt;
    private final boolean isGroup;
    private final String title;
    /**
     * Plain count that is compared and hashed as an int; the constructor always sets it to 0.
     */
    private final int inCall;
    private final String ringingAt;

    /**
     * Leaves id, callerUserId and callerName as empty strings rather than null, which keeps the
     * direct id.hashCode() call in hashCode from failing; callerPhotoUrl, answeredAt and ringingAt
     * start as null.
     */
    public Call(String conversationId, boolean isVideo, String startedAt, boolean isGroup, String title) {
        id = "";
        this.conversationId = conversationId;
        callerUserId = "";
        callerName = "";
        callerPhotoUrl = null;
        this.isVideo = isVideo;
        status = "Starting";
        this.startedAt = startedAt;
        answeredAt = null;
        this.isGroup = isGroup;
        this.title = title;
        inCall = 0;
        ringingAt = null;
    }

    public final String getCallerName() {
        return callerName;
    }

    public final String getCallerPhotoUrl() {
        return callerPhotoUrl;
    }

    public final String getId() {
        return id;
    }

    public final String getRingingAt() {
        return ringingAt;
    }

    public final String getStatus() {
        return status;
    }

    /**
     * Compares all thirteen fields in declaration order and stops at the first difference;
     * Intrinsics.areEqual treats two nulls as equal, so two calls with no photo, answer time or
     * ringing time still match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Call)) {
            return false;
        }
        Call call = (Call) o;
        if (!Intrinsics.areEqual(id, call.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(conversationId, call.conversationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(callerUserId, call.callerUserId)) {
            return false;
        }
        if (!Intrinsics.areEqual(callerName, call.callerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(callerPhotoUrl, call.callerPhotoUrl)) {
            return false;
        }
        if (isVideo != call.isVideo) {
            return false;
        }
        if (!Intrinsics.areEqual(status, call.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(startedAt, call.startedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(answeredAt, call.answeredAt)) {
            return false;
        }
        if (isGroup != call.isGroup) {
            return false;
        }
        if (!Intrinsics.areEqual(title, call.title)) {
            return false;
        }
        if (inCall != call.inCall) {
            return false;
        }
        if (!Intrinsics.areEqual(ringingAt, call.ringingAt)) {
            return false;
        }
        return true;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isGroup() {
        return isGroup;
    }

    /**
     * Builds the status set anew on every call; a null status or the constructor's "Starting"
     * gives false, while "Missed" gives true.
     */
    public final boolean isFinished() {
        // the statuses a call can end on
        return SetsKt.setOf("Ended", "Missed", "Declined").contains(status);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying the running value by 31 after
        // each one.
        int result = id.hashCode() * 31;
        result = (result + conversationId.hashCode()) * 31;
        result = (result + callerUserId.hashCode()) * 31;
        result = (result + callerName.hashCode()) * 31;
        // A nullable field adds 0 when it is null; for example, a null callerPhotoUrl turns a
        // running value r into r * 31.
        result = (result + (callerPhotoUrl == null ? 0 : callerPhotoUrl.hashCode())) * 31;
        result = (result + Boolean.hashCode(isVideo)) * 31;
        result = (result + status.hashCode()) * 31;
        result = (result + startedAt.hashCode()) * 31;
        result = (result + (answeredAt == null ? 0 : answeredAt.hashCode())) * 31;
        result = (result + Boolean.hashCode(isGroup)) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + Integer.hashCode(inCall)) * 31;
        // The last field is added without a final multiply by 31.
        return result + (ringingAt != null ? ringingAt.hashCode() : 0);
    }

    public final boolean isVideo() {
        return isVideo;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Call(id=").append(id).append(", conversationId=").append(conversationId)
                .append(", callerUserId=");
        builder.append(callerUserId).append(", callerName=").append(callerName).append(", callerPhotoUrl=");
        builder.append(callerPhotoUrl);
        builder.append(", isVideo=");
        builder.append(isVideo);
        builder.append(", status=");
        builder.append(status).append(", startedAt=").append(startedAt).append(", answeredAt=");
        return builder.append(answeredAt).append(", isGroup=").append(isGroup)
                .append(", title=").append(title).append(", inCall=").append(inCall).append(", ringingAt=")
                .append(ringingAt).append(")").toString();
    }
}
