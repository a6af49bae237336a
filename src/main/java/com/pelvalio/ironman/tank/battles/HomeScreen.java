/*
 * Game activity that extends Tank1990Game and answers its AbsSDK callbacks, routing most of them
 * to showdialog, which forwards to configAds.showAdsGame. onCreate must run first: it initialises
 * SDK with this activity and builds configAds, which the later calls use. Some callbacks gate that
 * call: onGamePause on a coin flip, onShowBanner on every second call and onHideBanner on every
 * fourth, using two counters as shared state. onRate turns the app's package name into a view
 * intent, and onExit asks for confirmation on the UI thread before finishing.
 */
package com.pelvalio.ironman.tank.battles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.messenger.BaseMsg;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.lantetia.game.tkwar.Tank1990Game;

import java.util.Random;

public class HomeScreen extends Tank1990Game implements AbsSDK {
    /**
     * Built in onCreate; any callback reaching showdialog before then would dereference null.
     */
    BaseMsg configAds;
    /**
     * Call counters for the banner callbacks; they live as long as the activity and are never
     * reset.
     */
    int countshow = 0;
    int counthide = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDK.init(this);
        configAds = new BaseMsg(this);

    }

    private void showdialog() {
        configAds.showAdsGame();
    }

    /**
     * Calls showdialog before the checks, so it runs even when the context or name is empty. Any
     * exception from parsing or starting the activity, such as no app handling the intent, is
     * swallowed.
     */
    public void openURLLink(Context mContext, String appPackageName) {
        showdialog();
        try {
            if (mContext == null || TextUtils.isEmpty(appPackageName)) {
                return;
            }
            // Plain package names open the store page; full links open as given
            String url;
            if (!appPackageName.contains("http")) {
                url = "market://details?id=" + appPackageName;
            } else {
                url = appPackageName;
            }
            Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url));
            mContext.startActivity(shareIntent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void onBackGame() {
        onShowInteristitial();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    @Override
    public void onExit() {
        // Dialogs must be built and shown on the UI thread, so the work is posted there. If
        // building or showing fails, showdialog still runs but the activity stays open.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeScreen.this);
                    // Back presses and outside taps can't dismiss it; only Yes or No close it.
                    builder.setCancelable(false);
                    builder.setTitle("Are You Want Exit Game ?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    // Yes calls showdialog before finish; No only closes the
                                    // dialog.
                                    showdialog();
                                    finish();
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                }
                            });
                    builder.show();
                } catch (Exception e) {
                    showdialog();
                }
            }
        });
    }

    @Override
    public void onRate() {
        // Passes this app's own package name, so openURLLink takes the store-page branch.
        openURLLink(this, getPackageName());
    }

    @Override
    public void onShare() {
        showdialog();
    }

    @Override
    public void onGameOver() {
        onShowInteristitial();
    }

    @Override
    public void onGamePause() {
        // A new Random per call; nextBoolean shows an interstitial on about half of pauses.
        Random rand = new Random();
        if (rand.nextBoolean()) {
            onShowInteristitial();
        }
    }

    @Override
    public void onGameResume() {
        showdialog();

    }

    @Override
    public void onGameNextLevel() {
        onShowInteristitial();
    }

    @Override
    public void onShowInteristitial() {
        showdialog();
    }

    /**
     * Does nothing, unlike the no-argument onShowBanner below.
     */
    @Override
    public void onShowBanner(int index) {
    }

    @Override
    public void onShowAd(String type) {
    }

    @Override
    public void onShowBanner() {
        // With countshow starting at 0, showdialog runs on the 2nd, 4th, 6th call and so on.
        countshow++;
        if (countshow % 2 == 0) {
            showdialog();
        }
    }

    @Override
    public void onHideBanner() {
        // Same pattern with its own counter: the 4th, 8th, 12th call triggers showdialog,
        // independent of countshow.
        counthide++;
        if (counthide % 4 == 0) {
            showdialog();
        }
    }

    @Override
    public void onShowMore() {
        showdialog();
        // No connection is attempted here; the toast is posted to the UI thread and shown on every
        // call.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(HomeScreen.this, "Connect server fail!!!",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

}
