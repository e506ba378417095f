package com.quanetor.vocabularygames.englishquiz.model;

/**
 * A language the words can be translated into: its code, such as "fr", and its English name.
 */
public class Language {
    String language;
    String name;

    public Language() {
    }

    public Language(String language, String name) {
        this.language = language;
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }
}
