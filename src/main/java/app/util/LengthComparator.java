package app.util;

public final class LengthComparator implements TypedComparator<String> {
    public boolean compareLength(Object obj1, Object obj2) {
        // true when obj1 is at least as long as obj2
        String v1 = (String) obj1;
        String v2 = (String) obj2;

        return v1.length() >= v2.length();
    }
}
