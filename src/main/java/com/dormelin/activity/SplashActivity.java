/*
 * Plays a logo animation each time the window gains focus, and four seconds after creation posts
 * the device token to the filter-tree endpoint if a network is available. The reply arrives
 * through onPostRequestSucess. When the reply's commandResult has a success value of 1, its data
 * is stored as master data. One second later the merchant id is saved and LandingActivity opens
 * with the shop name and any chat extras from the launch intent, and the splash finishes. Request
 * failures and non-success replies show a toast and leave the user on the splash.
 */
package com.dormelin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dormelin.R;
import com.dormelin.animation.Techniques;
import com.dormelin.animation.YoYo;
import com.dormelin.asyntask.AsyncPostDataResponseNoProgress;
import com.dormelin.listener.ListenerPostData;
import com.dormelin.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements ListenerPostData {

    Context context;
    ImageView imgK, imgD, imgB, imgFlip;
    /**
     * chatId starts empty so the later equalsIgnoreCase check works when no extras arrive;
     * reciverId and senderId stay null in that case.
     */
    String chatId = "", reciverId, senderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the splash layout extend under the system bars on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_splash);
        context = this;
        imgB = findViewById(R.id.imgB);
        imgK = findViewById(R.id.imgK);
        imgD = findViewById(R.id.imgD);
        imgFlip = findViewById(R.id.imgFlip);

        // The extras below are read synchronously in onCreate, so they are set well before this
        // four-second callback fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMasterData();
            }
        }, 4000);

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing keys become empty strings, so whether chat data is forwarded depends
                // only on chatId.
                chatId = (bundle.containsKey("chatId")) ? bundle.getString("chatId") : "";
                reciverId = (bundle.containsKey("reciverId")) ? bundle.getString("reciverId") : "";
                senderId = (bundle.containsKey("senderId")) ? bundle.getString("senderId") : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMasterData() {
        // Without a network no request is made and no toast is shown, so the activity stays on the
        // splash screen.
        if (AppUtils.isNetworkAvailable(context)) {

            try {
                List<NameValuePair> parameters = new ArrayList<>();
                parameters.add(new BasicNameValuePair("devicetoken", AppUtils.getFcmRegistrationKey(context)));

                // onPostRequestSucess acts only on request code 1, which matches the code passed
                // here.
                new AsyncPostDataResponseNoProgress(context,1,parameters,getString(R.string.url_base) + getString(R.string.url_mobileshopfiltertree));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPostRequestSucess(int requestCode, String result) {
        if (requestCode == 1) {
            try {
                // A malformed body or a missing commandResult throws JSONException, which is
                // caught below without a toast, so the user stays on the splash.
                JSONObject jsonObject = (new JSONObject(result)).getJSONObject("commandResult");
                Log.e("resp", "splash" + result);

                // Only a success value of exactly 1 moves on; any other value shows the server's
                // message instead.
                if (jsonObject.getInt("success") == 1) {
                    AppUtils.setMasterData(context, jsonObject.getString("data"));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.setMerchantId(context, getString(R.string.merchant_id));
                            Intent intent = new Intent(context, LandingActivity.class);

                            intent.putExtra("name", getString(R.string.shop_name));

                            // Chat extras are added only when a non-empty chatId arrived, for
                            // example from a launch intent carrying a chat; otherwise only "name"
                            // is sent.
                            if (!chatId.equalsIgnoreCase("")) {
                                intent.putExtra("chatId", chatId);
                                intent.putExtra("reciverId", reciverId);
                                intent.putExtra("senderId", senderId);
                            }

                            startActivity(intent);
                            // Finishing removes the splash from the back stack, so Back from the
                            // landing screen does not return here.
                            finish();
                        }
                    }, 1000);

                } else {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onPostRequestFailed(int requestCode, String result) {
        // The failure text from the request is shown to the user as is.
        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus gain, so the animation replays when the window regains focus.
        if (hasFocus) {
            imgFlip.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FlipInY).duration(1000).playOn(imgFlip);

            // The 1100 ms delay starts the fades just after the 1000 ms flip ends; fade lengths of
            // 1200, 2000 and 2800 ms make B, K and D settle in that order.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgB.setVisibility(View.VISIBLE);
                    imgK.setVisibility(View.VISIBLE);
                    imgD.setVisibility(View.VISIBLE);

                    YoYo.with(Techniques.FadeIn).duration(1200).playOn(imgB);
                    YoYo.with(Techniques.FadeIn).duration(2000).playOn(imgK);
                    YoYo.with(Techniques.FadeIn).duration(2800).playOn(imgD);
                }
            }, 1100);
        }
    }
}
