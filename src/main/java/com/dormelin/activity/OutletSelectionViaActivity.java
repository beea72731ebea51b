/*
 * Shows a screen with two buttons, and each one opens LandingActivity with the shop name string
 * resource passed under the "name" extra.
 */
package com.dormelin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.dormelin.R;

public class OutletSelectionViaActivity extends AppCompatActivity {
    private Button btnLocation, btnOutlets;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_selection_via);
        // Kept so the anonymous click listeners below can build intents with this activity as
        // their context.
        context = this;

        btnLocation = findViewById(R.id.btnLocation);
        btnOutlets = findViewById(R.id.btnOutlets);

        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LandingActivity.class);
                intent.putExtra("name", getString(R.string.shop_name));
                startActivity(intent);
            }
        });

        // This button uses the same target and extra as the location button, so either tap reaches
        // the same landing screen with the same shop name.
        btnOutlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LandingActivity.class);
                intent.putExtra("name", getString(R.string.shop_name));
                startActivity(intent);
            }
        });
    }
}
