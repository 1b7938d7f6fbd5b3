/*
 * Stand-in for org.jitsi.meet.sdk.ParticipantInfo of the Jitsi Meet SDK, which no Maven Central
 * artifact serves. Written from its callers, which fill it from the participant list with Gson.
 */
package org.jitsi.meet.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Fields bound to the participant list's JSON keys.
 */
public class ParticipantInfo {
    @SerializedName("participantId")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("avatarUrl")
    public String avatarUrl;
}
