/*
 * Stand-in for org.jitsi.meet.sdk.JitsiMeetConferenceOptions of the Jitsi Meet SDK, which no Maven
 * Central artifact serves. Written from its callers: the server, room, token, audio-only choice,
 * feature flags and config overrides of one conference, handed to the meeting screen in its
 * intent.
 */
package org.jitsi.meet.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

public class JitsiMeetConferenceOptions implements Parcelable {
    private URL serverURL;
    private String room;
    private String token;
    private Boolean audioOnly;
    private Bundle featureFlags = new Bundle();
    private Bundle config = new Bundle();

    private JitsiMeetConferenceOptions() {
    }

    URL getServerURL() {
        return serverURL;
    }

    String getRoom() {
        return room;
    }

    /** These options over the given defaults: a value set here wins. */
    JitsiMeetConferenceOptions over(JitsiMeetConferenceOptions defaults) {
        JitsiMeetConferenceOptions merged = new JitsiMeetConferenceOptions();
        merged.serverURL = serverURL != null ? serverURL : defaults == null ? null : defaults.serverURL;
        merged.room = room != null ? room : defaults == null ? null : defaults.room;
        merged.token = token != null ? token : defaults == null ? null : defaults.token;
        merged.audioOnly = audioOnly != null ? audioOnly : defaults == null ? null : defaults.audioOnly;
        if (defaults != null) {
            merged.featureFlags.putAll(defaults.featureFlags);
            merged.config.putAll(defaults.config);
        }
        merged.featureFlags.putAll(featureFlags);
        merged.config.putAll(config);
        return merged;
    }

    /**
     * The real Builder has more setters, such as setSubject, setAudioMuted, setVideoMuted and
     * setUserInfo, which this stub lacks.
     */
    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL url) {
            options.serverURL = url;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setToken(String token) {
            options.token = token;
            return this;
        }

        public Builder setAudioOnly(boolean audioOnly) {
            options.audioOnly = audioOnly;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            options.featureFlags.putBoolean(flag, value);
            return this;
        }

        /**
         * Only boolean overrides are taken here, while the real Builder also has overloads for
         * strings, numbers, bundles and string arrays.
         */
        public Builder setConfigOverride(String config, boolean value) {
            options.config.putBoolean(config, value);
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            JitsiMeetConferenceOptions built = new JitsiMeetConferenceOptions();
            built.serverURL = options.serverURL;
            built.room = options.room;
            built.token = options.token;
            built.audioOnly = options.audioOnly;
            built.featureFlags.putAll(options.featureFlags);
            built.config.putAll(options.config);
            return built;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverURL == null ? null : serverURL.toString());
        dest.writeString(room);
        dest.writeString(token);
        dest.writeInt(audioOnly == null ? -1 : audioOnly ? 1 : 0);
        dest.writeBundle(featureFlags);
        dest.writeBundle(config);
    }

    public static final Creator<JitsiMeetConferenceOptions> CREATOR = new Creator<JitsiMeetConferenceOptions>() {
        @Override
        public JitsiMeetConferenceOptions createFromParcel(Parcel in) {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
            String url = in.readString();
            try {
                options.serverURL = url == null ? null : new URL(url);
            } catch (MalformedURLException e) {
                options.serverURL = null;
            }
            options.room = in.readString();
            options.token = in.readString();
            int audio = in.readInt();
            options.audioOnly = audio < 0 ? null : audio == 1;
            Bundle flags = in.readBundle(JitsiMeetConferenceOptions.class.getClassLoader());
            Bundle overrides = in.readBundle(JitsiMeetConferenceOptions.class.getClassLoader());
            options.featureFlags = flags == null ? new Bundle() : flags;
            options.config = overrides == null ? new Bundle() : overrides;
            return options;
        }

        @Override
        public JitsiMeetConferenceOptions[] newArray(int size) {
            return new JitsiMeetConferenceOptions[size];
        }
    };
}
