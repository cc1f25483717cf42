// Stand-in for Firebase Cloud Messaging's message: sender, id and the data map (built with its Builder).
package com.google.firebase.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    private RemoteMessage(Builder b) {
        from = b.from;
        messageId = b.messageId;
        data = Collections.unmodifiableMap(new LinkedHashMap<>(b.data));
    }

    @Nullable
    public String getFrom() {
        return from;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {
        private final String from;
        private String messageId;
        private final Map<String, String> data = new LinkedHashMap<>();

        /** {@code from}: the sender, e.g. "/topics/news". */
        public Builder(@NonNull String from) {
            this.from = from;
        }

        public Builder setMessageId(@NonNull String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder addData(@NonNull String key, @Nullable String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(@NonNull Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }
}
