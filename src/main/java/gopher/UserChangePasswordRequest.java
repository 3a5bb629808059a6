/*
 * Proxy for a Go request object carrying Token, Service and Password strings, stored in Go and
 * read and written through native accessors. equals compares Token, then Service, then Password,
 * returning false at the first difference and treating two nulls as equal. hashCode mixes the same
 * three values in that order, so equal requests get equal hashes, and toString renders all three
 * as labelled pairs.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserChangePasswordRequest implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    /**
     * Adds a Go-side reference through Seq.incGoRef before handing out the handle, then returns
     * refnum unchanged.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public UserChangePasswordRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public UserChangePasswordRequest(int refnum) {
        // No __New call happens here; the proxy adopts a handle that already names a Go object.
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);
    public final native String getService();
    public final native void setService(String v);
    public final native String getPassword();
    public final native void setPassword(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserChangePasswordRequest)) {
            return false;
        }
        UserChangePasswordRequest that = (UserChangePasswordRequest)o;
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
        String thisPassword = this.getPassword();
        String thatPassword = that.getPassword();
        if (thisPassword == null) {
            if (thatPassword != null) {
                return false;
            }
        }else if (!thisPassword.equals(thatPassword)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A request with all three fields null hashes to 29791, reached through 31, then 961, then
        // 29791.
        return Arrays.hashCode(new Object[] {this.getToken(), this.getService(), this.getPassword()});
    }
    @Override
    public String toString() {
        // Example output is UserChangePasswordRequest{Token:t,Service:s,Password:p,}, with a comma
        // after the last field too.
        StringBuilder b = new StringBuilder().append("UserChangePasswordRequest").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        b.append("Service:").append(this.getService()).append(",");
        b.append("Password:").append(this.getPassword()).append(",");
        return b.append("}").toString();
    }
}
