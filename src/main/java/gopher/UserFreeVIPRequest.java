/*
 * Proxy for a Go request object with two strings, Token and Service, held in Go and accessed
 * through native calls on refnum. equals compares Token and then Service, with null counting as
 * equal to null, and hashCode folds the same pair in that order. toString labels both values.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserFreeVIPRequest implements Seq.Proxy {
    static { Gopher.touch(); }

    /**
     * Handle to the Go object, assigned once in either constructor.
     */
    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public UserFreeVIPRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public UserFreeVIPRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);
    public final native String getService();
    public final native void setService(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserFreeVIPRequest)) {
            return false;
        }
        UserFreeVIPRequest that = (UserFreeVIPRequest)o;
        String thisToken = this.getToken();
        String thatToken = that.getToken();
        if (thisToken == null) {
            if (thatToken != null) {
                return false;
            }
        }else if (!thisToken.equals(thatToken)) {
            return false;
        }
        // Evaluated only after the Tokens match; a Service mismatch alone still makes the requests
        // unequal.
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
        // With both fields null the hash is 961, from 31*1+0 and then 31*31+0.
        return Arrays.hashCode(new Object[] {this.getToken(), this.getService()});
    }
    @Override
    public String toString() {
        // Example output is UserFreeVIPRequest{Token:t,Service:s,}.
        StringBuilder b = new StringBuilder().append("UserFreeVIPRequest").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        b.append("Service:").append(this.getService()).append(",");
        return b.append("}").toString();
    }
}
