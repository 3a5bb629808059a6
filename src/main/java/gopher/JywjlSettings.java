/*
 * Proxy for a Go settings object with three strings, ID, UserID and InternetPassword, and one
 * boolean, InternetAllowModify, all held in Go and reached through native accessors. equals walks
 * the strings null-safely, then compares the boolean with != and stops at the first difference.
 * hashCode passes the same four values, with the boolean boxed, to Arrays.hashCode.
 * JywjlGetSettingsResponse embeds this proxy and relies on these methods for its own equality and
 * hashing.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class JywjlSettings implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public JywjlSettings() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public JywjlSettings(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getID();
    public final native void setID(String v);
    public final native String getUserID();
    public final native void setUserID(String v);
    public final native String getInternetPassword();
    public final native void setInternetPassword(String v);
    /**
     * Returns a primitive, so unlike the three strings this field can never be null on the Java
     * side.
     */
    public final native boolean getInternetAllowModify();
    public final native void setInternetAllowModify(boolean v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlSettings)) {
            return false;
        }
        JywjlSettings that = (JywjlSettings)o;
        String thisID = this.getID();
        String thatID = that.getID();
        if (thisID == null) {
            if (thatID != null) {
                return false;
            }
        }else if (!thisID.equals(thatID)) {
            return false;
        }
        String thisUserID = this.getUserID();
        String thatUserID = that.getUserID();
        if (thisUserID == null) {
            if (thatUserID != null) {
                return false;
            }
        }else if (!thisUserID.equals(thatUserID)) {
            return false;
        }
        String thisInternetPassword = this.getInternetPassword();
        String thatInternetPassword = that.getInternetPassword();
        if (thisInternetPassword == null) {
            if (thatInternetPassword != null) {
                return false;
            }
        }else if (!thisInternetPassword.equals(thatInternetPassword)) {
            return false;
        }
        // No null check is needed here because both values are primitives.
        boolean thisInternetAllowModify = this.getInternetAllowModify();
        boolean thatInternetAllowModify = that.getInternetAllowModify();
        if (thisInternetAllowModify != thatInternetAllowModify) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Boxing turns the boolean into a Boolean that hashes to 1231 for true and 1237 for false.
        // With all three strings null the fold runs 31, 961, 29791 and then 923521+1231 = 924752
        // for true.
        return Arrays.hashCode(new Object[] {this.getID(), this.getUserID(), this.getInternetPassword(), this.getInternetAllowModify()});
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder().append("JywjlSettings").append("{").append("ID:");
        b.append(this.getID()).append(",");
        b.append("UserID:").append(this.getUserID()).append(",");
        b.append("InternetPassword:").append(this.getInternetPassword()).append(",");
        b.append("InternetAllowModify:").append(this.getInternetAllowModify()).append(",");
        return b.append("}").toString();
    }
}
