/*
 * Assembles a ModifierGroup of gesture modifiers. Modifiers are added directly or through the
 * inner modifier builders, whose addToSurface appends to the enclosing group and returns the
 * SurfaceBuilder so the chain continues there. The modifier builders are inner classes with
 * private constructors, so they can only be obtained from a SurfaceBuilder's new methods and
 * always feed that one group. getSurface returns the same group that all additions modify.
 */
package chart.builders;

import android.content.Context;

import modes.AxisDirection;
import modes.ScrollMode;

import chart.interaction2.ChartModifierApi;
import chart.interaction2.ChartModifierBase;
import chart.interaction2.FlingPanModifier;
import chart.interaction2.ModifierGroup;
import chart.interaction2.PinchZoomModifier;
import chart.interaction2.TapModifier;

public class SurfaceBuilder {

    private Context context;
    private ModifierGroup surface;

    public SurfaceBuilder(Context context) {
        this.context = context;
        this.surface = new ModifierGroup();
    }

    public ModifierGroup getSurface() {
        return surface;
    }

    /**
     * Appends without checking for duplicates, so a modifier added twice appears twice in the
     * children.
     */
    public SurfaceBuilder addModifier(ChartModifierApi modifier) {
        surface.getChildren().add(modifier);
        return this;
    }

    public SurfaceBuilder setName(String name) {
        surface.setTag(name);
        return this;
    }

    public SurfaceBuilder setClipping(boolean clipping) {
        // The clipping flag is stored through setAttached, the same call that setEnabled makes on
        // modifiers.
        surface.setAttached(clipping);
        return this;
    }

    public DefaultModifierBuilder newDefaultModifier() {
        return new DefaultModifierBuilder();
    }

    public ModifierWithAxisBuilder newModifierWithAxis() {
        return new ModifierWithAxisBuilder();
    }

    public ModifierWithStyleBuilder newModifierWithStyle() {
        return new ModifierWithStyleBuilder();
    }

    public abstract class ModifierBaseBuilder {

        protected final ChartModifierBase modifier;

        public ModifierBaseBuilder(ChartModifierBase modifier) {
            this.modifier = modifier;
        }

        public abstract ModifierBaseBuilder self();

        /**
         * Each call appends this builder's single modifier again, so calling it twice adds the
         * same object twice.
         */
        public SurfaceBuilder addToSurface() {
            return addModifier(modifier);
        }

        /**
         * Returns the base builder type, so subclass setters after it need a cast.
         */
        public ModifierBaseBuilder setEnabled(boolean enabled) {
            modifier.setAttached(enabled);
            return self();
        }
    }

    public class DefaultModifierBuilder extends ModifierBaseBuilder {

        private DefaultModifierBuilder() {
            super(new TapModifier());
        }

        @Override
        public DefaultModifierBuilder self() {
            return this;
        }
    }

    public class ModifierWithAxisBuilder extends ModifierBaseBuilder {

        private ModifierWithAxisBuilder() {
            super(new FlingPanModifier());
        }

        @Override
        public ModifierWithAxisBuilder self() {
            return this;
        }

        /**
         * These FlingPanModifier setters return the concrete builder, so they can be chained in
         * any order before addToSurface.
         */
        public ModifierWithAxisBuilder setAxis(ScrollMode y) {
            ((FlingPanModifier) modifier).setScrollMode(y);
            return this;
        }

        public ModifierWithAxisBuilder setLabelStyle(AxisDirection both) {
            ((FlingPanModifier) modifier).setAxisDirection(both);
            return this;
        }

        public ModifierWithAxisBuilder setAnimated(boolean invalidateEnabled) {
            ((FlingPanModifier) modifier).setInvalidateEnabled(invalidateEnabled);
            return this;
        }
    }

    public class ModifierWithStyleBuilder extends ModifierBaseBuilder {

        private ModifierWithStyleBuilder() {
            super(new PinchZoomModifier());
        }

        @Override
        public ModifierWithStyleBuilder self() {
            return this;
        }

        /**
         * Sets the pinch zoom's axis direction; nothing else on it is configurable here.
         */
        public ModifierWithStyleBuilder setStyle(AxisDirection axisDirection) {
            ((PinchZoomModifier) modifier).setAxisDirection(axisDirection);
            return this;
        }
    }

}
