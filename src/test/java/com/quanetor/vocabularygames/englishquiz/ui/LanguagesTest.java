package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.TestSupport;
import com.quanetor.vocabularygames.englishquiz.model.Language;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

    @Test
    public void listComesFromTheServer() throws Exception {
        TestSupport.startServer();
        final LanguagesActivity activity = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.recyLanguage.getAdapter() != null);
        List<Language> cached = Hawk.get(AppConstants.KEY_LIST_LANGUAGES);
        assertTrue(cached.size() > 100);
    }
}
