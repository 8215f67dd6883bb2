/*
 * Serves as the app's start screen: a fullscreen page with a start button leading to HomeActivity,
 * a popup menu for rating, sharing and more apps, a grid of promoted apps, a native ad, and a
 * prompt to uninstall one listed app. When onCreate finds a network it starts three independent
 * asynchronous loads: the ad through setNative and the listener callbacks in this class, the app
 * grid through getPhotoList into setPhoto, and the uninstall check through getUninstallAppList
 * into getInstallList and showUnInstallDilog. The grid's list is kept in ApplicationItems so a
 * tapped position can be mapped back to its URL.
 */
package com.obreria.radar.Ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.obreria.radar.Adapter.AppListAdapter;
import com.obreria.radar.Models.ApplicationItem;
import com.obreria.radar.Models.ResultList;
import com.obreria.radar.Models.Uninstall.UninstallList;
import com.obreria.radar.Models.Uninstall.UninstallResult;
import com.obreria.radar.MyApplication;
import com.obreria.radar.R;
import com.obreria.radar.Utils.ApiList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, NativeAdListener {

    public ImageView start;
    public static ArrayList<String> mResults = new ArrayList<>();
    /**
     * Replaced by the list from the catalog response just before the grid is built, so the click
     * listener indexes the same list the adapter shows; it stays empty until that response
     * arrives.
     */
    List<ApplicationItem> ApplicationItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Set after setContentView so the screen runs without the status bar.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.ivPopup).setOnClickListener(this);


        // Without a network none of the three loads starts, so no ad card is inflated, the grid
        // gets no adapter and no uninstall prompt can appear.
        if (MyApplication.isNetworkAvailable()) {
            setNative();
            getPhotoList();
            getUninstallAppList();
        }
    }

    /**
     * Builds a Retrofit client with a Gson converter and enqueues the catalog request; enqueue
     * runs the call off the main thread and delivers the callbacks on it, so setPhoto can touch
     * views directly.
     */
    void getPhotoList() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://appcatalog.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiList apiList = retrofit.create(ApiList.class);
        Call<ResultList> call = apiList.getResultListCall("obreRia", "obreRia_start");
        call.enqueue(new Callback<ResultList>() {
            @Override
            public void onResponse(Call<ResultList> call, Response<ResultList> response) {
                ResultList mResultList = response.body();
                // A non-successful response or an empty body gives a null body, and the grid is
                // then left without an adapter.
                if (mResultList == null)
                    return;
                ApplicationItems = mResultList.getApplication();
                setPhoto(mResultList.getApplication());
            }

            @Override
            public void onFailure(Call<ResultList> call, Throwable t) {
                // Failure only shows the error message; there is no retry.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same client setup as getPhotoList, but the result feeds the uninstall check instead of the
     * grid.
     */
    void getUninstallAppList() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://appcatalog.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiList apiList = retrofit.create(ApiList.class);
        Call<UninstallList> call = apiList.getUnistallApp();
        call.enqueue(new Callback<UninstallList>() {
            @Override
            public void onResponse(Call<UninstallList> call, Response<UninstallList> response) {
                UninstallList mUninstallResultList = response.body();
                // A missing body stops here, so getInstallList never receives null.
                if (mUninstallResultList == null)
                    return;
                getInstallList(mUninstallResultList.getApplication());
            }

            @Override
            public void onFailure(Call<UninstallList> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the apps in a three-column grid; each tap goes to onClickListener, which the adapter
     * receives here.
     */
    void setPhoto(List<ApplicationItem> mResult) {
        RecyclerView mRvAppList = findViewById(R.id.rvMainList);
        AppListAdapter mAppListAdapter = new AppListAdapter(getApplicationContext(), mResult, onClickListener);
        mRvAppList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // Marks the list's size as not driven by its items, which lets the grid skip full
        // relayouts when items change.
        mRvAppList.setHasFixedSize(true);
        mRvAppList.setAdapter(mAppListAdapter);
    }

    /**
     * Opens the tapped app's URL with ACTION_VIEW, leaving the choice of browser or store app to
     * the system.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must hold the item position as an Integer; a null or non-Integer tag makes
            // this unboxing cast throw.
            int mPosition = (int) view.getTag();
            if (ApplicationItems == null || ApplicationItems.size() == 0)
                return;
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationItems.get(mPosition).getAppUrl()));
            startActivity(mIntent);
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches the two views registered in onCreate: the start button and the popup icon.
        switch (v.getId()) {
            case R.id.start:
                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.ivPopup:
                // The menu is anchored to the popup icon so it opens beside it.
                PopupMenu popup = new PopupMenu(this, findViewById(R.id.ivPopup));
                popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.rate) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The store link is built from this app's own package name.
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    getPackageName()));
                            startActivity(i);
                        } else if (item.getItemId() == R.id.share) {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            // The shared text ends with the same store link as the rate item, so
                            // both point at this app's listing.
                            share.putExtra(Intent.EXTRA_TEXT, "Best app for photo video maker in store. \n" +
                                    "https://play.google.com/store/apps/details?id=" + getPackageName());
                            share.setType("text/plain");
                            StartActivity.this.startActivity(Intent.createChooser(share, "Share via"));
                        } else if (item.getItemId() == R.id.more) {
                            openMore();
                        }
                        // Returning true marks every menu click as handled, including items not
                        // matched above.
                        return true;
                    }
                });
                popup.show();
                break;

        }

    }

    /**
     * Opens the developer's store page with ACTION_VIEW.
     */
    void openMore() {
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse
                ("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio"));
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit screen, and finish removes this screen so returning from there does
        // not land here again.
        startActivity(new Intent(getApplicationContext(), ExitScreenActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy; it is null when no network was found at
        // start.
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * The inflated ad card and its holder; both are set in setNative and read in onAdLoaded.
     */
    CardView adView;
    LinearLayout nativeAdContainer;

    /**
     * Inflates the ad card into the container right away but hides the container until onAdLoaded
     * runs, so an ad that fails to load leaves nothing on screen. The ad unit id comes from the
     * fbNative string resource, and this activity is the listener.
     */
    void setNative() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adView = (CardView) getLayoutInflater().inflate(R.layout.native_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        if (MyApplication.isNetworkAvailable()) {
            nativeAdContainer.setVisibility(View.GONE);
            nativeAd = new NativeAd(this, getString(R.string.fbNative));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        }
    }

    @Nullable
    private NativeAd nativeAd;
    @Nullable
    private LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any other ad object, and returns if the card was never inflated.
        if (nativeAd == null || nativeAd != ad)
            return;
        if (adView == null)
            return;
        // Clears earlier view bindings before inflateAd registers the card again, so a repeated
        // load does not leave the ad tied to old views.
        nativeAd.unregisterView();

        adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
        // Index 0 puts the choices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Show the ad
        nativeAdContainer.setVisibility(View.VISIBLE);
        // The application context is passed, since inflateAd only uses the context to satisfy its
        // signature.
        inflateAd(nativeAd, adView, getApplicationContext());

        // Log which ad component was touched.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int id = v.getId();
                    if (id == R.id.native_ad_call_to_action) {
                        Log.d("", "Call to action button clicked");
                    } else if (id == R.id.native_ad_media) {
                        Log.d("", "Main image clicked");
                    } else {
                        Log.d("", "Other ad component clicked");
                    }
                }
                // Returning false leaves the touch unconsumed, so the ad SDK's own click handling
                // still runs after the log line.
                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Fills any view holding the native_ad_* ids from the ad's metadata and registers it for
     * clicks; being static, it depends only on its arguments.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

        // Create native UI using the ad metadata.

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        // Each media callback only writes a log line, with an empty tag.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i("", "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i("", "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("", "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i("", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("", "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i("", "MediaViewEvent: Completed");
            }
        });

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the card layout stays the same
        // whether or not the ad has a call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Only the icon, media view and button are listed as clickable, so taps on the title, body
        // or labels do not open the ad.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Optional: tag views

        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        // Tagging lets the SDK tell which component each view shows; the call does not change what
        // is displayed.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * Shows a bottom sheet style dialog whose button asks the system to uninstall the given
     * package.
     */
    private void showUnInstallDilog(final String packageName) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_uninstall);
        // Not cancelable, so back and outside taps do not close it; the button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Gravity is applied after show, once the window is sized full width by the setLayout call
        // above.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView tvUniInstall = dialog.findViewById(R.id.tvUpdate);
        tvUniInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DELETE with a package: URI opens the system uninstall confirmation; the
                // user still has to accept it there.
                Intent mIntent = new Intent(Intent.ACTION_DELETE);
                mIntent.setData(Uri.parse("package:" + packageName));
                startActivity(mIntent);
                dialog.cancel();
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the uninstall prompt only if the first entry of the server list is installed on the
     * device. For a list whose first package is "com.a.b", an installed "COM.A.B" also matches,
     * because the comparison ignores case; later entries are never checked, and an empty list
     * returns at once.
     */
    void getInstallList(List<UninstallResult> mUninstallResult) {
        if (mUninstallResult.size() == 0)
            return;
        final PackageManager pm = getPackageManager();
        // GET_META_DATA also loads each app's meta-data bundle, though only packageName is read
        // below.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (int j = 0; j < packages.size(); j++) {
            if (packages.get(j).packageName.equalsIgnoreCase(mUninstallResult.get(0).getPackageName())) {
                showUnInstallDilog(mUninstallResult.get(0).getPackageName());
            }
        }
    }

}
