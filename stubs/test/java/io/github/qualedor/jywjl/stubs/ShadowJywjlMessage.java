package io.github.qualedor.jywjl.stubs;

import gopher.JywjlMessage;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.JywjlMessage proxy, a live-clipboard message
 * (native library not available): the fields the app and CloudService use live in this shadow
 * instance; a null string is kept as "", as a Go string.
 */
@Implements(JywjlMessage.class)
public class ShadowJywjlMessage {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private String from = "";
    private String path = "";
    private String content = "";

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected String getFrom() { return from; }

    @Implementation
    protected void setFrom(String v) { from = v == null ? "" : v; }

    @Implementation
    protected String getPath() { return path; }

    @Implementation
    protected void setPath(String v) { path = v == null ? "" : v; }

    @Implementation
    protected String getContent() { return content; }

    @Implementation
    protected void setContent(String v) { content = v == null ? "" : v; }
}
