package go.gopher.gojni;

public final class R {
    private R() {}
}
