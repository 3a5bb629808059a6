/*
 * Callback that delivers a UserGetResponse together with a long named taskID.
 */
package gopher;

public interface OnUserGetCallback {
	void onUserGet(final UserGetResponse resp, final long taskID);
}
