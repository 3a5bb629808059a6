/*
 * Single-method callback that delivers one String, whose parameter is named url.
 */
package gopher;

public interface OnStringCallback {
	void onString(final String url);
}
