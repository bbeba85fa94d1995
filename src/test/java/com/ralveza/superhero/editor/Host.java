package com.ralveza.superhero.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, done as Android would: storage that exists, Picasso's provider, the images
 * server, starting the activities that the app starts and handing back their results. Also the
 * user's touches and a look at the screen.
 */
final class Host {

    static void prepare() throws Exception {
        Environment.getExternalStorageDirectory().mkdirs();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralveza.superhero.editor.com.squareup.picasso");
        CdnServer.start();
        CdnServer.root = CdnServer.STUB_ROOT;
        MobileAds.setTestFill(false);
        AudienceNetworkAds.setTestFill(false);
    }

    /** Starts the app from its launcher, picks the picture, and returns the editor with its first sticker in. */
    static BackgroundSetActivity launch(File picture) {
        EraserActivity launcher = Robolectric.buildActivity(EraserActivity.class).setup().get();
        answer(launcher, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        BackgroundSetActivity editor = Robolectric.buildActivity(BackgroundSetActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        idleUntil(() -> editor.sticker_view.getStickerCount() > 0 && !editor.mainRL.isLayoutRequested());
        return editor;
    }

    /** Answers the activity's latest request for a result, as the started screen would; returns that request. */
    static Intent answer(Activity activity, int resultCode, Intent data) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
        return request;
    }

    /** Runs the main thread, with time moving, until the condition holds or about ten seconds pass. */
    static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return condition.getAsBoolean();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        tap(list, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
    }

    /** Fails unless the colours match, to within what a 16-bit capture or JPEG changes. */
    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals("colour " + Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 12);
        }
    }

    /** What the view shows, drawn into a bitmap. */
    static Bitmap capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
