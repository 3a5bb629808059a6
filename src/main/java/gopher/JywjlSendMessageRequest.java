/*
 * Proxy for a Go request object that pairs a Token string with a nested JywjlMessage proxy, both
 * accessed through native calls. equals checks the Token first and then defers to
 * JywjlMessage.equals, so a full match compares four strings in total. hashCode mixes the Token
 * with the nested message's own hash.
 */
package gopher;

import go.Seq;

import java.util.Arrays;

public final class JywjlSendMessageRequest implements Seq.Proxy {
    static { Gopher.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    // Creates a new Go object and tracks this proxy for it.
    public JywjlSendMessageRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();


    // Wraps an existing Go object reference.
    public JywjlSendMessageRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getToken();
    public final native void setToken(String v);
    public final native JywjlMessage getMessage();
    public final native void setMessage(JywjlMessage v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JywjlSendMessageRequest)) {
            return false;
        }
        JywjlSendMessageRequest that = (JywjlSendMessageRequest)o;
        String thisToken = this.getToken();
        String thatToken = that.getToken();
        if (thisToken == null) {
            if (thatToken != null) {
                return false;
            }
        }else if (!thisToken.equals(thatToken)) {
            return false;
        }
        // Nested messages are compared by value through JywjlMessage.equals. A null on only one
        // side makes the requests unequal, and null on both sides counts as equal.
        JywjlMessage thisMessage = this.getMessage();
        JywjlMessage thatMessage = that.getMessage();
        if (thisMessage == null) {
            if (thatMessage != null) {
                return false;
            }
        }else if (!thisMessage.equals(thatMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {this.getToken(), this.getMessage()});
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder().append("JywjlSendMessageRequest").append("{").append("Token:");
        b.append(this.getToken()).append(",");
        // The nested message prints through its own toString, giving for example
        // JywjlSendMessageRequest{Token:t,Message:JywjlMessage{From:a,Path:b,Content:c,},}.
        b.append("Message:").append(this.getMessage()).append(",");
        return b.append("}").toString();
    }
}
