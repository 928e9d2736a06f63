/*
 * Plain holder for a tile's title, icon int and colour string, filled through setters. The colour
 * is kept as text and is not checked here.
 */
package model;

/**
 * A menu tile: its name, icon and colour ("#rrggbb").
 */
public class MenuItem2 {
    private String title;
    private int icon;
    private String color;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
