/*
 * Reads the value for k0_2.g() from the composer, casts it to an Android Context and returns that
 * context's Resources. When m_2.O() is true, the work sits between m_2.Z, which gets the $changed
 * flags, and m_2.Y.
 */
package app.resources3;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.k0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import j0.k_2;
import j0.m_2;

public abstract class ResourcesKt {
    @NotNull
    public static final Resources resources(@Nullable k_2 $composer, int $changed) {
        if (m_2.O())
            m_2.Z(1554054999, $changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:30)");
        $composer.D(k0_2.f());
        Object context = $composer.D(k0_2.g());
        // The cast throws ClassCastException if the composer supplies anything other than a
        // Context.
        Resources resources = ((Context) context).getResources();
        if (m_2.O())
            m_2.Y();
        return resources;
    }
}
