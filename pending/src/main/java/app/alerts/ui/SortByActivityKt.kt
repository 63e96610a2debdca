/*
 * Builds a Compose screen for choosing an alert sort. SortContent wraps everything in
 * AppComposeTheme with the given themeMode and places a bar whose title is the
 * ResourceIds.sortTitle string and whose navigation action finishes the activity found from the
 * current Context. The body holds one card per entry of AlertSort.all(). Each card shows its
 * sort's description passed through deps.localizer() and sized from fontStyle, and its action
 * lambda hands that sort to viewModel.selectSort. Data moves down through nested lambdas that
 * capture context, activity, sorts, deps, fontStyle and viewModel, while each lambda carries its
 * own composer and changed flags. At the end the call registers a lambda that reruns SortContent
 * with the same four arguments.
 */
package app.alerts.ui

import a0.`b$$ExternalSyntheticOutline0`
import alerts.AlertSort
import android.content.Context
import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.platform.k0_2
import androidx.compose.ui.platform.z3_2
import app.core.AppDependencies
import app.crash.ResourceIds
import app.ui.banner.AppComposeTheme
import app.ui.banner.AppTheme
import f0.o0_2
import j0.g1_2
import j0.j2_2
import j0.k_2
import j0.m_2
import portfolio.FontStyleSettings
import t8.ThemeMode
import u8.LegalPageOpener

/**
 * Takes deps for localized labels, themeMode for AppComposeTheme, fontStyle for the label size and
 * viewModel for the selection. composer and changed are the per-call Compose parameters, and
 * changed is reused both for the theme flags and for the rerun lambda at the end.
 */
fun SortContent(
    deps: AppDependencies,
    themeMode: ThemeMode,
    fontStyle: FontStyleSettings,
    viewModel: SortViewModel,
    composer: k_2,
    changed: Int,
) {
    // From here on restartable, the value returned by composer.p with this key, is the composer
    // passed to D, to AppComposeTheme and to the rerun registration, in place of composer itself.
    val restartable = composer.p(-620328585)
    // Each m_2.Z call in this function sits under m_2.O() and passes the block's key, its changed
    // value, -1 and a label naming the function and a source position. A matching m_2.Y call, also
    // guarded by m_2.O(), closes the same block, so keep both halves together when editing a
    // block.
    if (m_2.O()) {
        m_2.Z(
            -620328585, changed, -1,
            "com.example.app.ui.screens.alerts.manage.SortContent (SortByActivity.kt:64)"
        )
    }
    // The value read with k0_2.g() is cast straight to Context, so a value of another type fails
    // here with a ClassCastException; context is later used for the title string.
    val context = restartable.D(k0_2.g()) as Context
    // activity is resolved once per call and captured by the navigation lambda, which calls finish
    // on it.
    val activity = LegalPageOpener.findActivity(context)
    // sorts is read once per call and shared by the item count, the content type lambda and the
    // per-item lookup, so all three see the same list. An empty list passes a count of zero to
    // scope.a.
    val sorts = AlertSort.all()
    // The trailing flag word is ((changed shr 3) and 14) or 48, because shr, and and or share one
    // precedence level and group left to right; for changed = 80 that is 80 shr 3 = 10, 10 and 14
    // = 10, then 10 or 48 = 58.
    AppComposeTheme(
        themeMode,
        q0.c_2.b(restartable, 2110242051, true) { composer2: k_2, changed2: Int ->
            if ((changed2 and 11) == 2 && composer2.s()) {
                // This branch runs only when changed2 and 11 equals 2 and composer2.s() returns
                // true: changed2 = 2 gives 2 and takes it, while changed2 = 3 gives 3 and falls
                // through to the body.
                composer2.B()
            } else {
                if (m_2.O()) {
                    m_2.Z(
                        2110242051, changed2, -1,
                        "com.example.app.ui.screens.alerts.manage.SortContent.<anonymous> (SortByActivity.kt:76)"
                    )
                }
                // f0.s0_2.a receives two content lambdas: one in third position that builds the
                // bar from title and navigationIcon, and one near the end that takes a y.a0_2
                // padding value for the list area. The trailing 384, 12582912 and 131067 are flag
                // words passed with them.
                f0.s0_2.a(
                    null,
                    null,
                    q0.c_2.b(
                        composer2,
                        238520990,
                        true
                    ) { composer3: k_2, changed3: Int ->
                        if ((changed3 and 11) == 2 && composer3.s()) {
                            composer3.B()
                        } else {
                            if (m_2.O()) {
                                m_2.Z(
                                    238520990, changed3, -1,
                                    "com.example.app.ui.screens.alerts.manage.SortContent.<anonymous>.<anonymous> (SortByActivity.kt:78)"
                                )
                            }
                            // title is a stored lambda, not run here; f0.c_2.b below receives it
                            // as its first argument. Its text comes from
                            // context.getString(ResourceIds.sortTitle), and its style starts from
                            // the theme's a() value with z1.b0_2.D.b() in fourth position.
                            val title = q0.c_2.b(
                                composer3,
                                664932706,
                                true
                            ) { titleComposer: k_2, titleChanged: Int ->
                                if ((titleChanged and 11) == 2 && titleComposer.s()) {
                                    titleComposer.B()
                                } else {
                                    if (m_2.O()) {
                                        m_2.Z(
                                            664932706, titleChanged, -1,
                                            "com.example.app.ui.screens.alerts.manage.SortContent.<anonymous>.<anonymous>.<anonymous> (SortByActivity.kt:80)"
                                        )
                                    }
                                    // The title string goes first, the style built by u1.h0_2.c
                                    // goes next to last before the composer, and 65534 is the
                                    // closing flag word; the label further down uses the same
                                    // f0.j1_2.b call.
                                    f0.j1_2.b(
                                        context.getString(ResourceIds.sortTitle), null, 0L, 0L, null, null, null, 0L,
                                        null, null, 0L, 0, false, 0, 0, null,
                                        u1.h0_2.c(
                                            o0_2.a.c(titleComposer, o0_2.b).a(), 0L, 0L, z1.b0_2.D.b(), null, null,
                                            null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null,
                                            262139, null
                                        ),
                                        titleComposer, 0, 0, 65534
                                    )
                                    if (m_2.O()) {
                                        m_2.Y()
                                    }
                                }
                                Unit
                            }
                            // navigationIcon is likewise only built here and passed third to
                            // f0.c_2.b. Its action lambda finishes activity, and
                            // SortByComposables.backIconLambda supplies the content.
                            val navigationIcon = q0.c_2.b(
                                composer3,
                                -1465001756,
                                true
                            ) { iconComposer: k_2, iconChanged: Int ->
                                if ((iconChanged and 11) == 2 && iconComposer.s()) {
                                    iconComposer.B()
                                } else {
                                    if (m_2.O()) {
                                        m_2.Z(
                                            -1465001756, iconChanged, -1,
                                            "com.example.app.ui.screens.alerts.manage.SortContent.<anonymous>.<anonymous>.<anonymous> (SortByActivity.kt:88)"
                                        )
                                    }
                                    f0.j0_2.a(
                                        { activity.finish() },
                                        null,
                                        false,
                                        null,
                                        SortByComposables.backIconLambda,
                                        iconComposer,
                                        24576,
                                        14
                                    )
                                    if (m_2.O()) {
                                        m_2.Y()
                                    }
                                }
                                Unit
                            }
                            // theme and themeKey are hoisted so the bar can read
                            // theme.a(composer3, themeKey) twice, taking j() for the fifth
                            // argument and g() for the sixth.
                            val theme = o0_2.a
                            val themeKey = o0_2.b
                            f0.c_2.b(
                                title, null, navigationIcon, null,
                                theme.a(composer3, themeKey).j(), theme.a(composer3, themeKey).g(), 0.0f,
                                composer3, 390, 74
                            )
                            if (m_2.O()) {
                                m_2.Y()
                            }
                        }
                        Unit
                    },
                    null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                    q0.c_2.b(
                        composer2,
                        1234953861,
                        true
                    ) { padding: y.a0_2, composer4: k_2, changed4: Int ->
                        val dirty4 = if ((changed4 and 14) == 0) {
                            (if (composer4.Q(padding)) 4 else 2) or changed4
                        } else {
                            changed4
                        }
                        // dirty4 adds 4 when composer4.Q(padding) is true or 2 when false, but
                        // only if changed4 has none of the bits in 14. The skip needs dirty4 and
                        // 91 to equal 18: changed4 = 16 with Q false gives dirty4 = 18 and
                        // matches, while Q true gives 20, masked to 16, so the body runs.
                        if ((dirty4 and 91) == 18 && composer4.s()) {
                            composer4.B()
                        } else {
                            if (m_2.O()) {
                                m_2.Z(
                                    1234953861, changed4, -1,
                                    "com.example.app.ui.screens.alerts.manage.SortContent.<anonymous>.<anonymous> (SortByActivity.kt:98)"
                                )
                            }
                            // c1 is read from the theme before the call and passed as f0.e1_2.a's
                            // third argument.
                            val c1 = o0_2.a.a(composer4, o0_2.b).c()
                            // The modifier chain starts from u0.h_2.w_3 and applies y.l0_2.m, then
                            // y.l0_2.i, then y.y_2.h with padding last, so the padding handed in
                            // by the outer lambda reaches the list area.
                            f0.e1_2.a(
                                y.y_2.h(
                                    y.l0_2.i(
                                        y.l0_2.m(u0.h_2.w_3, 0.0f, 1, null),
                                        0.0f, 1, null
                                    ), padding
                                ),
                                null,
                                c1,
                                0L,
                                null,
                                0.0f,
                                q0.c_2.b(
                                    composer4,
                                    -1330787639,
                                    true
                                ) { composer5: k_2, changed5: Int ->
                                    if ((changed5 and 11) == 2 && composer5.s()) {
                                        composer5.B()
                                    } else {
                                        if (m_2.O()) {
                                            m_2.Z(
                                                -1330787639, changed5, -1,
                                                "com.example.app.ui.screens.alerts.manage.SortContent.<anonymous>.<anonymous>.<anonymous> (SortByActivity.kt:105)"
                                            )
                                        }
                                        // z.f_2.a gets its item builder as the ninth argument;
                                        // that lambda declares all rows through a single scope.a
                                        // call.
                                        z.f_2.a(
                                            null, null, null, false, null, null, null, false,
                                            { scope: z.c0_2 ->
                                                // Items have no key and no content type
                                                val contentType: (Any?) -> Any? = { null }
                                                // scope.a gets sorts.size as the count, null in the
                                                // key slot, a content type lambda that maps every
                                                // index to null, and the row lambda. The row lambda
                                                // indexes sorts directly, so the count must stay
                                                // sorts.size to keep index inside the list.
                                                scope.a(
                                                    sorts.size,
                                                    null,
                                                    { index: Int -> contentType(sorts[index]) },
                                                    q0.c_2.c(
                                                        -632812321,
                                                        true
                                                    ) { itemScope: z.g_2, index: Int, composer6: k_2, changed6: Int ->
                                                        var dirty6 = if ((changed6 and 14) == 0) {
                                                            changed6 or (if (composer6.Q(itemScope)) 4 else 2)
                                                        } else {
                                                            changed6
                                                        }
                                                        // dirty6 packs two fields: 4 or 2 from
                                                        // composer6.Q(itemScope), set when changed6 and 14
                                                        // is zero, and 32 or 16 from composer6.i(index), set
                                                        // when changed6 and 112 is zero. unchangedIndex
                                                        // holds 16 for the later sort check.
                                                        val unchangedIndex = 16
                                                        if ((changed6 and 112) == 0) {
                                                            dirty6 = dirty6 or (if (composer6.i(index)) 32 else 16)
                                                        }
                                                        // The row is skipped only when dirty6 and 731 equals
                                                        // 146 and composer6.s() is true. With changed6 = 128
                                                        // and both checks false, dirty6 = 128 or 2 or 16 =
                                                        // 146, which matches; if Q(itemScope) is true
                                                        // instead, dirty6 = 148, which masks to 144, so the
                                                        // row runs.
                                                        if ((dirty6 and 731) == 146 && composer6.s()) {
                                                            composer6.B()
                                                        } else {
                                                            if (m_2.O()) {
                                                                m_2.Z(
                                                                    -632812321, dirty6, -1,
                                                                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                                                                )
                                                            }
                                                            // sort is fetched from the shared list by position,
                                                            // so the card, its label and the selectSort call all
                                                            // refer to the same entry.
                                                            val sort = sorts[index]
                                                            // itemDirty keeps only the bits of dirty6 under 14.
                                                            // sortDirty then adds 32 when composer6.Q(sort)
                                                            // returns true, or unchangedIndex, 16, when it
                                                            // returns false.
                                                            val itemDirty = dirty6 and 14
                                                            val sortDirty = if ((itemDirty and 112) == 0) {
                                                                itemDirty or (if (composer6.Q(sort)) 32 else unchangedIndex)
                                                            } else {
                                                                itemDirty
                                                            }
                                                            if ((sortDirty and 721) == 144 && composer6.s()) {
                                                                composer6.B()
                                                            } else {
                                                                // shape and cardColor are computed on every run of
                                                                // this row, from h2.h_2.k(8) and from the theme's
                                                                // n() value.
                                                                val shape = c0.g_2.c(h2.h_2.k(8))
                                                                val cardColor = o0_2.a.a(composer6, o0_2.b).n()
                                                                val companion = u0.h_2.w_3
                                                                // AppTheme.padding() is read three times for
                                                                // cardModifier, once through top and twice inline,
                                                                // with 0.0f as the fourth value and 8 as the flag
                                                                // word.
                                                                val top = AppTheme.padding()
                                                                val cardModifier = y.y_2.m(
                                                                    companion, AppTheme.padding(), top,
                                                                    AppTheme.padding(), 0.0f, 8, null
                                                                )
                                                                // The first argument captures this row's sort, so
                                                                // the card at index 1 calls
                                                                // viewModel.selectSort(sorts[1]). false, shape and
                                                                // cardColor fill the third, fourth and fifth slots.
                                                                f0.h_2.b(
                                                                    { viewModel.selectSort(sort) },
                                                                    cardModifier, false, shape, cardColor, 0L, null,
                                                                    0.0f, null,
                                                                    q0.c_2.b(
                                                                        composer6,
                                                                        -359097160,
                                                                        true
                                                                    ) { composer7: k_2, changed7: Int ->
                                                                        if ((changed7 and 11) == 2 && composer7.s()) {
                                                                            composer7.B()
                                                                        } else {
                                                                            if (m_2.O()) {
                                                                                m_2.Z(
                                                                                    -359097160, changed7, -1,
                                                                                    "com.example.app.ui.screens.alerts.manage.SortContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SortByActivity.kt:120)"
                                                                                )
                                                                            }
                                                                            val rowCompanion = u0.h_2.w_3
                                                                            val columnModifier =
                                                                                y.l0_2.k(rowCompanion, 0.0f, 1, null)
                                                                            val verticalArrangement = y.c_2.a.b()
                                                                            val horizontalAlignment = u0.b_2.a.b()
                                                                            // The column is set up in a fixed order: e with one
                                                                            // key, then the measure policy from
                                                                            // verticalArrangement and horizontalAlignment, then
                                                                            // e with a second key, then density, layoutDirection
                                                                            // and viewConfiguration read through composer7.D and
                                                                            // cast to their types.
                                                                            composer7.e(-483455358)
                                                                            val measurePolicy = y.l_2.a(
                                                                                verticalArrangement,
                                                                                horizontalAlignment,
                                                                                composer7,
                                                                                54
                                                                            )
                                                                            composer7.e(-1323940314)
                                                                            val density =
                                                                                composer7.D(c1_2.d()) as h2.e_2
                                                                            val layoutDirection =
                                                                                composer7.D(c1_2.g()) as h2.p_2
                                                                            val viewConfiguration =
                                                                                composer7.D(c1_2.i()) as z3_2
                                                                            val nodeCompanion = o1.g_2.s
                                                                            val nodeFactory = nodeCompanion.a()
                                                                            val skippableContent =
                                                                                m1.t_2.a(columnModifier)
                                                                            // If composer7.v() is not a j0.f_2, j0.i_2.c() is
                                                                            // called before the node is created.
                                                                            if (composer7.v() !is j0.f_2) {
                                                                                j0.i_2.c()
                                                                            }
                                                                            // Emit the column's layout node
                                                                            composer7.r()
                                                                            // composer7.m() picks the path: true creates the
                                                                            // node through u(nodeFactory), while false calls H()
                                                                            // instead.
                                                                            if (composer7.m()) {
                                                                                composer7.u(nodeFactory)
                                                                            } else {
                                                                                composer7.H()
                                                                            }
                                                                            composer7.t()
                                                                            val updater = j2_2.a(composer7)
                                                                            // The inner b$$ExternalSyntheticOutline0.m call
                                                                            // takes nodeCompanion, the updater and the
                                                                            // measurePolicy, density, layoutDirection and
                                                                            // viewConfiguration values. Its result and
                                                                            // skippableContent then go to the outer call
                                                                            // together with two numeric keys.
                                                                            `b$$ExternalSyntheticOutline0`.m(
                                                                                0, skippableContent,
                                                                                `b$$ExternalSyntheticOutline0`.m(
                                                                                    nodeCompanion, updater,
                                                                                    measurePolicy, updater, density,
                                                                                    updater, layoutDirection, updater,
                                                                                    viewConfiguration, composer7,
                                                                                    composer7
                                                                                ),
                                                                                composer7, 2058660585, -1163856341
                                                                            )
                                                                            val columnScope = y.n_2.a
                                                                            // label is localized on every run of this lambda
                                                                            // from sort.getEnumDescription(), so a different
                                                                            // deps.localizer() result is picked up on the next
                                                                            // run.
                                                                            val label = deps.localizer()
                                                                                .localize(sort.getEnumDescription())
                                                                            val textAlign = f2.h_2.b.a()
                                                                            val theme = o0_2.a
                                                                            val themeKey = o0_2.b
                                                                            val textColor =
                                                                                theme.a(composer7, themeKey).e()
                                                                            // labelStyle starts from theme.c(composer7,
                                                                            // themeKey).d() and sets the third argument to
                                                                            // fontStyle.fontSize(), so the label size follows
                                                                            // fontStyle. 262141 is the flag word passed with
                                                                            // these arguments.
                                                                            val labelStyle = u1.h0_2.c(
                                                                                theme.c(composer7, themeKey).d(), 0L,
                                                                                fontStyle.fontSize(), null, null,
                                                                                null, null, null, 0L, null, null,
                                                                                null, 0L, null, null, null, null, 0L,
                                                                                null, 262141, null
                                                                            )
                                                                            // The label combines textColor from the theme's e()
                                                                            // value, a modifier from y.y_2.i with
                                                                            // AppTheme.padding(), the textAlign value wrapped by
                                                                            // f2.h_2.g, and labelStyle.
                                                                            f0.j1_2.b(
                                                                                label,
                                                                                y.y_2.i(
                                                                                    rowCompanion,
                                                                                    AppTheme.padding()
                                                                                ),
                                                                                textColor, 0L, null, null, null, 0L,
                                                                                null, f2.h_2.g(textAlign), 0L, 0,
                                                                                false, 0, 0, null, labelStyle,
                                                                                composer7, 48, 0, 65016
                                                                            )
                                                                            // After the label, the column ends with N, N, O, N,
                                                                            // N in this exact order. When adding content inside
                                                                            // the column, place new calls before these lines and
                                                                            // keep the sequence unchanged.
                                                                            composer7.N()
                                                                            composer7.N()
                                                                            composer7.O()
                                                                            composer7.N()
                                                                            composer7.N()
                                                                            if (m_2.O()) {
                                                                                m_2.Y()
                                                                            }
                                                                        }
                                                                        Unit
                                                                    },
                                                                    composer6, 805306368, 484
                                                                )
                                                            }
                                                            // This Y closes the Z opened for this row at the top
                                                            // of the else branch, after the card has been built.
                                                            if (m_2.O()) {
                                                                m_2.Y()
                                                            }
                                                        }
                                                        Unit
                                                    }
                                                )
                                                Unit
                                            },
                                            composer5,
                                            0,
                                            255
                                        )
                                        if (m_2.O()) {
                                            m_2.Y()
                                        }
                                    }
                                    Unit
                                },
                                composer4,
                                1572864,
                                58
                            )
                            if (m_2.O()) {
                                m_2.Y()
                            }
                        }
                        Unit
                    },
                    composer2,
                    384,
                    12582912,
                    131067
                )
                if (m_2.O()) {
                    m_2.Y()
                }
            }
            Unit
        }, restartable, changed shr 3 and 14 or 48
    )
    if (m_2.O()) {
        m_2.Y()
    }
    // restartable.x() may return null, in which case nothing is registered. Otherwise its a call
    // receives a lambda that calls SortContent again with deps, themeMode, fontStyle, viewModel,
    // the new composer and g1_2.a(changed or 1).
    val scopeUpdate = restartable.x()
    if (scopeUpdate != null) {
        // changed or 1 sets the lowest bit and keeps the rest: changed = 80 becomes 81 before it
        // is passed to g1_2.a.
        scopeUpdate.a { composer6: k_2, changed6: Int ->
            SortContent(
                deps,
                themeMode,
                fontStyle,
                viewModel,
                composer6,
                g1_2.a(changed or 1)
            )
        }
    }
}
