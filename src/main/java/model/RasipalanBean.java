/*
 * Holds one sign's forecast as an int picture value and text fields. It implements Serializable,
 * and since all its fields are an int or Strings, a whole bean can be put in a Bundle or Intent
 * extra. Every text field starts as "", so unset parts read as empty instead of null. Each
 * title-like field pairs with one content field, and nothing links the pairs or checks which are
 * filled.
 */
package model;

import java.io.Serializable;

/**
 * The forecast of one sign: its picture, title, date, lucky direction, number and colour, and up to seven titled sections.
 */
public class RasipalanBean implements Serializable {
    /**
     * Defaults to 0 until set, unlike the text fields.
     */
    private int imageRes;
    /**
     * Paired with content.
     */
    private String title = "";
    private String content = "";
    /**
     * The lucky direction, number and colour are single strings, stored and returned as given;
     * luckyNumber is text, not an int.
     */
    private String luckyDirection = "";
    private String luckyNumber = "";
    private String luckyColor = "";
    /**
     * Each nachtiramN field pairs with the nachtiramNContent field of the same number.
     */
    private String nachtiram1 = "";
    private String nachtiram1Content = "";
    private String nachtiram2 = "";
    private String nachtiram2Content = "";
    private String nachtiram3 = "";
    private String nachtiram3Content = "";
    /**
     * From here the pairs use numbered names, titleN with contentN, for 4 to 7.
     */
    private String title4 = "";
    private String content4 = "";
    private String title5 = "";
    private String content5 = "";
    private String title6 = "";
    private String content6 = "";
    private String title7 = "";
    private String content7 = "";

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    /**
     * Setters store whatever they get, null included, so the empty-string default holds only while
     * callers pass non-null values.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setLuckyDirection(String luckyDirection) {
        this.luckyDirection = luckyDirection;
    }

    public String getLuckyDirection() {
        return luckyDirection;
    }

    public void setLuckyNumber(String luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public void setLuckyColor(String luckyColor) {
        this.luckyColor = luckyColor;
    }

    public String getLuckyColor() {
        return luckyColor;
    }

    public void setNachtiram1(String nachtiram1) {
        this.nachtiram1 = nachtiram1;
    }

    public String getNachtiram1() {
        return nachtiram1;
    }

    public void setNachtiram1Content(String nachtiram1Content) {
        this.nachtiram1Content = nachtiram1Content;
    }

    public String getNachtiram1Content() {
        return nachtiram1Content;
    }

    public void setNachtiram2(String nachtiram2) {
        this.nachtiram2 = nachtiram2;
    }

    public String getNachtiram2() {
        return nachtiram2;
    }

    public void setNachtiram2Content(String nachtiram2Content) {
        this.nachtiram2Content = nachtiram2Content;
    }

    public String getNachtiram2Content() {
        return nachtiram2Content;
    }

    public void setNachtiram3(String nachtiram3) {
        this.nachtiram3 = nachtiram3;
    }

    public String getNachtiram3() {
        return nachtiram3;
    }

    public void setNachtiram3Content(String nachtiram3Content) {
        this.nachtiram3Content = nachtiram3Content;
    }

    public String getNachtiram3Content() {
        return nachtiram3Content;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public String getTitle4() {
        return title4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public String getContent4() {
        return content4;
    }

    public void setTitle5(String title5) {
        this.title5 = title5;
    }

    public String getTitle5() {
        return title5;
    }

    public void setContent5(String content5) {
        this.content5 = content5;
    }

    public String getContent5() {
        return content5;
    }

    public void setTitle6(String title6) {
        this.title6 = title6;
    }

    public String getTitle6() {
        return title6;
    }

    public void setContent6(String content6) {
        this.content6 = content6;
    }

    public String getContent6() {
        return content6;
    }

    public void setTitle7(String title7) {
        this.title7 = title7;
    }

    public String getTitle7() {
        return title7;
    }

    public void setContent7(String content7) {
        this.content7 = content7;
    }

    public String getContent7() {
        return content7;
    }
}
