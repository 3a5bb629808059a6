package io.github.qualedor.jywjl.stubs;

import gopher.UserLoginRequest;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.UserLoginRequest proxy, the log-in request
 * (native library not available): the fields the app and CloudService use live in this shadow
 * instance; a null string is kept as "", as a Go string.
 */
@Implements(UserLoginRequest.class)
public class ShadowUserLoginRequest {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private String username = "";
    private String password = "";
    private String service = "";

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected String getUsername() { return username; }

    @Implementation
    protected void setUsername(String v) { username = v == null ? "" : v; }

    @Implementation
    protected String getPassword() { return password; }

    @Implementation
    protected void setPassword(String v) { password = v == null ? "" : v; }

    @Implementation
    protected void setService(String v) { service = v == null ? "" : v; }
}
