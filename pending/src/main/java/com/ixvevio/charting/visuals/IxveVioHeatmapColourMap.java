package com.ixvevio.charting.visuals;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.charting.visuals.renderableSeries.e_2;

import g.g.a.h_2;
import g.g.a.o.a;
import g.g.a.o.d_2;
import g.g.b.f.l_2;
import g.g.b.f.n_2;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * Represents a legend which displays a colour map together with its minimum, middle and maximum values.
 * <p/>
 * The control is inflated from a layout which depends on its orientation.
 */
public class IxveVioHeatmapColourMap extends RelativeLayout implements g.g.a.o.b {

  /**
   * Two decimal places, so 3.14159 shows as "3.14".
   */
  private static final Format DEFAULT_FORMAT = new DecimalFormat("0.00");

  private TextView minimumLabel;
  private TextView maximumLabel;
  private TextView middleLabel;
  private View colorBarView;

  public IxveVioHeatmapColourMap(Context context) {
    super(context);
    inflateLayout(context);
  }

  public IxveVioHeatmapColourMap(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
    applyStyleAttributes(context, attrs, 0, 0);
  }

  public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateLayout(context);
    applyStyleAttributes(context, attrs, defStyle, 0);
  }

  public IxveVioHeatmapColourMap(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    inflateLayout(context);
    applyStyleAttributes(context, attrs, defStyle, defStyleRes);
  }

  /**
   * @return The ColourMap populated onto this control
   */
  public final e_2 getColorMap() {
    return colorMap.c();
  }

  /**
   * Sets the ColourMap populated onto this control
   */
  public final void setColorMap(e_2 colorMap) {
    this.colorMap.d(colorMap);
  }

  /**
   * @return The maximum value for the colourmap, shown in the maximum label
   */
  public final double getMaximum() {
    return maximumProperty.b();
  }

  /**
   * Sets the maximum value for the colourmap, shown in the maximum label
   */
  public final void setMaximum(double maximum) {
    maximumProperty.c(maximum);
  }

  /**
   * @return The minimum value for the colourmap, shown in the minimum label
   */
  public final double getMinimum() {
    return minimumProperty.b();
  }

  /**
   * Sets the minimum value for the colourmap, shown in the minimum label
   */
  public final void setMinimum(double minimum) {
    minimumProperty.c(minimum);
  }

  /**
   * @return The text format of the min, max and middle labels
   */
  public final Format getTextFormat() {
    return textFormatProperty.c();
  }

  /**
   * Sets The text format of the min, max and middle labels
   */
  public final void setTextFormat(Format textFormat) {
    textFormatProperty.d(textFormat);
  }

  /**
   * Sets the orientation of the colour map; 0 is horizontal, any other value is vertical.
   * Changing it re-inflates the layout.
   */
  public final void setOrientation(int orientation) {
    // Returning early on an unchanged value avoids re-inflation, which removes and recreates every
    // child view.
    if (this.orientation == orientation) return;

    // The field must be set before inflating, because inflateLayout reads it to choose the layout.
    this.orientation = orientation;
    inflateLayout(getContext());
  }

  public final void setTheme(int themeKey) {
    // The theme field itself is only updated in J(), from theme.U().
    if (theme == themeKey) return;
    d_2.b(this, themeKey, getContext());
  }

  @Override
  public void J(a theme) {
    this.theme = theme.U();

    g.g.d.a.f_2 themeManager = theme.Q();

    themeManager.c(minimumLabel);
    themeManager.c(middleLabel);
    themeManager.c(maximumLabel);

    setBackgroundResource(theme.G());
  }

  private void applyStyleAttributes(Context context, AttributeSet attrs, int defStyle, int defRes) {
    TypedArray ta = context.obtainStyledAttributes(attrs, h_2.a, defStyle, defRes);

    try {
      // Check orientation
      int themeOrientation = ta.getInt(h_2.b, -1);
      // -1 means the attribute is absent. Negative values are ignored, so the vertical default
      // stays in place.
      if (themeOrientation >= 0) {
        setOrientation(themeOrientation);
      }
    } finally {
      // The TypedArray is recycled in finally, even if setOrientation throws.
      ta.recycle();
    }

    d_2.a(this, context);
  }

  private void inflateLayout(Context context) {
    // Remove all children if we re-inflate due to layout change
    removeAllViews();

    // Inflate the layout
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Only HORIZONTAL (0) picks the horizontal layout. Every other value gets the vertical one.
    inflater.inflate(orientation != LinearLayout.HORIZONTAL ? g.g.a.f_2.d : g.g.a.f_2.c, this, true);

    // Find children
    this.minimumLabel = (TextView) findViewById(g.g.a.e_2.h);
    this.middleLabel = (TextView) findViewById(g.g.a.e_2.g);
    this.maximumLabel = (TextView) findViewById(g.g.a.e_2.f);
    this.colorBarView = findViewById(g.g.a.e_2.e);

    // Update the gradient
    updateGradient(colorMap.c());
  }

  private void updateGradient(e_2 colorMap) {
    PaintDrawable drawable;
    if (colorMap != null) {
      drawable = new PaintDrawable();
      // The horizontal bar's gradient runs from the left edge to the right edge. The vertical
      // bar's gradient runs from the bottom edge to the top edge. ShaderFactory receives the
      // drawable's size, so the gradient always spans the whole bar.
      drawable.setShaderFactory(orientation == LinearLayout.HORIZONTAL ? new ShapeDrawable.ShaderFactory() {
        @Override
        public Shader resize(int width, int height) {
          return new LinearGradient(0.0f, 0.0f, width, 0.0f, colorMap.a, colorMap.b, Shader.TileMode.CLAMP);
        }
      } : new ShapeDrawable.ShaderFactory() {
        @Override
        public Shader resize(int width, int height) {
          return new LinearGradient(0.0f, height, 0.0f, 0.0f, colorMap.a, colorMap.b, Shader.TileMode.CLAMP);
        }
      });
      drawable.setShape(new RectShape());
    } else {
      // A null colour map clears the bar background.
      drawable = null;
    }

    View colorBarView = this.colorBarView;
    // Allows for a layout without the bar view.
    if (colorBarView != null) {
      colorBarView.setBackground(drawable);
    }
  }

  public static void onColorMapChanged(IxveVioHeatmapColourMap colourMap, e_2 newValue) {
    colourMap.updateGradient(newValue);
  }

  private int theme = d_2.a;
  private int orientation = LinearLayout.VERTICAL;
  /**
   * Field initialisers run before any constructor body, so colorMap already exists when the
   * constructors call inflateLayout.
   */
  public final l_2<e_2> colorMap =
      new l_2<>(new l_2.b() {
        @Override
        public void d(Object oldValue, Object newValue) {
          IxveVioHeatmapColourMap.onColorMapChanged(IxveVioHeatmapColourMap.this, (e_2) newValue);
        }
      });

  /**
   * This must be declared before the properties that take it. Initialisers run in textual order,
   * so declaring it later would hand them null.
   */
  private final LabelUpdater labelUpdater = new LabelUpdater(this);

  public final n_2 maximumProperty = new n_2(labelUpdater), minimumProperty = new n_2(labelUpdater);
  public final l_2<Format> textFormatProperty = new l_2<>(labelUpdater, DEFAULT_FORMAT);

  /**
   * Shared listener for the minimum, maximum and text-format properties. Any change to one of them
   * rewrites all three labels.
   */
  public static class LabelUpdater implements n_2.a, l_2.b {

    private final IxveVioHeatmapColourMap map;

    public LabelUpdater(IxveVioHeatmapColourMap map) {
      this.map = map;
    }

    @Override
    public void a(double oldValue, double newValue) {
      updateLabels();
    }

    @Override
    public void d(Object oldValue, Object newValue) {
      updateLabels();
    }

    private void updateLabels() {
      Format format = map.getTextFormat();
      double min = map.getMinimum();
      double max = map.getMaximum();

      IxveVioHeatmapColourMap.getMinimumLabel(map).setText(format.format(min));
      IxveVioHeatmapColourMap.getMaximumLabel(map).setText(format.format(max));
      // The middle label shows the midpoint. For example, min 0 and max 10 give "0.00", "10.00"
      // and "5.00" with the default format.
      IxveVioHeatmapColourMap.getMiddleLabel(map).setText(format.format((min + max) / 2));
    }
  }

  public static TextView getMinimumLabel(IxveVioHeatmapColourMap map) {
    return map.minimumLabel;
  }

  public static TextView getMaximumLabel(IxveVioHeatmapColourMap map) {
    return map.maximumLabel;
  }

  public static TextView getMiddleLabel(IxveVioHeatmapColourMap map) {
    return map.middleLabel;
  }

}
