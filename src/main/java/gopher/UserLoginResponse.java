/*
 * Holds a single token string in a Go value reached through refnum, with native get and set calls.
 * Equality, hashing and printing all depend on that token alone.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserLoginResponse implements Seq.Proxy {
    static {
        Gopher.touch();
    }

    private final int refnum;

    public UserLoginResponse() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public UserLoginResponse(int refnum) {
        this.refnum = refnum;
        // Wraps a handle Go already owns rather than allocating a new value.
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native String getToken();

    public final native void setToken(String v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserLoginResponse)) {
            return false;
        }
        UserLoginResponse that = (UserLoginResponse) o;

        // Two responses are equal exactly when their tokens match, and two null tokens also match.
        String thisToken = this.getToken();
        String thatToken = that.getToken();
        if (thisToken == null) {
            if (thatToken != null)
                return false;
        } else if (!thisToken.equals(thatToken))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getToken()
        });
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserLoginResponse").append("{");
        // A null token prints as UserLoginResponse{Token:null,}.
        b.append("Token:").append(getToken()).append(",");
        return b.append("}").toString();
    }
}
