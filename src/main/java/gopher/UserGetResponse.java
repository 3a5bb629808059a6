/*
 * Wraps a Go-side record of five string fields behind the int handle refnum, and every getter and
 * setter is a native call into Go. Construction either allocates a new Go value or wraps a handle
 * Go already issued, and both paths register this proxy with Seq. equals, hashCode and toString
 * read every field through those native getters, so each call crosses into Go several times.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserGetResponse implements Seq.Proxy {
    static {
        // Forces Gopher's class initialization before any native method of this class can run.
        Gopher.touch();
    }

    private final int refnum;

    public UserGetResponse() {
        // Asks Go for a new value and keeps its handle, then ties that handle to this proxy.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public UserGetResponse(int refnum) {
        // Wraps an existing Go value by its handle instead of allocating one, and registers it the
        // same way.
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public final int incRefnum() {
        // Counts one more Go reference before the handle is handed across the boundary.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native String getUsername();

    public final native void setUsername(String v);

    public final native String getEmail();

    public final native void setEmail(String v);

    public final native String getService();

    public final native void setService(String v);

    public final native String getExpire();

    public final native void setExpire(String v);

    public final native String getLastTimeGetFreeVIP();

    public final native void setLastTimeGetFreeVIP(String v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserGetResponse)) {
            return false;
        }
        UserGetResponse that = (UserGetResponse) o;

        // Fields are compared in declaration order and the first mismatch returns false; two nulls
        // count as equal, but a null and a non-null do not.
        String thisUsername = this.getUsername();
        String thatUsername = that.getUsername();
        if (thisUsername == null) {
            if (thatUsername != null)
                return false;
        } else if (!thisUsername.equals(thatUsername))
            return false;

        String thisEmail = this.getEmail();
        String thatEmail = that.getEmail();
        if (thisEmail == null) {
            if (thatEmail != null)
                return false;
        } else if (!thisEmail.equals(thatEmail))
            return false;

        String thisService = this.getService();
        String thatService = that.getService();
        if (thisService == null) {
            if (thatService != null)
                return false;
        } else if (!thisService.equals(thatService))
            return false;

        String thisExpire = this.getExpire();
        String thatExpire = that.getExpire();
        if (thisExpire == null) {
            if (thatExpire != null)
                return false;
        } else if (!thisExpire.equals(thatExpire))
            return false;

        String thisLastTimeGetFreeVIP = this.getLastTimeGetFreeVIP();
        String thatLastTimeGetFreeVIP = that.getLastTimeGetFreeVIP();
        if (thisLastTimeGetFreeVIP == null) {
            if (thatLastTimeGetFreeVIP != null)
                return false;
        } else if (!thisLastTimeGetFreeVIP.equals(thatLastTimeGetFreeVIP))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, in the same order, so equal objects
        // hash alike; a null field contributes 0.
        return Arrays.hashCode(new Object[] {
            getUsername(),
            getEmail(),
            getService(),
            getExpire(),
            getLastTimeGetFreeVIP()
        });
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserGetResponse").append("{");
        b.append("Username:").append(getUsername()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        b.append("Service:").append(getService()).append(",");
        b.append("Expire:").append(getExpire()).append(",");
        // The last field also gets a trailing comma, and nulls print as null, e.g.
        // UserGetResponse{Username:a,Email:null,Service:s,Expire:e,LastTimeGetFreeVIP:t,}.
        b.append("LastTimeGetFreeVIP:").append(getLastTimeGetFreeVIP()).append(",");
        return b.append("}").toString();
    }
}
