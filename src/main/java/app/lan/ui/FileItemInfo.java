/*
 * Bundles the adapter, the tapped file entry and its list position, so each dialog button listener
 * gets the same context.
 */
package app.lan.ui;

import gopher.FileItemContainer;

public class FileItemInfo {

    public final FileAdapter adapter;
    public final FileItemContainer container;
    public final long position;

    public FileItemInfo (FileAdapter adapter, FileItemContainer container, long position) {
        this.adapter = adapter;
        this.container = container;
        this.position = position;
    }

}
