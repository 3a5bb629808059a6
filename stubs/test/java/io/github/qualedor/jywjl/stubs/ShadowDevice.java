package io.github.qualedor.jywjl.stubs;

import gopher.Device;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.Device proxy (native library not available): a
 * device found on the LAN, its fields kept in this shadow instance. ShadowGopher fills them from
 * a discovery announcement; a null string is kept as "", as a Go string.
 */
@Implements(Device.class)
public class ShadowDevice {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private String username = "";
    private String ip = "";
    private String port = "";
    private String os = "";
    private String arch = "";

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected String getUsername() { return username; }

    @Implementation
    protected void setUsername(String v) { username = v == null ? "" : v; }

    @Implementation
    protected String getIP() { return ip; }

    @Implementation
    protected void setIP(String v) { ip = v == null ? "" : v; }

    @Implementation
    protected String getPort() { return port; }

    @Implementation
    protected void setPort(String v) { port = v == null ? "" : v; }

    @Implementation
    protected String getOS() { return os; }

    @Implementation
    protected void setOS(String v) { os = v == null ? "" : v; }

    @Implementation
    protected String getArch() { return arch; }

    @Implementation
    protected void setArch(String v) { arch = v == null ? "" : v; }
}
