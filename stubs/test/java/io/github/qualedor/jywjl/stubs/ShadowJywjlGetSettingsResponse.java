package io.github.qualedor.jywjl.stubs;

import gopher.JywjlGetSettingsResponse;
import gopher.JywjlSettings;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go side of gomobile's gopher.JywjlGetSettingsResponse proxy, the
 * live-clipboard settings answer (native library not available): the settings value CloudService
 * puts in lives in this shadow instance.
 */
@Implements(JywjlGetSettingsResponse.class)
public class ShadowJywjlGetSettingsResponse {
    private static final AtomicInteger nextRef = new AtomicInteger(1);
    private JywjlSettings settings;

    @Implementation
    protected static int __New() { return nextRef.getAndIncrement(); }

    @Implementation
    protected JywjlSettings getSettings() { return settings; }

    @Implementation
    protected void setSettings(JywjlSettings v) { settings = v; }
}
