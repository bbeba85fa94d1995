/*
 * Runs the editor under Robolectric against the local image server and checks the background
 * panel. It covers the remote list and which rows are locked, what a longer or malformed list does
 * to them, loading an unlocked background, the rewarded-video unlock, and picking a gallery
 * picture and cropping it through uCrop. Each test starts the app from its launcher through
 * Host.launch, and the MediaStore shadow in the config makes gallery pictures decode for real.
 */
package com.ralveza.superhero.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.ralveza.superhero.editor.adpapter.Recy_Image_url_adapter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The background panel, its remote list and locks, remote and gallery backgrounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DecodingMediaStore.class)
public class BackgroundPanelTest {

    /**
     * A fresh folder for each test. serveList writes editor/images.json into it and points
     * CdnServer at it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BackgroundSetActivity editor;

    @Before
    public void setUp() throws Exception {
        // Resets the served folder to the stub files and turns ad fills off, so every test starts
        // from the same list with no ad available.
        Host.prepare();
    }

    private void launchWithList() {
        editor = Host.launch(new File("stubs/face.png"));
        // Seven rows: the gallery entry plus the six URLs of the stub list.
        assertTrue(Host.idleUntil(() -> editor.back_Gallary.getAdapter().getItemCount() == 7));
    }

    /** The list row at the position, as the adapter draws it. */
    private Recy_Image_url_adapter.MyViewHolder row(int position) {
        // Binds a detached holder, so rows that are off screen can be checked without scrolling.
        Recy_Image_url_adapter.MyViewHolder holder = editor.recy_adapter.createViewHolder(editor.back_Gallary, 0);
        editor.recy_adapter.bindViewHolder(holder, position);
        return holder;
    }

    private void serveList(String json) throws Exception {
        // Serves the given JSON as editor/images.json under a new root, replacing the stub list
        // for the rest of the test.
        Files.writeString(new File(folder.newFolder("editor"), "images.json").toPath(), json);
        CdnServer.root = folder.getRoot();
    }

    @Test
    public void remoteListShowsGalleryEntryAndLocksTheSecondHalf() {
        launchWithList();

        // Row 0 comes from a drawable resource, not from a download.
        assertEquals(R.drawable.gallary1, shadowOf(row(0).item_img.getDrawable()).getCreatedFromResId());
        for (int position = 1; position <= 6; position++) {
            // Rows 1 to 3 are open, and rows 4 to 6 carry the lock mark.
            assertEquals(position > 3 ? View.VISIBLE : View.GONE, row(position).item_lock.getVisibility());
        }
    }

    @Test
    public void laterListUnlocksNoMore() throws Exception {
        launchWithList();
        // Ten entries that all share one URL, since only the count matters here.
        StringBuilder json = new StringBuilder("{\"images\":[");
        for (int i = 1; i <= 10; i++) {
            json.append(i > 1 ? "," : "").append("{\"image\":\"https://cdn.example/editor/bg1.png\"}");
        }
        serveList(json + "]}");

        editor = Host.launch(new File("stubs/face.png"));
        // Eleven rows: the gallery entry plus the ten URLs.
        assertTrue(Host.idleUntil(() -> editor.back_Gallary.getAdapter().getItemCount() == 11));

        // Positions 4 and 5, locked under the six-item list, stay locked after the list grows.
        assertTrue(BackgroundSetActivity.isLocked(4));
        assertTrue(BackgroundSetActivity.isLocked(5));
    }

    @Test
    public void malformedListLeavesTheListUnrefreshed() throws Exception {
        // The second entry has no image key, so reading the list fails partway through.
        serveList("{\"images\":[{\"image\":\"https://cdn.example/editor/bg1.png\"},{\"picture\":1}]}");
        editor = Host.launch(new File("stubs/face.png"));

        // The URL read before the bad entry is kept, but the list still shows only the gallery
        // row, and the error does not close the editor.
        assertTrue(Host.idleUntil(() -> editor.back_list_url.size() == 1));
        assertEquals(1, editor.back_Gallary.getAdapter().getItemCount());
        // Position 1, which is open with the full list, counts as locked here.
        assertTrue(BackgroundSetActivity.isLocked(1));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void unlockedBackgroundReplacesTheBackground() {
        launchWithList();
        // Waits for row 1's thumbnail, then evicts the URL from Picasso's cache so that the tap
        // has to download the picture again.
        Recy_Image_url_adapter.MyViewHolder shown = (Recy_Image_url_adapter.MyViewHolder) editor.back_Gallary.findViewHolderForAdapterPosition(1);
        assertTrue(Host.idleUntil(() -> shown.item_img.getDrawable() != null));
        Picasso.get().invalidate(editor.back_list_url.get(0));

        Host.tapItem(editor.back_Gallary, 1);
        // Picasso holds its targets weakly, so this checks that the download still reaches the
        // background after a garbage collection.
        System.gc(); // as a device may while the picture downloads

        // The served bg1.png is 200 by 300.
        assertTrue(Host.idleUntil(() -> ((BitmapDrawable) editor.background_img.getDrawable()).getBitmap().getWidth() == 200));
        Host.assertColor(0xC62828, ((BitmapDrawable) editor.background_img.getDrawable()).getBitmap().getPixel(0, 0));
        // The canvas fits w by h and keeps the picture's aspect ratio. For example, w 1080 and h
        // 1200 give min(5.4, 4) = 4, which makes an 800 by 1200 canvas.
        float ratio = Math.min(editor.w / 200f, editor.h / 300f);
        assertEquals((int) (200 * ratio), editor.mainRL.getWidth());
        assertEquals((int) (300 * ratio), editor.mainRL.getHeight());
    }

    /**
     * Tapping a locked row opens the unlock dialog instead of loading the background.
     */
    private AlertDialog tapLocked(int position) {
        Host.tapItem(editor.back_Gallary, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Watch a Video to unlock", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void lockedBackgroundStaysLockedWithoutAReward() {
        launchWithList();

        // Declining earns nothing, and accepting earns nothing while Host.prepare keeps the test
        // fill off.
        tapLocked(4).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        tapLocked(4).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BackgroundSetActivity.isLocked(4));
    }

    @Test
    public void rewardedVideoUnlocksTheLockedBackground() {
        launchWithList();
        // With a fill available, accepting the video reports a reward.
        MobileAds.setTestFill(true);

        tapLocked(4).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BackgroundSetActivity.isLocked(4));
        // Only the tapped row opens, and the next row stays locked.
        assertTrue(BackgroundSetActivity.isLocked(5));
        Recy_Image_url_adapter.MyViewHolder shown = (Recy_Image_url_adapter.MyViewHolder) editor.back_Gallary.findViewHolderForAdapterPosition(4);
        // The visible row is rebound, so its lock mark goes away without any scrolling.
        assertEquals(View.GONE, shown.item_lock.getVisibility());
    }

    /** Taps the gallery entry and answers the picker with the file; returns the crop screen's request. */
    private Intent pickFromGallery(File picture) {
        // Row 0 starts the picker, and answer() replies the way the picker would.
        Host.tapItem(editor.back_Gallary, 0);
        Host.answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The editor hands the picked picture to uCrop instead of using it directly.
        return shadowOf(editor).peekNextStartedActivityForResult().intent;
    }

    /** Runs the crop screen, presses Crop if it is still open, and hands its result to the editor. */
    private Intent crop(Intent request) {
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        // An unreadable input can close the crop screen during setup. Otherwise the test clicks
        // the second child of its toolbar, the crop action.
        if (!screen.isFinishing()) {
            ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        }
        // Whatever uCrop returned, success or error, is passed back to the editor as the result of
        // its request.
        Host.answer(editor, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void croppedGalleryPictureBecomesTheBackground() {
        launchWithList();

        // bg2.png is 300 by 200, the size the background ends up with, so the crop keeps the whole
        // picture.
        crop(pickFromGallery(new File("stubs/cdn/editor/bg2.png")));

        Bitmap background = ((BitmapDrawable) editor.background_img.getDrawable()).getBitmap();
        assertEquals(300, background.getWidth());
        assertEquals(200, background.getHeight());
        Host.assertColor(0x2E7D32, background.getPixel(150, 100));
    }

    @Test
    public void failedCropsAreReported() {
        launchWithList();

        // The path has no file behind it, so uCrop fails to load it and returns an error.
        Intent request = pickFromGallery(new File("stubs/cdn/editor/missing.png"));
        String message = UCrop.getError(crop(request)).getMessage();
        assertNotNull(message);
        // The editor toasts uCrop's own error message.
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        // An OK result that carries no uCrop output URI is still reported as a failed crop.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals("Failed To Crop", ShadowToast.getTextOfLatestToast());
    }
}
