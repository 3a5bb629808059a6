package io.github.qualedor.jywjl.stubs;

import gopher.JywjlSettings;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.JywjlSettings proxy, the live-clipboard settings
 * value (native library not available): the fields the app and CloudService use live in this
 * shadow instance; a null string is kept as "", as a Go string.
 */
@Implements(JywjlSettings.class)
public class ShadowJywjlSettings {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private String internetPassword = "";
    private boolean internetAllowModify;

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected String getInternetPassword() { return internetPassword; }

    @Implementation
    protected void setInternetPassword(String v) { internetPassword = v == null ? "" : v; }

    @Implementation
    protected boolean getInternetAllowModify() { return internetAllowModify; }

    @Implementation
    protected void setInternetAllowModify(boolean v) { internetAllowModify = v; }
}
