/*
 * Builds a composite picture: a background image sized to fit the screen area, with a sticker
 * layer on top that starts with EraserActivity.highResolutionOutput and can gain PNGs from a local
 * folder. Backgrounds come from a remote JSON list, from the gallery through a UCrop step, or from
 * a URL download. Each path stores the bitmap in backBitmap and calls backChange to resize the
 * layers. Remote entries are locked per list position in SharedPreferences; half are unlocked on
 * first run and the rest by a rewarded video. Saving renders the layers to a JPEG, starts
 * SaveActivity with its path and offers an interstitial.
 */
package com.ralveza.superhero.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralveza.superhero.editor.adpapter.Recy_Image_File_Adapter;
import com.ralveza.superhero.editor.adpapter.Recy_Image_url_adapter;
import com.ralveza.superhero.editor.adpapter.RecyclerItemClickListener;
import com.ralveza.superhero.editor.adpapter.imageserachGetSet;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor state lives in fields shared across callbacks. w and h, backBitmap and current_sticker
 * are read by several listeners, so the order in which onCreate fills them matters.
 */
public class BackgroundSetActivity extends AppCompatActivity implements View.OnClickListener {


    RelativeLayout mainRL, back_top;
    ImageView background_img;
    StickerView sticker_view;
    SeekBar seek_stick_alpha;

    ListView img_serach_Gallary;

    RecyclerView back_Gallary, add_img_Gallary;
    RelativeLayout back_Gallary_RL, add_img_Gallary_RL, img_serch_RL;
    /**
     * Width and height of mainRL as first laid out, captured once in onCreate's posted runnable.
     * backChange fits every background into this box, and both stay zero until that runnable has
     * run.
     */
    int w, h;
    Button btn_background, btn_addimg, btn_search, save;
    /**
     * backBitmap is the background that backChange displays. mBitmap is the initial sticker image,
     * and Current_bitmap_Sticker records the bitmap of that first sticker.
     */
    Bitmap backBitmap, mBitmap, Current_bitmap_Sticker;
    /**
     * Request code matched in onActivityResult to tell a gallery pick apart from the crop result.
     */
    int PICK_IMAGE_REQUEST = 123;
    int onetime = 0;
    /**
     * Index 1 is decoded in onCreate as the default background, used until a remote, downloaded or
     * picked image replaces it.
     */
    int[] back_list = {R.drawable.gallary1, R.drawable.image_no};
    /**
     * Remote background URLs in server order. Adapter position p maps to index p - 1 here because
     * position 0 is the gallery entry.
     */
    ArrayList<String> back_list_url = new ArrayList<>();
    // Picasso holds a Target weakly; this field keeps the pending background's Target alive.
    Target backTarget;
    Recy_Image_url_adapter recy_adapter;
    Recy_Image_File_Adapter recy_Image_File_Adapter;
    /**
     * PNG files from the FunnyCroppedFaceZ folder. The add-image adapter shows this same list, so
     * a tapped position indexes it directly.
     */
    List<File> image_list_erser = new ArrayList<>();
    ProgressDialog mProgressDialog;
    ProgressDialog mProgressDialog1;
    String searchtext = "";
    /**
     * Sticker that the alpha seek bar acts on. It is set to the first sticker at startup and
     * replaced whenever a sticker is clicked or finishes a drag.
     */
    Sticker current_sticker;
    /**
     * Static so that the static isLocked can reach SharedPreferences; it is reassigned on each
     * onCreate.
     */
    static Activity mContext;
    /**
     * Log tag used by the Audience Network rewarded-video listener.
     */
    final String TAG = "SplashScreen";

    /**
     * AdMob interstitial, created and loaded in LoadAmobAds and shown after a save when it has
     * loaded.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Audience Network interstitial, created only when the AdMob interstitial fails to load, so it
     * can still be null at save time.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Fallback Audience Network banner, replaced each time the AdMob banner fails to load.
     */
    private AdView adView;
    /**
     * AdMob banner bound to R.id.adView in LoadBannerAdmob.
     */
    private com.google.android.gms.ads.AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_background);
        mContext = this;

        // The initialization result is not awaited; the banner and interstitial loads below are
        // issued right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);

        LoadBannerAdmob();
        LoadAmobAds();


        mainRL = findViewById(R.id.mainRL);
        back_top = findViewById(R.id.back_top);
        background_img = findViewById(R.id.background_img);
        sticker_view = findViewById(R.id.sticker_view);

        back_Gallary = findViewById(R.id.back_Gallary);
        add_img_Gallary = findViewById(R.id.add_img_Gallary);
        back_Gallary_RL = findViewById(R.id.back_Gallary_RL);
        add_img_Gallary_RL = findViewById(R.id.add_img_Gallary_RL);
        img_serch_RL = findViewById(R.id.img_serch_RL);


        btn_background = findViewById(R.id.btn_background);
        btn_background.setOnClickListener(this);


        btn_addimg = findViewById(R.id.btn_addimg);
        btn_addimg.setOnClickListener(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        seek_stick_alpha = findViewById(R.id.seek_stick_alpha);

        // The cut-out to edit is read from EraserActivity's static field. It becomes the first
        // sticker once layout has run.
        mBitmap = EraserActivity.highResolutionOutput;
        backBitmap = BitmapFactory.decodeResource(getResources(), back_list[1]);
        // Posting defers this until mainRL has been laid out, so getWidth and getHeight return
        // real sizes instead of zero. Order matters here: backChange needs w and h, the corner
        // icons are set before the sticker is added, and current_sticker is read only after
        // addSticker.
        mainRL.post(new Runnable() {
            @Override
            public void run() {
                w = mainRL.getWidth();
                h = mainRL.getHeight();
                backChange();
                picturestickerload();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), mBitmap);
                sticker_view.addSticker(new DrawableSticker(drawable));
                Current_bitmap_Sticker = mBitmap;
                current_sticker = sticker_view.getCurrentSticker();
            }
        });



        // Folder at the external storage root, scanned for PNG stickers. mkdir creates it if
        // absent; its result is not checked, because a missing or empty folder just yields an
        // empty list.
        File facesDir = new File(Environment.getExternalStorageDirectory(), "FunnyCroppedFaceZ");
        facesDir.mkdir();

        // image_list_erser takes the listed files directly. This list is shared by
        // Recy_Image_File_Adapter and the add-image click handler.
        List<File> listFile = getListFiles(facesDir);
        Log.e("adapter", "" + listFile.size());
        image_list_erser = listFile;


        for (int f = listFile.size(); f < 0; f--) {
            Log.e("list=" + f, "===" + image_list_erser.get(f));
            image_list_erser.add(listFile.get(f));
        }

        // Created with a null list; the Volley response later supplies the URLs through setItem.
        recy_adapter = new Recy_Image_url_adapter(BackgroundSetActivity.this, null);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(BackgroundSetActivity.this, LinearLayoutManager.VERTICAL, false);
        back_Gallary.setHasFixedSize(true);

        back_Gallary.setLayoutManager(mLayoutManager1);
        back_Gallary.setItemAnimator(new DefaultItemAnimator());
        back_Gallary.setAdapter(recy_adapter);

        recy_Image_File_Adapter = new Recy_Image_File_Adapter(BackgroundSetActivity.this, image_list_erser);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(BackgroundSetActivity.this, LinearLayoutManager.VERTICAL, false);
        add_img_Gallary.setHasFixedSize(true);

        add_img_Gallary.setLayoutManager(mLayoutManager2);
        add_img_Gallary.setItemAnimator(new DefaultItemAnimator());
        add_img_Gallary.setAdapter(recy_Image_File_Adapter);

        // Listener wires the gallery, seek bar and sticker callbacks, so it has to run after the
        // adapters above are attached.
        Listener();

        // Only the background panel starts visible; the add-image and search panels open from
        // their buttons.
        add_img_Gallary_RL.setVisibility(View.GONE);
        img_serch_RL.setVisibility(View.GONE);

        img_serach_Gallary = findViewById(R.id.img_serach_Gallary);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(BackgroundSetActivity.this, LinearLayoutManager.VERTICAL, false);
        add_img_Gallary.setHasFixedSize(true);

        add_img_Gallary.setLayoutManager(mLayoutManager4);
        add_img_Gallary.setItemAnimator(new DefaultItemAnimator());
        hideSoftKeyboard(BackgroundSetActivity.this);

        // The tapped search result's content URL goes to SetBackground, which downloads it off the
        // UI thread and applies it in onPostExecute.
        img_serach_Gallary.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                final String currentDataUrl = imagegetset.get(position).getContentUrl();

                mProgressDialog.show();
                new SetBackground().execute(currentDataUrl);

                // This call lays out whatever backBitmap holds right now. The downloaded image is
                // applied later, by SetBackground.onPostExecute.
                backChange();
                mProgressDialog.dismiss();
                Log.e("dfgg=", "" + currentDataUrl);

            }
        });

        // Shared progress dialog used by the search click handler.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);

        // Volley delivers both callbacks below on the main thread, so they can update the adapter
        // directly.
        RequestQueue mQueue = Volley.newRequestQueue(BackgroundSetActivity.this);

        StringRequest imagesRequest = new StringRequest(Request.Method.GET, "https://cdn.example/editor/images.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clearing first keeps a repeated response from duplicating URLs. The body
                        // must be an object with an images array whose entries carry an image
                        // string; a missing key throws JSONException, which is only logged.
                        back_list_url.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray images = jsonObject.getJSONArray("images");

                            for (int i = 0; i < images.length(); i++) {
                                JSONObject imgObjs = images.getJSONObject(i);
                                String imgUrl = imgObjs.getString("image");
                                back_list_url.add(imgUrl);

                            }

                            recy_adapter.setItem(back_list_url);

                            recy_adapter.notifyDataSetChanged();

                            // Half the list, rounded down, is free on first run. For example, 9
                            // images give size 4, which unlocks positions 1 to 4, the first four
                            // URLs.
                            initialUnlock(images.length() / 2);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only logged and back_list_url is left unchanged.
                error.printStackTrace();

            }
        });

        mQueue.add(imagesRequest);
    }

    /**
     * Returns the PNG files directly inside parentDir, without descending into subfolders. The
     * suffix test is case-sensitive, so .PNG names are left out. listFiles returns null when the
     * folder is missing or unreadable, and that case yields an empty list.
     */
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files == null) {
            return inFiles;
        }
        for (File file : files) {
            if (!file.isDirectory() && file.getName().endsWith(".png")) {
                inFiles.add(file);
            }
        }
        return inFiles;
    }


    /**
     * Search results that the search list click handler indexes by position.
     */
    ArrayList<imageserachGetSet> imagegetset;
    ArrayList<HashMap<String, String>> contactList;

    /**
     * Attaches the touch and change handlers the editor needs once views and adapters exist.
     * Tapping back_top or the sticker canvas collapses all three bottom panels. The two
     * RecyclerViews route item taps to background selection and sticker insertion, and the seek
     * bar and sticker listener keep current_sticker in step with the user's last touch.
     */
    void Listener() {

        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back_Gallary_RL.setVisibility(View.GONE);
                add_img_Gallary_RL.setVisibility(View.GONE);
                img_serch_RL.setVisibility(View.GONE);
            }
        });
        sticker_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_Gallary_RL.setVisibility(View.GONE);
                add_img_Gallary_RL.setVisibility(View.GONE);
                img_serch_RL.setVisibility(View.GONE);

            }
        });

        back_Gallary.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Position 0 of the background list is the "pick from gallery" entry. Remote
                // images start at position 1, which is why the URL lookup below uses
                // position - 1. Lock keys use the adapter position, not the URL index.
                if (position == 0) {
                    // Opens a system chooser for any image. The result returns to onActivityResult
                    // under PICK_IMAGE_REQUEST and passes through UCrop before it becomes the
                    // background.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                } else {


                        // isLocked defaults to true, so any position never unlocked asks for a
                        // video first. The tapped position is passed on to the reward so that the
                        // same key is cleared.
                        if (isLocked(position)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Watch a Video to unlock")
                                    .setPositiveButton("Watch Now", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            loadRewardVideo(position);

                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // User cancelled the dialog
                                        }
                                    });
                            builder.create().show();

                              } else {


                            // Picasso calls onBitmapLoaded on the main thread, where the new
                            // bitmap is stored and laid out. A failed load leaves the previous
                            // background in place.
                            String url = back_list_url.get(position - 1);
                            Picasso.get().load(url).into(backTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                    backBitmap = bitmap;
                                    backChange();

                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                            // Runs before the download completes, so it lays out the current
                            // background again; onBitmapLoaded repeats the call with the new
                            // image.
                            backChange();
                        }
                }

            }
        }));

        add_img_Gallary.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Decodes the chosen PNG at full size with ARGB_8888, which keeps its
                // transparency, and adds it as a new sticker above the existing ones.
                // picturestickerload sets the same three corner icons each time.
                File add_img = image_list_erser.get(position);

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bitmap = BitmapFactory.decodeFile(add_img.toString(), bmOptions);

                picturestickerload();
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                sticker_view.addSticker(new DrawableSticker(drawable));


            }
        }));






        // Progress is passed unchanged as the sticker alpha, so the seek bar's configured range is
        // the alpha range. replace hands current_sticker back to the view so it is redrawn with
        // the new value.
        seek_stick_alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                current_sticker.setAlpha(progress);
                sticker_view.replace(current_sticker);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only click and drag-finished events update current_sticker, so the seek bar targets the
        // most recently touched sticker; the other events are received and ignored.
        sticker_view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

                current_sticker = sticker;
                Log.e("sticker", "click");

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

                current_sticker = sticker;
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        });

    }


    /**
     * Scales backBitmap to fit inside the w by h box while keeping its aspect ratio, by taking the
     * smaller of the two scale factors. That size is then given to mainRL, the background view and
     * the sticker view, so the stickers cover exactly the image. Example: w 1080, h 1500 and a
     * 2000 by 1000 bitmap give factors 0.54 and 1.5; 0.54 is smaller, so all three views become
     * 1080 by 540. The int casts drop any fraction.
     */
    void backChange() {
        int rw = backBitmap.getWidth();
        int rh = backBitmap.getHeight();

        float ratio = (float) w / rw;
        float ratio2 = (float) h / rh;

        if (ratio > ratio2) {
            ratio = ratio2;
        }

        int width = (int) (rw * ratio);
        int height = (int) (rh * ratio);

        Log.e("ww", width + "");
        Log.e("hh", height + "");

        // The existing layout params objects are changed in place, so all three views end up with
        // the same computed size.
        mainRL.getLayoutParams().width = width;
        mainRL.getLayoutParams().height = height;

        background_img.getLayoutParams().width = width;
        background_img.getLayoutParams().height = height;
        sticker_view.getLayoutParams().width = width;
        sticker_view.getLayoutParams().height = height;


        background_img.setImageBitmap(backBitmap);

    }

    /**
     * Two request codes arrive here in turn: a gallery pick starts the crop, and the crop's result
     * then sets the background. A pick is acted on only with RESULT_OK and a non-null data URI; a
     * cancelled pick falls through silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {

            startCropActivity(data.getData());

        } else if (UCrop.REQUEST_CROP == requestCode) {

            Log.e("REQUEST_CROP","69");
            // UCrop reports success with RESULT_OK and failure with its own RESULT_ERROR. Any
            // other code, such as a back press, is treated as a cancel and only logged.
            if (resultCode == RESULT_OK) {
                Log.e("data",""+data);
                handleCropResult(data);
            } else if (UCrop.RESULT_ERROR == resultCode) {
                handleCropError(data);
            } else {
                Log.e("data","cancle");
            }
        }

    }


    /**
     * Writes the crop into the app cache directory under a time-stamped name, so crops made in
     * different seconds get different files. The white grid is the only option changed.
     */
    private void startCropActivity(Uri uri) {
        String destinationName = "crop_" + timestamp() + ".jpg";


        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationName)));

        UCrop.Options option = new UCrop.Options();
        option.setCropGridColor(Color.WHITE);
        uCrop.withOptions(option);

        uCrop.start(this);

    }

    /**
     * The pattern yields year, month, day, hour, minute and second joined by underscores.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    String timestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Decodes the cropped file at full size through the content resolver and makes it the
     * background. A null output URI and any decode exception both show the same failure toast and
     * keep the old background.
     */
    private void handleCropResult(Intent result) {

        Uri resultUri = UCrop.getOutput(result);
        Log.e("resultUri",""+resultUri);
        if (resultUri != null) {
            try {
                backBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                backChange();

            } catch (Exception e) {
                Toast.makeText(BackgroundSetActivity.this, "Failed To Crop", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(BackgroundSetActivity.this, "Failed To Crop", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the crop error's message, or a fixed text when UCrop supplies no throwable.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "unexpected_error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Installs delete, scale and flip handles on three corners of the selected sticker. setIcons
     * replaces the whole icon list, so repeat calls leave the same three icons.
     */
    private void picturestickerload() {


        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());


        sticker_view.setIcons(Arrays.asList(deleteIcon,  zoomIcon, flipIcon));


    }

    /**
     * Each panel button shows at most one bottom panel and hides the others. Save hides all three
     * and then captures the picture.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_addimg:

                back_Gallary_RL.setVisibility(View.GONE);
                add_img_Gallary_RL.setVisibility(View.VISIBLE);

                img_serch_RL.setVisibility(View.GONE);

                break;

            case R.id.btn_background:


                back_Gallary_RL.setVisibility(View.VISIBLE);
                add_img_Gallary_RL.setVisibility(View.GONE);

                img_serch_RL.setVisibility(View.GONE);


                break;

            case R.id.save:

                back_Gallary_RL.setVisibility(View.GONE);
                add_img_Gallary_RL.setVisibility(View.GONE);

                img_serch_RL.setVisibility(View.GONE);
                // Locks the sticker view so that stickers can no longer be moved or edited before
                // the capture.
                sticker_view.setLocked(true);


                // The capture runs from the UI message queue after this handler returns. The image
                // is saved first, then SaveActivity starts with the file path (null if saving
                // failed), and only then is an interstitial offered.
                mainRL.post(new Runnable() {
                    @Override
                    public void run() {
                        String path = storeImage(loadBitmapFromView());

                        Intent intent = new Intent(BackgroundSetActivity.this, SaveActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);

                // Admob interstitial first, Facebook interstitial as fallback
                try {
                    // The Audience Network ad counts only if it exists, has loaded and is not
                    // invalidated; the early return just leaves run with no ad. Exceptions are
                    // caught so that an ad SDK error cannot surface after SaveActivity has already
                    // been started.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        if (interstitialAd.isAdInvalidated()) {
                            return;
                        }
                        interstitialAd.show();
                    }
                } catch (Exception e) {
                }
                    }
                });

                break;

            default:
                break;

        }
    }

    /**
     * Draws mainRL, including its child views, into a bitmap of its current size. RGB_565 has no
     * alpha and fewer color bits, so uncovered transparent areas come out black and smooth
     * gradients may show bands.
     */
    private Bitmap loadBitmapFromView() {

        Bitmap bitmap = Bitmap.createBitmap(mainRL.getWidth(), mainRL.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mainRL.draw(canvas);
        return bitmap;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100, the highest setting, into the file chosen by
     * getOutputMediaFile, and returns that file's path string.
     */
    private String storeImage(Bitmap image) {

        File pictureFile = getOutputMediaFile();
        // A null return means the output directory could not be created or the file could not be
        // written. The caller still passes that null on as the "path" extra.
        if (pictureFile == null) {
            Log.e("save", "Error creating media file, check storage permissions: ");
            return null;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e){
            Log.e("save1", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e("save2", "Error accessing file: " + e.getMessage());
            return null;
        }

        return pictureFile.toString();
    }


    /**
     * Builds the output path in a folder at the external storage root named by the folder_name
     * string, creating the folder and any parents when needed. The file name carries day, month,
     * year, hour and minute, so two saves in the same minute get the same name and the second
     * overwrites the first.
     */
    private File getOutputMediaFile() {

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + (getResources().getString(R.string.folder_name)));

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        String imageFileName = "img_-" + new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date()) + ".jpg";

        return new File(mediaStorageDir.getPath() + File.separator + imageFileName);
    }

    /**
     * Hides the keyboard only when an input method is active and some view has focus, because the
     * focused view's window token is needed to hide it.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(BackgroundSetActivity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (activity.getCurrentFocus() == null) {
                return;
            }
            //noinspection ConstantConditions
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * List adapter for image-search entries. Each call inflates a fresh video_list_item row,
     * without reusing convertView, and loads the entry's thumbnail URL into it with Glide.
     */
    private static final class PageAdapter extends BaseAdapter {

        private final List<imageserachGetSet> entries;
        private final List<View> entryViews;
        Context mContext;

        ImageView img;

        private final LayoutInflater inflater;

        public PageAdapter(Context actcontext, List<imageserachGetSet> entries) {
            this.entries = entries;
            entryViews = new ArrayList<View>();
            this.mContext = actcontext;
            inflater = LayoutInflater.from(actcontext);
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public imageserachGetSet getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.video_list_item, parent,
                    false);


            img = convertView.findViewById(R.id.thumbnail1);

            String thumb_url = entries.get(position).getThumbnailUrl();

            // Glide shows a placeholder animation while loading, cross-fades the result in and
            // skips the memory cache, so each bind reads from the disk cache or the network. Both
            // listener methods return false, which lets Glide carry on with its default handling
            // of the result or the error.
            Glide.with(mContext)

                    .load(thumb_url).placeholder(R.drawable.progress_animation).crossFade()
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       com.bumptech.glide.request.target.Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            Log.e("yessssss", "display");
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model,
                                                   com.bumptech.glide.request.target.Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            return false;
                        }
                    })

                    .skipMemoryCache(true).into(img);
            return convertView;
        }
    }

    /**
     * Downloads one image URL on a worker thread and applies it as the background on the UI
     * thread. The bitmap travels through the backBitmap field rather than the return value, which
     * is always null; load records whether an exception occurred.
     */
    private class SetBackground extends AsyncTask<String, Void, Bitmap> {

        Boolean load=true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // A separate dialog from mProgressDialog, created for each task and dismissed in both
            // branches of onPostExecute.
            mProgressDialog1 = new ProgressDialog(BackgroundSetActivity.this);
            mProgressDialog1.setMessage("Loading...");
            mProgressDialog1.setIndeterminate(false);
            mProgressDialog1.show();


        }

        @Override
        protected Bitmap doInBackground(String... urls) {

            String imageURL = urls[0];

            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                backBitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {

                Log.e("error asty", "" + e);
                load=false;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // onPostExecute runs on the UI thread, so backChange can resize views here. On failure
            // the old background stays and a toast reports the error.
            if(load) {

                backChange();

                mProgressDialog1.dismiss();

            }else{
                mProgressDialog1.dismiss();
                Toast.makeText(BackgroundSetActivity.this, "Image Load Error", Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * Adds a 50dp-high Audience Network banner to banner_container and starts its load. It is
     * called only from the AdMob banner's failure callback, and its listener does nothing, so a
     * failed fallback load has no further effect.
     */
    private void LoadBannerFace() {

        // Each AdMob failure brings a new Facebook banner; the earlier one is released and removed.
        if (adView != null) {
            adView.destroy();
            ((LinearLayout) findViewById(R.id.banner_container)).removeView(adView);
        }

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });

        // Request an ad
        adView.loadAd();

    }

    /**
     * Loads the AdMob banner in R.id.adView and falls back to the Audience Network banner on any
     * load failure. The listener is set before loadAd, so a failure cannot be missed.
     */
    private void LoadBannerAdmob() {
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();



        mAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LoadBannerFace();
            }
        });
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * While first_run is unset or true, writes false for keys 1 to size, then clears first_run.
     * Later lists, however long, therefore get no further free entries.
     */
    private void initialUnlock(int size) {
        int i;
        SharedPreferences pref = getSharedPreferences("preference", MODE_PRIVATE);
        if (pref.getBoolean("first_run", true)) {
            for (i = 1; i <= size; i++) {
                giveReward(i);
            }
            pref.edit().putBoolean("first_run", false).apply();
        }
    }

    /**
     * Refreshes the background list so its rows rebind after a lock state changes.
     */
    private void gotoNext() {

        recy_adapter.notifyDataSetChanged();

    }

    /**
     * Keys are the adapter position written as a decimal string. A missing key reads as true, so
     * every position not explicitly unlocked counts as locked. It reads through the static
     * mContext, so it works only after onCreate has set that field.
     */
    public static boolean isLocked(int pos) {

        SharedPreferences pref = mContext.getSharedPreferences("preference", MODE_PRIVATE);
        return pref.getBoolean("" + pos, true);
    }

    /**
     * Stores false under the position's key. apply updates the in-memory preferences at once and
     * writes to disk in the background, so isLocked sees the unlock immediately.
     */
    private void giveReward(int pos) {

        SharedPreferences pref = getSharedPreferences("preference", MODE_PRIVATE);
        pref.edit().putBoolean("" + pos, false).apply();

    }


    // ==== REWARDED ADMOB SHOW CODE ====
    private void loadRewardVideo(final int pos) {
        // Loads a fresh rewarded ad for each request and shows it as soon as it loads. Earning the
        // reward unlocks pos and refreshes the list, and closing the ad also refreshes it. Load or
        // show failures do nothing, so the background stays locked with no message.
        final RewardedAd rewardedAd = new RewardedAd(this, getString(R.string.admob_rewarded));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.


                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        // Ad opened.
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Ad closed.
                        gotoNext();
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // User earned reward.
                        giveReward(pos);
                        gotoNext();
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        // Ad failed to display
                    }
                };
                rewardedAd.show(BackgroundSetActivity.this, adCallback);
            }

            @Override
            public void onRewardedAdFailedToLoad(int adError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);


    }

    // ==== REWARDED FB SHOW  CODE ====
    private void loadFacebookRewardVideo(final int pos) {

        // Audience Network version of the rewarded flow. It shows the ad on load, unlocks pos when
        // the video completes, and refreshes the list on error, completion and close.
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(this, getString(R.string.fb_rewarded));

// Create the reward video ad listener
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
                gotoNext();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                giveReward(pos);
                gotoNext();
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, "Rewarded video ad closed!");
                gotoNext();
            }
        };

        rewardedVideoAd.setAdListener(rewardedVideoAdListener);
        rewardedVideoAd.loadAd();
    }

    /**
     * Dialog fragment form of the unlock prompt. pos starts at -1 and is used as-is, since Watch
     * Now hands it straight to loadRewardVideo.
     */
    public class CustomDialog extends DialogFragment {
        int pos=-1;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Watch a Video to unlock")
                    .setPositiveButton("Watch Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            loadRewardVideo(pos);

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }
    /**
     * Creates the AdMob interstitial and starts loading it; a load failure creates the Audience
     * Network interstitial instead. The listener is attached after the first loadAd, and
     * requestNewInterAdmob then issues a second request.
     */
    public void LoadAmobAds() {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intersticial));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int i) {
                LoadFaceAds();
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });

        requestNewInterAdmob();

    }

    /**
     * Issues a fresh AdMob interstitial load with a default request.
     */
    private void requestNewInterAdmob() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Creates and loads the Audience Network interstitial that the save handler falls back to.
     * Every listener callback is empty, so its state is read only through isAdLoaded and
     * isAdInvalidated at save time.
     */
    public void LoadFaceAds() {


        // Instantiate an InterstitialAd view
        interstitialAd = new InterstitialAd(BackgroundSetActivity.this, getString(R.string.fb_interstitial));


        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }


            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitialAd.loadAd();
    }

}
