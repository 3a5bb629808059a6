package io.github.qualedor.jywjl.stubs;

import gopher.JywjlGetSettingsRequest;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.JywjlGetSettingsRequest proxy, the live-clipboard
 * settings request (native library not available): the fields the app and CloudService use live in
 * this shadow instance; a null string is kept as "", as a Go string.
 */
@Implements(JywjlGetSettingsRequest.class)
public class ShadowJywjlGetSettingsRequest {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private String token = "";

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected String getToken() { return token; }

    @Implementation
    protected void setToken(String v) { token = v == null ? "" : v; }
}
