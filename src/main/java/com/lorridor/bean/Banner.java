/*
 * Holds one banner entry that Gson reads from JSON. Each @Expose/@SerializedName pair binds a
 * field to the JSON key of the same name, and because the class is Serializable a parsed Banner
 * can be passed or stored whole. offTime is the only field with no JSON binding, and it changes
 * only through setOffTime.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {
    @Expose
    @SerializedName("countDown")
    private int countDown;
    @Expose
    @SerializedName("image")
    private Image image;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("listId")
    private int listId;

    private long offTime;


    public long getOffTime() {
        return offTime;
    }

    public void setOffTime(long offTime) {
        this.offTime = offTime;
    }


    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints countDown, image, link and title only; listId and offTime are left out.
     */
    @Override
    public String toString() {
        return "Banner{" +
                "countDown=" + countDown +
                ", image=" + image +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
