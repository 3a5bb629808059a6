package go;

/**
 * Stand-in for gomobile's go.Seq, the Java half of the gomobile bridge whose native part
 * (libgojni) is not available. The gopher proxies call these members from their static blocks and
 * constructors; here they hold no state and load no native code. Under Robolectric the Go core
 * itself is played by the shadows in stubs/test (io.github.qualedor.jywjl.stubs).
 */
public class Seq {

    private Seq() {}

    /** Forces class loading; gomobile loads the native library here. */
    public static void touch() {}

    /** gomobile counts a Java reference to a Go value here; nothing to count without Go. */
    public static void incGoRef(int refnum, Object obj) {}

    /** gomobile ties a proxy's life to its Go value here; nothing to tie without Go. */
    public static void trackGoRef(int refnum, Object obj) {}

    /** A Java object that stands for a Go value, known by its reference number. */
    public interface Proxy {
        int incRefnum();
    }
}
