/*
 * Single-method callback that reports progress as a 64-bit long value.
 */
package gopher;

public interface OnProgressCallback {
	void onProgress(final long progress);
}
