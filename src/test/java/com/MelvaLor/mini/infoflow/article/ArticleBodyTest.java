package com.MelvaLor.mini.infoflow.article;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.mini.infoflow.FeedStart;
import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.MelvaLor.mini.infoflow.data.converter.XorFileCipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ArticleBodyTest {

    @Test
    public void savesTheBodyEncryptedAndReadsItBack() throws Exception {
        FeedStart.start();
        // The é makes the round trip check the text's encoding as well as the cipher.
        Article article = Article.fromJson(new JSONObject().put("id", "a7").put("title", "T").put("content", "<p>Body \u00e9</p>"), true);
        assertEquals("a7", article.getId());
        final File file = new File(InfoFlowManager.getInstance().config.storagePath, "a7");
        // The body is written off the main thread, so the test waits until the file, named by the
        // article's id, decrypts to the same text.
        FeedStart.await(() -> "<p>Body \u00e9</p>".equals(XorFileCipher.readEncryptedFile(file.getPath())));
    }
}
