package com.quanetor.vocabularygames.englishquiz.model;

/**
 * The meaning of one word of a level in one language, as cached per level and language.
 */
public class LanguageTranslate {
    int level;
    String word;
    String mean;
    String language;

    public LanguageTranslate(int level, String word, String mean, String language) {
        this.level = level;
        this.word = word;
        this.mean = mean;
        this.language = language;
    }

    public String getWord() {
        return word;
    }

    public String getMean() {
        return mean;
    }
}
