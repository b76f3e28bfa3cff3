/*
 * Builds a tile from an inflated layout holding a text label and an image, filled from the
 * TileButton XML attributes at construction. Click listeners are forwarded to the inner main
 * layout, and enabling only recolours the label.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pl.telderix.tf391v2.R;

public class TileButton extends LinearLayout {

    CustomFontTextView tileButtonTextView;
    ImageView tileButtonImageView;

    public TileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_tile_button, this);
        }
        tileButtonTextView = (CustomFontTextView) findViewById(R.id.tile_button_text_view);
        tileButtonImageView = (ImageView) findViewById(R.id.tile_button_image_view);
        // Attributes are read by position in the TileButton styleable: 0 is the hide-background
        // flag with default false, 1 is the drawable and 2 is the label. A label or drawable that
        // is not set comes back as null.
        TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TileButton, 0, 0);
        try {
            String label = typedArray.getString(2);
            Drawable image = typedArray.getDrawable(1);
            Boolean hideBG = typedArray.getBoolean(0, false);
            tileButtonTextView.setText(label);
            // A label over 16 characters with no space is narrowed to 90 percent horizontal scale.
            // A 17-letter single word is scaled, while a 20-character label that contains a space
            // is not.
            if(label!=null && label.length() > 16 && !label.contains(" ")){
                tileButtonTextView.setTextScaleX(0.9f);
            }
            tileButtonImageView.setImageDrawable(image);
            if(hideBG){
                View v = findViewById(R.id.tile_button_main_layout);
                // Resource id 0 clears the inner layout's background.
                v.setBackgroundResource(0);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a read above throws.
            typedArray.recycle();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        findViewById(R.id.tile_button_main_layout).setOnClickListener(l);
    }

    public void setTileText(String text){
        tileButtonTextView.setText(text);
    }

    public void setTileDrawableResource(int imageID){
        tileButtonImageView.setImageResource(imageID);
    }

    public void setTileDrawable(Drawable d){
        tileButtonImageView.setImageDrawable(d);
    }

    @Override
    public void setEnabled(boolean b) {
        // Only the label colour changes, white when enabled and gray when not. The view's own
        // enabled flag keeps its value because super is not called.
        if(b){
            tileButtonTextView.setTextColor(Color.WHITE);
        } else {
            tileButtonTextView.setTextColor(Color.GRAY);
        }
    }

    public CustomFontTextView getTileButtonTextView() {
        return tileButtonTextView;
    }

    public void setTileButtonTextView(CustomFontTextView tileButtonTextView) {
        this.tileButtonTextView = tileButtonTextView;
    }
}
