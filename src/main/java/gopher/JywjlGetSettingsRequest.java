/*
 * Proxy for a Go object carrying one Token string, used as a request value. Construction either
 * allocates a new Go object through __New or adopts an existing refnum, and both paths register
 * the proxy with Seq. Field access goes through native methods, so equals, hashCode and toString
 * each read the Token from Go on every call.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class JywjlGetSettingsRequest implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    /**
     * Registers one more Go-side reference for this handle through Seq.incGoRef, then returns the
     * same handle.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public JywjlGetSettingsRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // Wraps an existing Go object reference.
    public JywjlGetSettingsRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }


    public final native String getToken();
    public final native void setToken(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlGetSettingsRequest)) {
            return false;
        }
        JywjlGetSettingsRequest that = (JywjlGetSettingsRequest)o;
        String thisToken = this.getToken();
        String thatToken = that.getToken();
        if (thisToken == null) {
            if (thatToken != null) {
                return false;
            }
        }else if (!thisToken.equals(thatToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {this.getToken()});
    }
    @Override
    public String toString() {
        // Output keeps a trailing comma before the brace, as in
        // JywjlGetSettingsRequest{Token:abc,}.
        StringBuilder b = new StringBuilder().append("JywjlGetSettingsRequest").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        return b.append("}").toString();
    }
}
