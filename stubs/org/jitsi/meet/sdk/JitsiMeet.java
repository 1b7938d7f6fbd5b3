/*
 * Stand-in for org.jitsi.meet.sdk.JitsiMeet of the Jitsi Meet SDK, which no Maven Central artifact
 * serves. Written from its caller: it keeps the default options every later conference starts
 * from.
 */
package org.jitsi.meet.sdk;

public final class JitsiMeet {
    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    private JitsiMeet() {
    }

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }

    static JitsiMeetConferenceOptions getDefaultConferenceOptions() {
        return defaultConferenceOptions;
    }
}
