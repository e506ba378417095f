package com.quanetor.vocabularygames.englishquiz.model;

import java.util.List;

/**
 * A level list as the server sends it. An error of 0 means the result holds the levels.
 */
public class LevelResponse {
    int error;
    List<Level> result;

    public int getError() {
        return error;
    }

    public List<Level> getResult() {
        return result;
    }
}
