/*
 * Proxy for a Go object whose only field is a nested JywjlSettings proxy, read and written through
 * native calls. Equality, hashing and the text form all defer to JywjlSettings. Two responses
 * therefore compare equal when their settings match field by field, not only when they share a Go
 * object.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class JywjlGetSettingsResponse implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public JywjlGetSettingsResponse() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public JywjlGetSettingsResponse(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native JywjlSettings getSettings();
    public final native void setSettings(JywjlSettings v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlGetSettingsResponse)) {
            return false;
        }
        JywjlGetSettingsResponse that = (JywjlGetSettingsResponse)o;
        // Each getter returns a JywjlSettings proxy, and the comparison below relies on
        // JywjlSettings.equals rather than on reference identity.
        JywjlSettings thisSettings = this.getSettings();
        JywjlSettings thatSettings = that.getSettings();
        if (thisSettings == null) {
            if (thatSettings != null) {
                return false;
            }
        }else if (!thisSettings.equals(thatSettings)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The nested hash comes from JywjlSettings.hashCode, and a null Settings gives 31.
        return Arrays.hashCode(new Object[] {this.getSettings()});
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder().append("JywjlGetSettingsResponse").append("{").append("Settings:");
        b.append(this.getSettings()).append(",");
        return b.append("}").toString();
    }
}
