/*
 * Holds one host name with its list of fallback entries, and converts both to and from JSON under
 * the keys "host" and "fbs". Most methods synchronize on the instance so list edits and reads do
 * not interleave, though getFallbacks returns the live list itself. Entries later in the list win:
 * pickAvailable scans from the end and returns the first available one, recording its key as used.
 */
package com.xiaomi.network;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HostConfig {

    /**
     * Order matters: later entries are tried first by pickAvailable.
     */
    private final ArrayList<FallbackEntry> fallbacks = new ArrayList<>();
    private String host;

    public HostConfig() {
    }

    /**
     * Rejects a null or empty host with IllegalArgumentException.
     */
    public HostConfig(String host) {
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("the host is empty");
        }
        this.host = host;
    }

    /**
     * Returns null when the list is empty or no entry is available.
     */
    public synchronized FallbackEntry pickAvailable() {
        for (int i = fallbacks.size() - 1; i >= 0; i--) {
            FallbackEntry fb = fallbacks.get(i);
            if (fb.isAvailable()) {
                JsonUtils.getInstance().markUsed(fb.getKey());
                return fb;
            }
        }
        return null;
    }

    /**
     * Adds the parsed entries to any already present instead of replacing them, and each is built
     * with the host read here; a missing "host" or "fbs" key throws JSONException.
     */
    public synchronized HostConfig parseJson(JSONObject jHost) throws JSONException {
        host = jHost.getString("host");
        JSONArray jFallbacks = jHost.getJSONArray("fbs");
        for (int i = 0; i < jFallbacks.length(); i++) {
            JSONObject jFb = jFallbacks.getJSONObject(i);
            FallbackEntry fb = new FallbackEntry(host);
            fallbacks.add(fb.parseJson(jFb));
        }
        return this;
    }

    /**
     * A match is replaced in place at its position; with no match the loop ends with i equal to
     * the size and the entry is appended.
     */
    public synchronized void addOrReplace(FallbackEntry fbToCheck) {
        int i = 0;
        for (; i < fallbacks.size(); i++) {
            FallbackEntry fb = fallbacks.get(i);
            if (fb.isSameAs(fbToCheck)) {
                fallbacks.set(i, fbToCheck);
                break;
            }
        }
        if (i >= fallbacks.size()) {
            fallbacks.add(fbToCheck);
        }
    }

    /**
     * Walks backwards so removing index i does not shift entries still to be checked; true drops
     * expired entries, false drops those isValid rejects.
     */
    public synchronized void removeInvalid(boolean excuteLifetime) {
        for (int i = fallbacks.size() - 1; i >= 0; i--) {
            FallbackEntry fb = fallbacks.get(i);
            if (excuteLifetime) {
                if (fb.isExpired()) {
                    fallbacks.remove(i);
                }
            } else {
                if (!fb.isValid()) {
                    fallbacks.remove(i);
                }
            }
        }
    }

    public ArrayList<FallbackEntry> getFallbacks() {
        return fallbacks;
    }

    public String getHost() {
        return host;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject jHost = new JSONObject();
        jHost.put("host", host);
        JSONArray jFallbacks = new JSONArray();
        for (FallbackEntry fb : fallbacks) {
            jFallbacks.put(fb.toJson());
        }
        jHost.put("fbs", jFallbacks);
        return jHost;
    }

    @Override
    public String toString() {
        // Entries follow the host line directly, with no separator added between them.
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        sb.append("\n");
        for (FallbackEntry fb : fallbacks) {
            sb.append(fb);
        }
        return sb.toString();
    }
}
