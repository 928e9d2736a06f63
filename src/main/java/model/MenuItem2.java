package model;

/**
 * A menu tile: its name, icon and colour ("#rrggbb").
 */
public class MenuItem2 {
    private String name;
    private int image;
    private String color;

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getIcon() {
        return image;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
