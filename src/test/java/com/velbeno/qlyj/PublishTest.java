/*
 * Drives the note-publishing screen end to end under Robolectric. It fakes the device's picture
 * store and camera, fills the form one field at a time while checking each refusal toast, then
 * publishes and reads the note back through the server's order_list call to compare every field
 * and the bytes of each photo. A second test makes the upload and then the login fail and checks
 * that the screen stays open. The helpers chain activities: add() opens the picker for request
 * code 188, started() builds whatever was started for a result, and handBack() delivers a finished
 * activity's result to its caller.
 */
package com.velbeno.qlyj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.always.library.View.LoadingDialog;
import com.velbeno.qlyj.activitys.JiluActivity;
import com.velbeno.qlyj.httputils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.host.Idle;
import stubs.server.StubServer;

public class PublishTest extends Flow {
    // two 1x1 PNGs (red, blue): the device's pictures
    private static final String[] PNG = {
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC",
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC"};
    /**
     * Filled by pictures() before each test with the absolute paths of the written PNG files, in
     * PNG order; Media serves these paths, and the first test expects the published photos in this
     * same order.
     */
    static final List<String> images = new ArrayList<>();

    /** The device's MediaStore: its images are the files in `images`. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Any other URI gives null, so only the external images query sees the pictures.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            // The cursor takes the caller's projection as its columns and gets one row per path in
            // images.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : images) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : columns) {
                    // DATA gets the file path, MIME_TYPE gets "image/png" and every other
                    // requested column gets null, so a projection of DATA and SIZE gives rows like
                    // [path, null].
                    row.add(column.equals(MediaStore.MediaColumns.DATA) ? path
                            : column.equals(MediaStore.MediaColumns.MIME_TYPE) ? "image/png" : null);
                }
            }
            return cursor;
        }

        /**
         * Returns true so the provider counts as loaded; the write methods change nothing and
         * report no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void refusesEachMissingFieldThenPublishesANoteWithTwoPicturesAndACameraPhoto() throws Exception {
        pictures();
        // Registers an activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category, so a
        // capture intent resolves on the shadow package manager; this activity is never built,
        // because shoot() answers in its place.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        String token = signIn("o-pub", "Ann");
        Activity main = launch();
        tap(all(main, R.id.iv_add).get(0));
        JiluActivity jilu = next(main);
        assertTrue(texts(jilu).contains("记录游记"));

        // Each refusal taps publish with one more field filled; the order here is the order in
        // which the screen checks them: picture, place, comfort, tags, days, mood.
        refuses(jilu, "请选择图片");
        Activity picker = add(jilu, R.id.tv_album);
        // Each picture is tapped by its path text, in images order, and that order later fixes the
        // order of the published photos.
        for (String path : images) {
            tap(find(picker.getWindow().getDecorView(), path));
        }
        back(jilu, picker, find(picker.getWindow().getDecorView(), "确定"));
        assertEquals(3, all(jilu, R.id.iv_image).size()); // two pictures and the add cell
        // A cancelled shot returns no intent and adds no cell; only RESULT_OK adds the green
        // photo.
        shoot(jilu, Activity.RESULT_CANCELED);
        assertEquals(3, all(jilu, R.id.iv_image).size());
        shoot(jilu, Activity.RESULT_OK);
        assertEquals(4, all(jilu, R.id.iv_image).size()); // and the camera's photo

        // Cell 1 is the second album picture, so a blue pixel at (0,0) shows that the preview
        // opened the tapped cell and not the first one.
        tap(all(jilu, R.id.iv_image).get(1));
        Activity preview = next(jilu);
        ImageView shown = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0)); // the second picture
        preview.onBackPressed();
        // Back only finishes the preview; nothing is handed back to jilu.
        assertTrue(preview.isFinishing());

        refuses(jilu, "请输入旅行地点");
        tap(jilu.findViewById(R.id.et_city));
        // The city picker is a DialogFragment found by its "CityPicker" tag, and its view lists
        // the cities as text.
        DialogFragment cities = (DialogFragment) jilu.getSupportFragmentManager().findFragmentByTag("CityPicker");
        tap(find(cities.getView(), "杭州"));

        refuses(jilu, "请选择舒适度");
        tap(jilu.findViewById(R.id.iv_comfort_index4));

        refuses(jilu, "请选择旅行标签");
        tap(jilu.findViewById(R.id.tv_select_tags));
        // The tag screen is started for request code 1000; 美食 then 徒步 come back as the tags value
        // "美食,徒步".
        Activity tags = started(jilu, 1000);
        tap(find(tags.getWindow().getDecorView(), "美食"));
        tap(find(tags.getWindow().getDecorView(), "徒步"));
        back(jilu, tags, tags.findViewById(R.id.tv_right));

        refuses(jilu, "请输入旅行天数");
        type(jilu, R.id.et_day, "3");
        // The spending range 500 and 800 is published as the expenditure "500-800"; these fields
        // are filled without a refusal check of their own.
        type(jilu, R.id.et_qujian1, "500");
        type(jilu, R.id.et_qujian2, "800");
        refuses(jilu, "请输入心情");
        // Refusals must come before any upload: no loading dialog has appeared, and order_list
        // still returns no notes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog); // nothing uploaded
        assertTrue(notes(token).isEmpty());

        type(jilu, R.id.tv_edit, "湖边走了一天");
        jilu.findViewById(R.id.tv_right).performClick();
        // The loading dialog shows "正在上传..." while the upload and publish run; the activity
        // finishing within 15 s marks success.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在上传...").isShown());
        assertTrue(Idle.until(jilu::isFinishing, 15000));

        JSONArray notes = notes(token);
        assertEquals(1, notes.size());
        JSONObject note = notes.getJSONObject(0);
        // Joins six fields with "|" so one assertion covers them all: the city from the picker,
        // comfort 4 from iv_comfort_index4, the tags, the days, the "min-max" spending and the
        // mood text.
        assertEquals("杭州|4|美食,徒步|3|500-800|湖边走了一天", note.getString("address") + "|" + note.getString("comfort_index")
                + "|" + note.getString("tags") + "|" + note.getString("day") + "|" + note.getString("expenditure")
                + "|" + note.getString("record"));
        // photos holds comma-separated URLs: the two album pictures, then the camera photo, 3 in
        // all.
        String[] photos = note.getString("photos").split(",");
        assertEquals(3, photos.length);
        for (int i = 0; i < photos.length; i++) {
            assertTrue(photos[i], photos[i].startsWith(Constant.QN_IMG_URL));
            try (okhttp3.Response got = new OkHttpClient().newCall(new Request.Builder().url(photos[i]).build()).execute()) {
                byte[] bytes = got.body().bytes();
                // Indices below images.size() must match the album files byte for byte; the camera
                // photo only ever existed as a Bitmap, so only its first pixel, green, is checked.
                if (i < images.size()) {
                    assertArrayEquals(photos[i], Files.readAllBytes(new File(images.get(i)).toPath()), bytes);
                } else {
                    assertEquals(Color.GREEN, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0));
                }
            }
        }
    }

    @Test
    public void aFailedUploadOrPublishEndsTheWaitAndSaysSo() throws Exception {
        // One album picture is enough here; the city is typed and the tag text is set directly,
        // which skips the picker screens.
        pictures();
        signIn("o-pub", "Ann");
        Activity main = launch();
        tap(all(main, R.id.iv_add).get(0));
        JiluActivity jilu = next(main);
        Activity picker = add(jilu, R.id.tv_album);
        tap(find(picker.getWindow().getDecorView(), images.get(0)));
        back(jilu, picker, find(picker.getWindow().getDecorView(), "确定"));
        type(jilu, R.id.et_city, "杭州");
        tap(jilu.findViewById(R.id.iv_comfort_index4));
        ((TextView) jilu.findViewById(R.id.tv_select_tags)).setText("美食");
        type(jilu, R.id.et_day, "3");
        type(jilu, R.id.tv_edit, "湖边走了一天");

        // Port 1 stands in for an unreachable upload host, so the picture upload fails with
        // "图片上传失败".
        StubServer.pointQiniuAt(1); // no way to Qiniu: nothing listens there
        publishFails(jilu, "图片上传失败");
        StubServer.pointQiniuHere();
        // reset() clears the server's users, so the saved token matches no one and the next signed
        // call is answered 403 "登录已失效，请重新登录".
        StubServer.reset(); // and now the server has ended the login
        publishFails(jilu, "登录已失效，请重新登录");
    }

    /** The device's pictures (the files in `images`), and the right to read them. */
    private static void pictures() throws Exception {
        // Cleared first so that each test starts with exactly PNG.length paths.
        images.clear();
        for (int i = 0; i < PNG.length; i++) {
            // Writes trip0.png and trip1.png under the app's external files dir; Files.write
            // returns the path, and its string is what gets stored.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "trip" + i + ".png");
            images.add(Files.write(file.toPath(), Base64.getDecoder().decode(PNG[i])).toString());
        }
        // Registers Media under the authority "media", MediaStore's own, so queries on
        // EXTERNAL_CONTENT_URI reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Publishing ends with that toast: the wait is over and the screen stays to try again. */
    private static void publishFails(Activity jilu, String toast) {
        tap(jilu.findViewById(R.id.tv_right));
        assertTrue(Idle.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The latest dialog is the loading dialog this tap opened, and it must be closed once the
        // failure toast is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(jilu.isFinishing());
    }

    private static void refuses(Activity jilu, String toast) {
        tap(jilu.findViewById(R.id.tv_right));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static JSONArray notes(String token) {
        // With type 1, page 1 and size 12, the server's Api returns all notes newest first and
        // keeps the first 12.
        return api("order_list", token, "type", "1", "page", "1", "size", "12").getJSONObject("data").getJSONArray("lists");
    }

    /** Builds the activity `from` started for that request code. */
    private static Activity started(Activity from, int requestCode) throws Exception {
        // The next activity must have been started for a result with exactly requestCode, or the
        // assertion fails; its class is loaded from the intent's explicit component.
        IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        Class<? extends Activity> type = Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; settle() then lets posted
        // work run.
        Activity activity = Robolectric.buildActivity(type, asked.intent).setup().get();
        settle();
        return activity;
    }

    /** Add cell → 拍照; the device camera (the host's part) answers with a green 1x1 photo, or is cancelled. */
    private static void shoot(Activity jilu, int resultCode) throws Exception {
        Activity picker = add(jilu, R.id.tv_camera);
        IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // A 1x1 green bitmap goes back as the "data" extra, the small picture a capture intent
        // returns when it is given no output URI; a cancel sends no intent.
        Bitmap photo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        shadowOf(picker).receiveResult(shot.intent, resultCode, resultCode == Activity.RESULT_OK ? new Intent().putExtra("data", photo) : null);
        // The picker finishes with its own result, and that result is then delivered to jilu.
        handBack(jilu, picker);
    }

    /** Add cell → 相册 or 拍照 in the dialog; builds the picker it starts. */
    private static Activity add(Activity jilu, int choice) throws Exception {
        // The add cell is the last iv_image cell, after the pictures chosen so far.
        List<View> cells = all(jilu, R.id.iv_image);
        tap(cells.get(cells.size() - 1));
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
        // Both the album choice and the camera choice start the picker with request code 188.
        return started(jilu, 188);
    }

    /** Taps `done` on `to` and hands the result it finished with back to `from`. */
    private static void back(Activity from, Activity to, View done) {
        tap(done);
        handBack(from, to);
    }

    private static void handBack(Activity from, Activity to) {
        // The finished activity's result code and intent are read from its shadow and delivered to
        // from as the system would deliver them, matched by to's starting intent.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        settle();
    }

    /** The view under root showing exactly that text. */}
