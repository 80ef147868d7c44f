/*
 * Checks under Robolectric that UserHelper returns a token exactly as it was set, and that the
 * file named after the key in the app's files directory is non-empty and does not hold the value
 * in plain text; another key that was never set reads back as an empty string.
 */
package com.taldedor.firecontrol.helper;

import com.calrira.base.BaseLibApp;
import com.calrira.helper.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J26: per-user values are stored encrypted under their key and read back decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @Test
    public void valueIsStoredEncryptedAndReadBack() throws Exception {
        UserHelper.setToken("token-张三-123");

        assertEquals("token-张三-123", UserHelper.getToken());
        File file = new File(BaseLibApp.context.getFilesDir(), "token");
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse(stored.isEmpty());
        // The value starts with the word token, so a plain copy on disk would contain that word
        // and fail this check.
        assertFalse(stored.contains("token"));
        assertEquals("", UserHelper.getSid());
    }
}
