package model;

import java.io.Serializable;

/**
 * The forecast of one sign: its picture, title, date, lucky direction, number and colour, and up to seven titled sections.
 */
public class RasipalanBean implements Serializable {
    private int imageRes;
    private String title = "";
    private String date = "";
    private String part2 = "";
    private String part4 = "";
    private String part6 = "";
    private String period = "";
    private String body = "";
    private String summary = "";
    private String bodyTwo = "";
    private String summaryTwo = "";
    private String bodyThree = "";
    private String extraOne = "";
    private String extraBody = "";
    private String extraSummary = "";
    private String extraBodyTwo = "";
    private String auxOne = "";
    private String auxTwo = "";
    private String auxThree = "";
    private String auxFour = "";

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return date;
    }

    public void setPart2(String part2) {
        this.part2 = part2;
    }

    public String getLuckyDirection() {
        return part2;
    }

    public void setPart4(String part4) {
        this.part4 = part4;
    }

    public String getLuckyNumber() {
        return part4;
    }

    public void setPart6(String part6) {
        this.part6 = part6;
    }

    public String getLuckyColor() {
        return part6;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getNachtiram1() {
        return period;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNachtiram1Content() {
        return body;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNachtiram2() {
        return summary;
    }

    public void setBodyTwo(String bodyTwo) {
        this.bodyTwo = bodyTwo;
    }

    public String getNachtiram2Content() {
        return bodyTwo;
    }

    public void setSummaryTwo(String summaryTwo) {
        this.summaryTwo = summaryTwo;
    }

    public String getNachtiram3() {
        return summaryTwo;
    }

    public void setBodyThree(String bodyThree) {
        this.bodyThree = bodyThree;
    }

    public String getNachtiram3Content() {
        return bodyThree;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getTitle4() {
        return extraOne;
    }

    public void setExtraBody(String extraBody) {
        this.extraBody = extraBody;
    }

    public String getContent4() {
        return extraBody;
    }

    public void setExtraSummary(String extraSummary) {
        this.extraSummary = extraSummary;
    }

    public String getTitle5() {
        return extraSummary;
    }

    public void setExtraBodyTwo(String extraBodyTwo) {
        this.extraBodyTwo = extraBodyTwo;
    }

    public String getContent5() {
        return extraBodyTwo;
    }

    public void setAuxOne(String auxOne) {
        this.auxOne = auxOne;
    }

    public String getTitle6() {
        return auxOne;
    }

    public void setAuxTwo(String auxTwo) {
        this.auxTwo = auxTwo;
    }

    public String getContent6() {
        return auxTwo;
    }

    public void setAuxThree(String auxThree) {
        this.auxThree = auxThree;
    }

    public String getTitle7() {
        return auxThree;
    }

    public void setAuxFour(String auxFour) {
        this.auxFour = auxFour;
    }

    public String getContent7() {
        return auxFour;
    }
}
