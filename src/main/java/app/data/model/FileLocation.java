/*
 * Holds a location as a type string and a path; forLocal returns a new one whose type is LOCAL.
 */
package app.data.model;

public class FileLocation {

    public String type;

    public String path;

    public static FileLocation forLocal(String path) {
        FileLocation fl = new FileLocation();
        fl.type = "LOCAL";
        fl.path = path;
        return fl;
    }
}
