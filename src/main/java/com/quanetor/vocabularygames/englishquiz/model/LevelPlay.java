package com.quanetor.vocabularygames.englishquiz.model;

/**
 * A recently played level with the way it was played: 0 or 1 a quiz game, 2 a vocabulary topic,
 * 3 a video level.
 */
public class LevelPlay {
    Level level;
    int type;

    public LevelPlay(Level level, int type) {
        this.level = level;
        this.type = type;
    }

    public Level getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }
}
