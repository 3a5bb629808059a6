/*
 * Proxy for a Go response object holding one Token string, reached through native getToken and
 * setToken calls on the handle in refnum. Two responses are equal when their Tokens are equal or
 * both null. hashCode wraps the Token in a one-element array, which lets a null Token hash without
 * error.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserChangePasswordResponse implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public UserChangePasswordResponse() {
        // __New allocates the Go object first and returns the handle that is then tracked.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public UserChangePasswordResponse(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserChangePasswordResponse)) {
            return false;
        }
        UserChangePasswordResponse that = (UserChangePasswordResponse)o;
        // Both Tokens are read from Go before the comparison, and a null on exactly one side
        // yields false.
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
        // Renders as UserChangePasswordResponse{Token:t,}.
        StringBuilder b = new StringBuilder().append("UserChangePasswordResponse").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        return b.append("}").toString();
    }
}
