/*
 * Java-side proxy for a Go object holding a single Token string. The object itself lives in Go and
 * is reached through the integer refnum, so every getter and setter is a native call. Equality,
 * hashing and the text form are all worked out from the Token as read back through getToken, not
 * from any Java-side copy.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class JywjlChangeInternetPasswordResponse implements Seq.Proxy {
    static { Gopher.touch(); }

    /**
     * Handle for the Go-side object, fixed at construction and passed to Seq for reference
     * tracking.
     */
    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public JywjlChangeInternetPasswordResponse() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public JywjlChangeInternetPasswordResponse(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlChangeInternetPasswordResponse)) {
            return false;
        }
        JywjlChangeInternetPasswordResponse that = (JywjlChangeInternetPasswordResponse)o;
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
        // A null Token hashes to 31 (31*1+0), so two proxies with null Tokens are equal and share
        // that hash.
        return Arrays.hashCode(new Object[] {this.getToken()});
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder().append("JywjlChangeInternetPasswordResponse").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        return b.append("}").toString();
    }
}
