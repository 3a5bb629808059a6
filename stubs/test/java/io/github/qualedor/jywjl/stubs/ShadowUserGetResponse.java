package io.github.qualedor.jywjl.stubs;

import gopher.UserGetResponse;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.UserGetResponse proxy, the account-state answer
 * (native library not available): the fields the app and CloudService use live in this shadow
 * instance; a null string is kept as "", as a Go string.
 */
@Implements(UserGetResponse.class)
public class ShadowUserGetResponse {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private String username = "";
    private String email = "";
    private String expire = "";

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected String getUsername() { return username; }

    @Implementation
    protected void setUsername(String v) { username = v == null ? "" : v; }

    @Implementation
    protected String getEmail() { return email; }

    @Implementation
    protected void setEmail(String v) { email = v == null ? "" : v; }

    @Implementation
    protected String getExpire() { return expire; }

    @Implementation
    protected void setExpire(String v) { expire = v == null ? "" : v; }
}
