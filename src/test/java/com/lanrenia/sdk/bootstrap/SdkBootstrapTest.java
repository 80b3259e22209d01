/*
 * Robolectric tests of start-up helpers. They cover SdkBootstrap.initialize together with the
 * AuthHelper input rules that read strings through its context, SdkBootstrap's password cipher,
 * reading the channel from the APK, and FileManager working in the folders ImageSaver sets up.
 * Each test runs on the Robolectric application and asserts on returned values or on the files
 * left behind.
 */
package com.lanrenia.sdk.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.storage.FileManager;
import com.lanrenia.sdk.util2.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void initializeRunsWholeAndTheInputRulesReadItsContext() {
        // initialize runs on a real activity before AuthHelper can return the localized messages.
        SdkBootstrap.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        String shortName = app.getString(R.string.acehand_username_wrong_char_warning);
        // An empty name gets the please-enter message and five characters get the warning. Six
        // characters give an empty string, so six is the shortest name accepted.
        assertEquals(app.getString(R.string.acehand_please_enter_your_username), AuthHelper.validateUsername(""));
        assertEquals(shortName, AuthHelper.validateUsername("abcde"));
        assertEquals("", AuthHelper.validateUsername("abcdef"));
        String badPassword = app.getString(R.string.acehand_password_char_warning);
        // Passwords follow the same pattern: null gets the please-enter message, five characters a
        // warning, and six pass.
        assertEquals(app.getString(R.string.acehand_please_enter_your_password), AuthHelper.validatePassword(null));
        assertEquals(badPassword, AuthHelper.validatePassword("12345"));
        assertEquals("", AuthHelper.validatePassword("123456"));
    }

    @Test
    public void storedPasswordsDecryptToWhatWasTyped() {
        // Its cipher text has a "/", so the swap runs both ways.
        String stored = SdkBootstrap.encrypt("a/b+c!d-e");
        // The stored form never holds + or /. This input yields at least one ! or -, the
        // characters put in their place, and decrypt has to swap them back.
        assertTrue(stored, !stored.contains("+") && !stored.contains("/"));
        assertTrue(stored, stored.contains("!") || stored.contains("-"));
        assertEquals("a/b+c!d-e", SdkBootstrap.decrypt(stored));
        // Inputs that differ in one character must give different stored text.
        assertNotEquals(SdkBootstrap.encrypt("123456"), SdkBootstrap.encrypt("123457"));
    }

    @Test
    public void channelComesFromTheApksMetaInfEntry() throws Exception {
        // With no channel entry in the APK, the id is unknown.
        assertEquals("unknown", AcehandSDK.getInstance().getChannelID(app));
        File apk = new File(app.getCacheDir(), "game.apk");
        // A minimal zip stands in for the APK. Its META-INF entry named yxchannel_ followed by the
        // channel gives the id, which is the rest of the name after that prefix.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.putNextEntry(new ZipEntry("META-INF/yxchannel_google_play"));
            zip.closeEntry();
        }
        // Pointing sourceDir at the zip makes getChannelID read it as the installed APK.
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("google_play", AcehandSDK.getInstance().getChannelID(app));
    }

    @Test
    public void fileManagerFindsDeletesAndMovesFilesInTheSdkFolders() throws Exception {
        // Sets the root folder that getDataDir and getSaveDir resolve under.
        ImageSaver.setRootDir(app, "sdk");
        FileManager files = new FileManager();
        Files.writeString(new File(ImageSaver.getDataDir(), "a.txt").toPath(), "new");
        assertTrue(new File(ImageSaver.getDataDir(), "c.txt").createNewFile());
        // fileExists and deleteFile look in the data folder.
        assertTrue(files.fileExists("a.txt"));
        assertTrue(files.deleteFile("c.txt"));
        assertFalse(files.fileExists("c.txt"));

        Path target = new File(ImageSaver.getSaveDir(), "b.txt").toPath();
        Files.writeString(target, "old");
        // The second name is the source file in the data folder, and the first is its new name in
        // the save folder. A missing source returns false and leaves the existing b.txt as it was.
        assertFalse(files.renameFile("b.txt", "missing.txt"));
        assertEquals("old", Files.readString(target));
        // A present source overwrites the existing target and no longer exists in the data folder
        // afterwards.
        assertTrue(files.renameFile("b.txt", "a.txt"));
        assertEquals("new", Files.readString(target));
        assertFalse(files.fileExists("a.txt"));
    }
}
