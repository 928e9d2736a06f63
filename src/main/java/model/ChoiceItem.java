package model;

/**
 * One cell of the rasi chart: its house number and title.
 */
public class ChoiceItem {
    /**
     * The house number is kept as text and shown as given.
     */
    private String number;
    private String title;
    private int background;

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
