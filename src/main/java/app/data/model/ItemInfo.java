/*
 * Mutable row data: an icon that starts null, plus title, subtitle, url and tag strings.
 */
package app.data.model;

import android.graphics.drawable.Drawable;

public class ItemInfo {
    public Drawable icon = null;
    public String title;
    public String subtitle;
    public String url;
    public String tag;
}
