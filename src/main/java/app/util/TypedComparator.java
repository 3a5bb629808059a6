/*
 * Marker interface with no methods, parameterised by the compared type.
 */
package app.util;

public interface TypedComparator<T> {
}
