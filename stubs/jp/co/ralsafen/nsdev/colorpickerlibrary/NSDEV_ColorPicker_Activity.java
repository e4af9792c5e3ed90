/*
 * Replacement for the maker's colour picker library (not served by any registry), written from
 * its caller EditActivity: a title from "str_title", red, green and blue sliders starting at
 * "int_old_color" with a swatch of the colour, OK returning RESULT_OK with "int_new_color" and
 * Cancel returning RESULT_CANCELED. It is built in code and needs no resources.
 */
package jp.co.ralsafen.nsdev.colorpickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class NSDEV_ColorPicker_Activity extends Activity implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar[] seekBars = new SeekBar[3];
    private View swatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int iOldColor = getIntent().getIntExtra("int_old_color", Color.WHITE);
        int[] parts = {Color.red(iOldColor), Color.green(iOldColor), Color.blue(iOldColor)};
        String[] names = {"Red", "Green", "Blue"};

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("str_title"));
        title.setTextSize(20);
        root.addView(title);
        swatch = new View(this);
        root.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        for (int i = 0; i < seekBars.length; i++) {
            TextView label = new TextView(this);
            label.setText(names[i]);
            root.addView(label);
            seekBars[i] = new SeekBar(this);
            seekBars[i].setMax(255);
            seekBars[i].setProgress(parts[i]);
            seekBars[i].setOnSeekBarChangeListener(this);
            root.addView(seekBars[i]);
        }
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("int_new_color", getColor()));
            finish();
        });
        root.addView(ok);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(cancel);
        setContentView(root);
        swatch.setBackgroundColor(getColor());
    }

    /** The colour the sliders show. */
    public int getColor() {
        return Color.rgb(seekBars[0].getProgress(), seekBars[1].getProgress(), seekBars[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
