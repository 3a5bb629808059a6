/*
 * Proxy for a Go request object with Token, Service and Username strings, each accessed through
 * native calls against refnum. Construction either allocates a fresh Go object through __New or
 * wraps a handle supplied by the caller, and both constructors register the proxy with Seq. equals
 * checks the three fields in declaration order and stops at the first mismatch, and hashCode uses
 * the same order.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserChangeUsernameRequest implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    /**
     * Hands out the handle after recording one more Go-side reference through Seq.incGoRef.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public UserChangeUsernameRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public UserChangeUsernameRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);
    public final native String getService();
    public final native void setService(String v);
    public final native String getUsername();
    public final native void setUsername(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserChangeUsernameRequest)) {
            return false;
        }
        UserChangeUsernameRequest that = (UserChangeUsernameRequest)o;
        String thisToken = this.getToken();
        String thatToken = that.getToken();
        if (thisToken == null) {
            if (thatToken != null) {
                return false;
            }
        }else if (!thisToken.equals(thatToken)) {
            return false;
        }
        // Reached only when the Tokens match, so a Token mismatch costs no native calls for
        // Service or Username.
        String thisService = this.getService();
        String thatService = that.getService();
        if (thisService == null) {
            if (thatService != null) {
                return false;
            }
        }else if (!thisService.equals(thatService)) {
            return false;
        }
        String thisUsername = this.getUsername();
        String thatUsername = that.getUsername();
        if (thisUsername == null) {
            if (thatUsername != null) {
                return false;
            }
        }else if (!thisUsername.equals(thatUsername)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The order matches equals; for example, all three null gives 29791 because each null adds
        // 0 after the running value is multiplied by 31.
        return Arrays.hashCode(new Object[] {this.getToken(), this.getService(), this.getUsername()});
    }
    @Override
    public String toString() {
        // Prints as UserChangeUsernameRequest{Token:t,Service:s,Username:u,}.
        StringBuilder b = new StringBuilder().append("UserChangeUsernameRequest").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        b.append("Service:").append(this.getService()).append(",");
        b.append("Username:").append(this.getUsername()).append(",");
        return b.append("}").toString();
    }
}
