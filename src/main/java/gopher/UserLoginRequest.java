/*
 * Gives Java access to a Go value carrying a username, password and service string, reached
 * through the int handle refnum. Each field access is a native call. The value-style methods
 * compare, hash and print by reading those fields fresh from Go each time, so two distinct proxies
 * can be equal.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserLoginRequest implements Seq.Proxy {
    static {
        Gopher.touch();
    }

    private final int refnum;

    public UserLoginRequest() {
        this.refnum = __New();
        // Registration ties the freshly allocated Go value's handle to this Java object.
        Seq.trackGoRef(refnum, this);
    }

    public UserLoginRequest(int refnum) {
        // Used when the Go value already exists and only its handle is known.
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public final int incRefnum() {
        // Records an extra Go reference before the handle is handed out.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native String getUsername();

    public final native void setUsername(String v);

    public final native String getPassword();

    public final native void setPassword(String v);

    public final native String getService();

    public final native void setService(String v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserLoginRequest)) {
            return false;
        }
        UserLoginRequest that = (UserLoginRequest) o;

        // Checks run Username, Password, Service and stop at the first difference; both-null
        // fields match.
        String thisUsername = this.getUsername();
        String thatUsername = that.getUsername();
        if (thisUsername == null) {
            if (thatUsername != null)
                return false;
        } else if (!thisUsername.equals(thatUsername))
            return false;

        String thisPassword = this.getPassword();
        String thatPassword = that.getPassword();
        if (thisPassword == null) {
            if (thatPassword != null)
                return false;
        } else if (!thisPassword.equals(thatPassword))
            return false;

        String thisService = this.getService();
        String thatService = that.getService();
        if (thisService == null) {
            if (thatService != null)
                return false;
        } else if (!thisService.equals(thatService))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal requests share a hash code.
        return Arrays.hashCode(new Object[] {
            getUsername(),
            getPassword(),
            getService()
        });
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserLoginRequest").append("{");
        b.append("Username:").append(getUsername()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        // A request with a null service prints as
        // UserLoginRequest{Username:bob,Password:pw,Service:null,}.
        b.append("Service:").append(getService()).append(",");
        return b.append("}").toString();
    }
}
