/*
 * Java handle for a Go-side request object with a token string and a boolean flag. It is passed as
 * the first argument to Gopher.apiJywjlChangeInternetAllowModify. Both fields are reached only
 * through native accessors on refnum. toString, hashCode and equals read those fields at call
 * time, so equality follows the current values rather than identity.
 */
package gopher;

public final class JywjlChangeInternetAllowModifyRequest implements go.Seq.Proxy {
    /**
     * Number of the Go object that holds the request fields.
     */
    private final int refnum;

    static {
        // Makes sure Gopher, and through it go.Seq, is initialised before __New or any accessor is
        // called.
        Gopher.touch();
    }

    public JywjlChangeInternetAllowModifyRequest() {
        // Creates the Go-side request and registers this Java object under its number with go.Seq.
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Wraps a request that already exists on the Go side under the given number.
     */
    public JywjlChangeInternetAllowModifyRequest(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native java.lang.String getToken();
    public final native void setToken(java.lang.String v);

    public final native boolean getInternetAllowModify();
    public final native void setInternetAllowModify(boolean v);

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("JywjlChangeInternetAllowModifyRequest").append("{");
        // Two native getter calls; the boolean prints as true or false, followed by a trailing
        // comma.
        b.append("Token:").append(getToken()).append(",").append("InternetAllowModify:").append(getInternetAllowModify()).append(",");
        return b.append("}").toString();
    }

    @Override public int hashCode() {
        // The boolean is boxed into the array, so the hash depends on both the token text and the
        // flag.
        return java.util.Arrays.hashCode(new Object[] {getToken(), getInternetAllowModify()});
    }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlChangeInternetAllowModifyRequest)) {
            return false;
        }
        JywjlChangeInternetAllowModifyRequest that = (JywjlChangeInternetAllowModifyRequest)o;
        java.lang.String thisToken = getToken();
        java.lang.String thatToken = that.getToken();
        // A null token equals only another null token; otherwise String.equals decides.
        if (thisToken == null) {
            if (thatToken != null) {
                return false;
            }
        } else if (!thisToken.equals(thatToken)) {
            return false;
        }
        boolean thisInternetAllowModify = getInternetAllowModify();
        boolean thatInternetAllowModify = that.getInternetAllowModify();
        // Primitive comparison; the flag can never be null.
        if (thisInternetAllowModify != thatInternetAllowModify) {
            return false;
        }
        return true;
    }

    /**
     * Adds a go.Seq reference before returning the number, so the Go object stays alive while it
     * is handed across.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
}
