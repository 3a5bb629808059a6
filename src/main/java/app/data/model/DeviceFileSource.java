/*
 * Pairs a Device with a FileItemContainer in two public, mutable fields that start null.
 */
package app.data.model;

import gopher.Device;
import gopher.FileItemContainer;

public class DeviceFileSource {
    public Device device;
    public FileItemContainer container;
}
