/*
 * Plain data holder for one word entry: its text, an optional translation, sound and image
 * references, and an integer count, all readable and replaceable through getters and setters.
 */
package com.quanetor.vocabularygames.englishquiz.model;

public class Vocabulary {
    /**
     * Fields that the chosen constructor does not set stay null, and count stays 0.
     */
    String vocabulary, sound,image, translate;
    int count;

    public Vocabulary() {
    }

    /**
     * Takes translate second and sound third, while the four-argument constructor puts image
     * before sound; image stays null and count stays 0 here.
     */
    public Vocabulary(String vocabulary, String translate, String sound) {
        this.vocabulary = vocabulary;
        this.sound = sound;
        this.translate = translate;
    }

    /**
     * Leaves translate and image null.
     */
    public Vocabulary(String vocabulary, String sound, int count) {
        this.vocabulary = vocabulary;
        this.sound = sound;
        this.count = count;
    }

    /**
     * Leaves translate null.
     */
    public Vocabulary(String vocabulary,String image,String sound, int count) {
        this.vocabulary = vocabulary;
        this.image = image;
        this.sound = sound;
        this.count = count;
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSound() {
        return sound;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
