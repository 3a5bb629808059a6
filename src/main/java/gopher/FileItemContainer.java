/*
 * Java handle for a file item held on the Go side. Six string fields and one long counter are
 * reached only through native accessors keyed by refnum. toString, hashCode and equals read all
 * seven fields at call time. Two handles with the same values are therefore equal, and the hash
 * changes whenever a setter changes a field. The static block calls Gopher.touch so that the
 * library is initialised before __New or any accessor runs. Instances also come back from
 * Gopher.ficListGet and createFileItemContainer, and they are passed to ServerSlot.onFicFound.
 */
package gopher;

public final class FileItemContainer implements go.Seq.Proxy {
    /**
     * Number of the Go object behind this handle; it is never reassigned.
     */
    private final int refnum;

    static {
        // Triggers Gopher's static block, and with it go.Seq.touch and _init, before any native
        // method here can run.
        Gopher.touch();
    }

    public FileItemContainer() {
        // Creates a new Go-side item and then registers this Java object under its number.
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Adopts an existing Go object by number instead of creating one.
     */
    public FileItemContainer(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native java.lang.String getIcon();
    public final native void setIcon(java.lang.String v);

    public final native java.lang.String getPath();
    public final native void setPath(java.lang.String v);

    public final native java.lang.String getName();
    public final native void setName(java.lang.String v);

    public final native java.lang.String getURL();
    public final native void setURL(java.lang.String v);

    public final native java.lang.String getType();
    public final native void setType(java.lang.String v);

    public final native java.lang.String getSize();
    public final native void setSize(java.lang.String v);

    /**
     * The counter is a primitive long, unlike the string fields, so it can never be null.
     */
    public final native long getDownloadCounter();
    public final native void setDownloadCounter(long v);

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FileItemContainer").append("{");
        // Seven native getter calls per invocation. The counter is printed as a decimal number,
        // and the text ends with a trailing comma before the brace.
        b.append("Icon:").append(getIcon()).append(",").append("Path:").append(getPath()).append(",").append("Name:").append(getName()).append(",").append("URL:").append(getURL()).append(",").append("Type:").append(getType()).append(",").append("Size:").append(getSize()).append(",").append("DownloadCounter:").append(getDownloadCounter()).append(",");
        return b.append("}").toString();
    }

    @Override public int hashCode() {
        // The long counter is boxed into the array. Its value takes part in the hash in the same
        // order as the fields appear in equals.
        return java.util.Arrays.hashCode(new Object[] {getIcon(), getPath(), getName(), getURL(), getType(), getSize(), getDownloadCounter()});
    }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FileItemContainer)) {
            return false;
        }
        FileItemContainer that = (FileItemContainer)o;
        java.lang.String thisIcon = getIcon();
        java.lang.String thatIcon = that.getIcon();
        // Two nulls match; a null against a non-null value does not. Path, Name, URL, Type and
        // Size follow the same rule.
        if (thisIcon == null) {
            if (thatIcon != null) {
                return false;
            }
        } else if (!thisIcon.equals(thatIcon)) {
            return false;
        }
        java.lang.String thisPath = getPath();
        java.lang.String thatPath = that.getPath();
        if (thisPath == null) {
            if (thatPath != null) {
                return false;
            }
        } else if (!thisPath.equals(thatPath)) {
            return false;
        }
        java.lang.String thisName = getName();
        java.lang.String thatName = that.getName();
        if (thisName == null) {
            if (thatName != null) {
                return false;
            }
        } else if (!thisName.equals(thatName)) {
            return false;
        }
        java.lang.String thisURL = getURL();
        java.lang.String thatURL = that.getURL();
        if (thisURL == null) {
            if (thatURL != null) {
                return false;
            }
        } else if (!thisURL.equals(thatURL)) {
            return false;
        }
        java.lang.String thisType = getType();
        java.lang.String thatType = that.getType();
        if (thisType == null) {
            if (thatType != null) {
                return false;
            }
        } else if (!thisType.equals(thatType)) {
            return false;
        }
        java.lang.String thisSize = getSize();
        java.lang.String thatSize = that.getSize();
        if (thisSize == null) {
            if (thatSize != null) {
                return false;
            }
        } else if (!thisSize.equals(thatSize)) {
            return false;
        }
        long thisDownloadCounter = getDownloadCounter();
        long thatDownloadCounter = that.getDownloadCounter();
        // Primitive comparison, so no null handling is needed for the counter.
        if (thisDownloadCounter != thatDownloadCounter) {
            return false;
        }
        return true;
    }

    /**
     * Adds a go.Seq reference to the Go object and returns its number, for use when the handle is
     * passed back across the bridge.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
}
