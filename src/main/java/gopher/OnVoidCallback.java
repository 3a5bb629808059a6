/*
 * Single-method callback that takes no arguments and returns nothing, a bare signal.
 */
package gopher;

public interface OnVoidCallback {
	void onVoid();
}
