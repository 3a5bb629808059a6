/*
 * Exposes one token string of a Go value through native accessors on the handle refnum. Equality,
 * hash and text form all follow from that token.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserRegisterResponse implements Seq.Proxy {
    static {
        Gopher.touch();
    }

    private final int refnum;

    public UserRegisterResponse() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public UserRegisterResponse(int refnum) {
        this.refnum = refnum;
        // Both constructors register the handle, so a wrapped handle is tracked like an allocated
        // one.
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
        if (o == null || !(o instanceof UserRegisterResponse)) {
            return false;
        }
        UserRegisterResponse that = (UserRegisterResponse) o;

        // Equality rests only on the token, and both-null tokens compare equal.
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
        b.append("UserRegisterResponse").append("{");
        // A token abc prints as UserRegisterResponse{Token:abc,}.
        b.append("Token:").append(getToken()).append(",");
        return b.append("}").toString();
    }
}
