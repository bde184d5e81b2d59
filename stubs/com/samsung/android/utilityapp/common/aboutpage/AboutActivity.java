package com.samsung.android.utilityapp.common.aboutpage;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the shared utility library's About screen: the label and the version of the
 * package named by the "packageName" extra.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("packageName");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        TextView version = new TextView(this);
        try {
            PackageManager pm = getPackageManager();
            title.setText(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
            version.setText("Version " + pm.getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            title.setText(packageName);
        }
        title.setTextSize(24);
        layout.addView(title);
        layout.addView(version);
        setContentView(layout);
    }
}
