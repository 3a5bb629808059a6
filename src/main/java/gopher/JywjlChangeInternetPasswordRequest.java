/*
 * Java handle for a Go-side request object with token and password strings. It is passed as the
 * first argument to Gopher.apiJywjlChangeInternetPassword. Both fields live on the Go side and are
 * reached only through native accessors keyed by refnum. toString, hashCode and equals read them
 * fresh on every call, so two handles with the same values are equal.
 */
package gopher;

public final class JywjlChangeInternetPasswordRequest implements go.Seq.Proxy {
    /**
     * Number of the Go object holding the token and password.
     */
    private final int refnum;

    static {
        // Triggers Gopher's static block, so that go.Seq and _init have run before this class
        // makes any native call.
        Gopher.touch();
    }

    public JywjlChangeInternetPasswordRequest() {
        // Creates a new Go-side request and then ties that number to this instance through
        // trackGoRef.
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts an existing Go object by number; no new request is created.
     */
    public JywjlChangeInternetPasswordRequest(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native java.lang.String getToken();
    public final native void setToken(java.lang.String v);

    public final native java.lang.String getPassword();
    public final native void setPassword(java.lang.String v);

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("JywjlChangeInternetPasswordRequest").append("{");
        // Embeds the current values of both fields, each read through a native getter, and ends
        // with a comma before the brace.
        b.append("Token:").append(getToken()).append(",").append("Password:").append(getPassword()).append(",");
        return b.append("}").toString();
    }

    @Override public int hashCode() {
        // Hashes the token and then the password, in the same order as equals checks them.
        return java.util.Arrays.hashCode(new Object[] {getToken(), getPassword()});
    }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlChangeInternetPasswordRequest)) {
            return false;
        }
        JywjlChangeInternetPasswordRequest that = (JywjlChangeInternetPasswordRequest)o;
        java.lang.String thisToken = getToken();
        java.lang.String thatToken = that.getToken();
        // Two nulls match, and null against non-null does not; the password check below follows
        // the same rule.
        if (thisToken == null) {
            if (thatToken != null) {
                return false;
            }
        } else if (!thisToken.equals(thatToken)) {
            return false;
        }
        java.lang.String thisPassword = getPassword();
        java.lang.String thatPassword = that.getPassword();
        if (thisPassword == null) {
            if (thatPassword != null) {
                return false;
            }
        } else if (!thisPassword.equals(thatPassword)) {
            return false;
        }
        return true;
    }

    /**
     * Takes one more go.Seq reference on the Go object and returns its number for passing across.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
}
