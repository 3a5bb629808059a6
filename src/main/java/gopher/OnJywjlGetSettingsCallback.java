/*
 * Single-method callback that hands a JywjlGetSettingsResponse proxy to the implementer.
 */
package gopher;

public interface OnJywjlGetSettingsCallback {
	void onJywjlGetSettings(final JywjlGetSettingsResponse resp);
}
