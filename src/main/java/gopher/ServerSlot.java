/*
 * Contract that mixes event hooks for devices, received files, errors and found file items with
 * getters and setters for host-side values such as port, credentials, storage path, clipboard and
 * feature switches.
 */
package gopher;

public interface ServerSlot {
    void onDeviceListChanged();

    void onFoundDevice(final Device device);

    void onFileReceived(final String path);

    void onError(final String message);

    void onCheckProc();

    long getPort();

    String getUsername();

    String getLanPassword();

    String getStoragetPath();

    String getFicList();

    String getClipboard();

    String getBackgroundImage();

    boolean getUploadEnabled();

    boolean getClipboardSharingEnabled();

    void onFicFound(final Device device, final FileItemContainer f);

    void setClipboard(final String clipboard);

    void setFicList(final String ficList);
}
