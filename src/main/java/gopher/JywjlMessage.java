/*
 * Proxy for a Go object with three string fields, From, Path and Content, each read and written
 * through native calls keyed by refnum. equals compares the three in that order and returns false
 * at the first mismatch, treating two nulls as equal. hashCode hashes the same three values in the
 * same order, so equal messages hash alike, and toString joins them as labelled pairs.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class JywjlMessage implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public JywjlMessage() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public JywjlMessage(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getFrom();
    public final native void setFrom(String v);
    public final native String getPath();
    public final native void setPath(String v);
    public final native String getContent();
    public final native void setContent(String v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlMessage)) {
            return false;
        }
        // Proxies wrapping different Go objects still compare equal when all three fields match,
        // because the refnum is never compared.
        JywjlMessage that = (JywjlMessage)o;
        String thisFrom = this.getFrom();
        String thatFrom = that.getFrom();
        if (thisFrom == null) {
            if (thatFrom != null) {
                return false;
            }
        }else if (!thisFrom.equals(thatFrom)) {
            return false;
        }
        String thisPath = this.getPath();
        String thatPath = that.getPath();
        if (thisPath == null) {
            if (thatPath != null) {
                return false;
            }
        }else if (!thisPath.equals(thatPath)) {
            return false;
        }
        String thisContent = this.getContent();
        String thatContent = that.getContent();
        if (thisContent == null) {
            if (thatContent != null) {
                return false;
            }
        }else if (!thisContent.equals(thatContent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Field order matters here: Arrays.hashCode folds each value as 31*h + element, so
        // swapping From and Path generally changes the hash.
        return Arrays.hashCode(new Object[] {this.getFrom(), this.getPath(), this.getContent()});
    }
    @Override
    public String toString() {
        // Result looks like JywjlMessage{From:a,Path:b,Content:c,}, with a comma after every
        // field, and null fields print as null.
        StringBuilder b = new StringBuilder().append("JywjlMessage").append("{").append("From:");
        b.append(this.getFrom()).append(",");
        b.append("Path:").append(this.getPath()).append(",");
        b.append("Content:").append(this.getContent()).append(",");
        return b.append("}").toString();
    }
}
