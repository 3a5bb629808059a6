/*
 * Proxy for a Go object with five string fields, Title, Version, Repeat, Url and Image, all stored
 * in Go and accessed through native getters and setters keyed by refnum. equals compares the five
 * in that order, null-safely, and stops at the first difference, so a Title mismatch costs only
 * one pair of native calls. hashCode folds the same five values in the same order, and toString
 * lists them as labelled pairs.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class PushData implements Seq.Proxy {
    static { Gopher.touch(); }

    /**
     * Go-side handle, set once by a constructor and registered with Seq in that same constructor.
     */
    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public PushData() {
        // The Go object is allocated first, and the proxy is tracked only after __New returns its
        // handle.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public PushData(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getTitle();
    public final native void setTitle(String v);
    public final native String getVersion();
    public final native void setVersion(String v);
    /**
     * Repeat is carried as a String, so equality on it is an exact text comparison.
     */
    public final native String getRepeat();
    public final native void setRepeat(String v);
    public final native String getUrl();
    public final native void setUrl(String v);
    public final native String getImage();
    public final native void setImage(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PushData)) {
            return false;
        }
        PushData that = (PushData)o;
        String thisTitle = this.getTitle();
        String thatTitle = that.getTitle();
        if (thisTitle == null) {
            if (thatTitle != null) {
                return false;
            }
        }else if (!thisTitle.equals(thatTitle)) {
            return false;
        }
        String thisVersion = this.getVersion();
        String thatVersion = that.getVersion();
        if (thisVersion == null) {
            if (thatVersion != null) {
                return false;
            }
        }else if (!thisVersion.equals(thatVersion)) {
            return false;
        }
        String thisRepeat = this.getRepeat();
        String thatRepeat = that.getRepeat();
        if (thisRepeat == null) {
            if (thatRepeat != null) {
                return false;
            }
        }else if (!thisRepeat.equals(thatRepeat)) {
            return false;
        }
        String thisUrl = this.getUrl();
        String thatUrl = that.getUrl();
        if (thisUrl == null) {
            if (thatUrl != null) {
                return false;
            }
        }else if (!thisUrl.equals(thatUrl)) {
            return false;
        }
        String thisImage = this.getImage();
        String thatImage = that.getImage();
        if (thisImage == null) {
            if (thatImage != null) {
                return false;
            }
        }else if (!thisImage.equals(thatImage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With every field null the fold runs 31, 961, 29791, 923521 and then 28629151, since each
        // null adds 0 to 31*h + element.
        return Arrays.hashCode(new Object[] {this.getTitle(), this.getVersion(), this.getRepeat(), this.getUrl(), this.getImage()});
    }
    @Override
    public String toString() {
        // Output takes the form PushData{Title:a,Version:b,Repeat:c,Url:d,Image:e,}, with null
        // fields printed as null.
        StringBuilder b = new StringBuilder().append("PushData").append("{").append("Title:");
        b.append(this.getTitle()).append(",");
        b.append("Version:").append(this.getVersion()).append(",");
        b.append("Repeat:").append(this.getRepeat()).append(",");
        b.append("Url:").append(this.getUrl()).append(",");
        b.append("Image:").append(this.getImage()).append(",");
        return b.append("}").toString();
    }
}
