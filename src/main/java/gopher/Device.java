/*
 * Java handle for a device object that lives on the Go side through go.Seq. Its five string fields
 * are read and written only through native accessors. toString, hashCode and equals all read those
 * fields at call time. As a result, two distinct handles with the same values are equal, and a
 * setter call changes the hash. The static block calls Gopher.touch so that the library's
 * initialisation runs before any native method here.
 */
package gopher;

public final class Device implements go.Seq.Proxy {
    /**
     * Reference number of the Go object. It is fixed for the life of this handle, and every native
     * call on the instance acts on it.
     */
    private final int refnum;

    static {
        // Forces Gopher's static initialiser to run first, so go.Seq and the native library are
        // set up before __New or any accessor is called.
        Gopher.touch();
    }

    public Device() {
        // __New creates a fresh object on the Go side. trackGoRef then ties that number to this
        // Java instance.
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Wraps an object that already exists on the Go side under the given number, without creating
     * a new one.
     */
    public Device(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native java.lang.String getUsername();
    public final native void setUsername(java.lang.String v);

    public final native java.lang.String getIP();
    public final native void setIP(java.lang.String v);

    public final native java.lang.String getPort();
    public final native void setPort(java.lang.String v);

    public final native java.lang.String getOS();
    public final native void setOS(java.lang.String v);

    public final native java.lang.String getArch();
    public final native void setArch(java.lang.String v);

    /**
     * Progress is reported through the callback, whose onProgress receives a long.
     */
    public native void download(java.lang.String path, OnProgressCallback callback);

    public native boolean apiGetClipboardSharingEnabled();

    public native boolean apiGetUploadEnabled();

    public native java.lang.String apiGetClipboard();

    public native void apiSetClipboard(java.lang.String text);

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Device").append("{");
        // Each getter here crosses into native code, so one toString makes five native calls. The
        // text always ends with a comma before the closing brace.
        b.append("Username:").append(getUsername()).append(",").append("IP:").append(getIP()).append(",").append("Port:").append(getPort()).append(",").append("OS:").append(getOS()).append(",").append("Arch:").append(getArch()).append(",");
        return b.append("}").toString();
    }

    @Override public int hashCode() {
        // Hashes the current field values in a fixed order. A handle stored in a hash-based
        // collection is found only while its fields stay unchanged.
        return java.util.Arrays.hashCode(new Object[] {getUsername(), getIP(), getPort(), getOS(), getArch()});
    }

    @Override public boolean equals(Object o) {
        // A null check is kept alongside instanceof, though instanceof alone already gives false
        // for null.
        if (o == null || !(o instanceof Device)) {
            return false;
        }
        Device that = (Device)o;
        java.lang.String thisUsername = getUsername();
        java.lang.String thatUsername = that.getUsername();
        // Nulls compare equal only to nulls; the same pattern repeats for IP, Port, OS and Arch.
        if (thisUsername == null) {
            if (thatUsername != null) {
                return false;
            }
        } else if (!thisUsername.equals(thatUsername)) {
            return false;
        }
        java.lang.String thisIP = getIP();
        java.lang.String thatIP = that.getIP();
        if (thisIP == null) {
            if (thatIP != null) {
                return false;
            }
        } else if (!thisIP.equals(thatIP)) {
            return false;
        }
        java.lang.String thisPort = getPort();
        java.lang.String thatPort = that.getPort();
        if (thisPort == null) {
            if (thatPort != null) {
                return false;
            }
        } else if (!thisPort.equals(thatPort)) {
            return false;
        }
        java.lang.String thisOS = getOS();
        java.lang.String thatOS = that.getOS();
        if (thisOS == null) {
            if (thatOS != null) {
                return false;
            }
        } else if (!thisOS.equals(thatOS)) {
            return false;
        }
        java.lang.String thisArch = getArch();
        java.lang.String thatArch = that.getArch();
        if (thisArch == null) {
            if (thatArch != null) {
                return false;
            }
        } else if (!thisArch.equals(thatArch)) {
            return false;
        }
        return true;
    }

    /**
     * Asks go.Seq to take one more reference on the Go object before its number is handed across.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
}
