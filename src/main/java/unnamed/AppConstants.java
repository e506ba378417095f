/*
 * Shared constants: string keys for values kept in the Hawk store, prefixes that get a level
 * number appended, and int codes for game types, guide screens, add or edit mode and limits of 7,
 * 5 and 3.
 */
package unnamed;

public class AppConstants {



    public static String KEY_IS_FIRST = "is_first";
    public static String KEY_ID_PENDING_INTENT = "id_pending_intent";
    public static String KEY_LEVEL_GAME_QUIZ = "level_game_quiz";

    //add level
    public static String KEY_LIST_LEVEL_MY_VOCAB = "list_level_my_vocab";
    public static String KEY_LIST_MY_VOCAB_PREFIX = "list_my_vocab_";
    public static String KEY_DATE_CREATE_LEVEL_MY_VOCAB_PREFIX = "date_create_level_my_vocab_";
    public static String KEY_NAME_LEVEL_MY_VOCAB = "name_level_my_vocab";


    public static String KEY_IS_PLAY_GAME = "is_play_game";
    public static String KEY_ID_VIDEO = "id_video";
    public static String KEY_SELECTED_LEVEL_GAME = "selected_level_game";


    /**
     * Game type codes run 0 to 3, and the guide and mode codes below reuse 0, so a code only has
     * meaning within its own group.
     */
    public static int GAME_WORDS = 0;
    public static int GAME_IMAGE = 1;
    public static int GAME_MY_VOCAB = 2;
    public static int GAME_VIDEO = 3;
    public static int GUIDE_QUIZ = 0;
    public static int GUIDE_MY_VOCAB = 1;
    public static int GUIDE_VIDEO = 2;
    public static int MODE_ADD = 0;
    public static int MODE_EDIT = 1;
    public static int LIMIT_SEVEN = 7;
    public static int LIMIT_FIVE = 5;
    public static int LIMIT_THREE = 3;

    public static String KEY_TIME_DIFFICULTY = "time_difficulty";
    /**
     * Holds the same string as KEY_LEVEL_GAME_QUIZ, so both names address one stored entry.
     */
    public static String KEY_LIST_LEVEL_QUIZ = "level_game_quiz";
    public static String KEY_LIST_LEVEL_VIDEO_LEARN = "list_level_video_learn";
    public static String KEY_LIST_LEVEL_PLAYING = "list_level_playing";
    /**
     * Stored key text is used exactly as written, so changing this or any other key here leaves
     * values already saved under the old text unread.
     */
    public static String KEY_TYPE_PLAYING = "type_playling";
    /**
     * ReminderReceiver appends the level number, so level 5 reads the key "RESULT_QUIZ_5" with a
     * default of 0.
     */
    public static String PREFIX_RESULT_QUIZ = "RESULT_QUIZ_";
    public static String PREFIX_LEVEL_LEARN_STAR_MY_VOCAB = "level_learn_star_my_vocab_level_";
    public static String PREFIX_LEVEL_LEARN_STAR_WORD_VIDEO = "level_learn_star_word_level_video_";


    public static String KEY_LEVEL_PLAY_FINAL = "level_play_final";


    public static String KEY_QUIZ_SHOW_TEXT = "quiz_show_text";

    public static String KEY_LIST_LANGUAGES = "list_languages";
    public static String KEY_SYSTEM_LANGUAGE = "system_language";

}
