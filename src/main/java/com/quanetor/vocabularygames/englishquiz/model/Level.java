package com.quanetor.vocabularygames.englishquiz.model;

import java.io.Serializable;

/**
 * One level from the server's level lists, or one of the user's vocabulary topics. The field
 * names are the JSON keys the lists are parsed from.
 */
public class Level implements Serializable {
    int level;
    String name;
    int number;
    String link;
    String zip_file;
    int time;

    public Level() {
    }

    /**
     * Used for a new vocabulary topic: its id, name, time value and word count.
     */
    public Level(int level, String name, int time, int number) {
        this.level = level;
        this.name = name;
        this.time = time;
        this.number = number;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The number of words in the level.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * The video page of a video level, ending in "=<video id>".
     */
    public String getLink() {
        return link;
    }

    public String getZip_file() {
        return zip_file;
    }
}
