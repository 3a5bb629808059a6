/*
 * Proxy for a Go response object whose only field is a Token string, accessed by native calls
 * against refnum. Equality and hashing depend only on that Token, so two proxies for distinct Go
 * objects with the same Token are equal and hash alike.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserChangeUsernameResponse implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public UserChangeUsernameResponse() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public UserChangeUsernameResponse(int refnum) {
        // Adopts a handle created elsewhere instead of allocating one, then registers this proxy
        // with Seq.
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserChangeUsernameResponse)) {
            return false;
        }
        UserChangeUsernameResponse that = (UserChangeUsernameResponse)o;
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
        // A null Token gives 31; otherwise the result is 31 plus the String hash.
        return Arrays.hashCode(new Object[] {this.getToken()});
    }
    @Override
    public String toString() {
        // Renders as UserChangeUsernameResponse{Token:t,}.
        StringBuilder b = new StringBuilder().append("UserChangeUsernameResponse").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        return b.append("}").toString();
    }
}
