/*
 * Mirrors a Go record of five strings (username, password, email, service and machine ID) behind
 * the int handle refnum. Each accessor is a native call. Instances come from __New or from a
 * handle Go supplies, and both are registered with Seq. equals and hashCode read all five fields
 * from Go, so the results follow the current Go values rather than a snapshot.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class UserRegisterRequest implements Seq.Proxy {
    static {
        Gopher.touch();
    }

    private final int refnum;

    public UserRegisterRequest() {
        // A new Go value is allocated first, and only its handle is kept here.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public UserRegisterRequest(int refnum) {
        // Reuses a handle supplied from Go, for example when a value returned by Go is wrapped.
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public final int incRefnum() {
        // Adds a Go reference each time the handle is passed out, so the Go value is counted as
        // held once more.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native String getUsername();

    public final native void setUsername(String v);

    public final native String getPassword();

    public final native void setPassword(String v);

    public final native String getEmail();

    public final native void setEmail(String v);

    public final native String getService();

    public final native void setService(String v);

    public final native String getMachineID();

    public final native void setMachineID(String v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UserRegisterRequest)) {
            return false;
        }
        UserRegisterRequest that = (UserRegisterRequest) o;

        // Fields are checked in order Username, Password, Email, Service, MachineID; any mismatch
        // returns false, and a field null on both sides matches.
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

        String thisMachineID = this.getMachineID();
        String thatMachineID = that.getMachineID();
        if (thisMachineID == null) {
            if (thatMachineID != null)
                return false;
        } else if (!thisMachineID.equals(thatMachineID))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in the same order, so equal requests agree on
        // the hash; a null field adds 0.
        return Arrays.hashCode(new Object[] {
            getUsername(),
            getPassword(),
            getEmail(),
            getService(),
            getMachineID()
        });
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserRegisterRequest").append("{");
        b.append("Username:").append(getUsername()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        b.append("Service:").append(getService()).append(",");
        // Ends with a comma before the brace, e.g. ...Service:s,MachineID:m,}, and prints null
        // fields as null.
        b.append("MachineID:").append(getMachineID()).append(",");
        return b.append("}").toString();
    }
}
