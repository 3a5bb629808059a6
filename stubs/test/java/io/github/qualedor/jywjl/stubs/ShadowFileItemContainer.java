package io.github.qualedor.jywjl.stubs;

import gopher.FileItemContainer;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.FileItemContainer proxy (native library not
 * available): the fields the app reads live in this shadow instance. ShadowGopher fills them;
 * a null string is kept as "", as a Go string.
 */
@Implements(FileItemContainer.class)
public class ShadowFileItemContainer {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private String path = "";
    private String name = "";
    private String url = "";
    private String type = "";
    private String size = "";

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected String getPath() { return path; }

    @Implementation
    protected void setPath(String v) { path = v == null ? "" : v; }

    @Implementation
    protected String getName() { return name; }

    @Implementation
    protected void setName(String v) { name = v == null ? "" : v; }

    @Implementation
    protected String getURL() { return url; }

    @Implementation
    protected void setURL(String v) { url = v == null ? "" : v; }

    @Implementation
    protected String getType() { return type; }

    @Implementation
    protected void setType(String v) { type = v == null ? "" : v; }

    @Implementation
    protected String getSize() { return size; }

    @Implementation
    protected void setSize(String v) { size = v == null ? "" : v; }
}
