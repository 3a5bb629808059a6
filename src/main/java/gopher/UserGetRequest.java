/*
 * Proxy for a Go request object holding Token and Service strings, stored on the Go side and
 * reached through native accessors keyed by refnum. Both constructors register the proxy with Seq,
 * one after allocating through __New and the other around a handle supplied by the caller.
 * Equality covers the two strings null-safely, and hashCode matches it.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserGetRequest implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    /**
     * Records another Go reference for this handle through Seq.incGoRef and returns the handle
     * itself.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public UserGetRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public UserGetRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);
    public final native String getService();
    public final native void setService(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserGetRequest)) {
            return false;
        }
        UserGetRequest that = (UserGetRequest)o;
        String thisToken = this.getToken();
        String thatToken = that.getToken();
        if (thisToken == null) {
            if (thatToken != null) {
                return false;
            }
        }else if (!thisToken.equals(thatToken)) {
            return false;
        }
        String thisService = this.getService();
        String thatService = that.getService();
        if (thisService == null) {
            if (thatService != null) {
                return false;
            }
        }else if (!thisService.equals(thatService)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null Token with any Service s gives 31*31 + s.hashCode(), that is 961 plus the Service
        // hash.
        return Arrays.hashCode(new Object[] {this.getToken(), this.getService()});
    }
    @Override
    public String toString() {
        // Renders as UserGetRequest{Token:t,Service:s,}, including the trailing comma.
        StringBuilder b = new StringBuilder().append("UserGetRequest").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        b.append("Service:").append(this.getService()).append(",");
        return b.append("}").toString();
    }
}
