/*
 * Binds an already built screen whose root is a SwipeRefreshLayout and collects typed references
 * to forty-five child views plus the root. bind searches for each child by its ViewIds constant in
 * one fixed order, and no inflate method exists. If every child is found, it calls the private
 * constructor, which stores each view in a final field of the same name. At the first child that
 * is absent, it stops and throws a NullPointerException naming that child's resource ID. The root
 * is cast to SwipeRefreshLayout partway through the chain and serves as both getRoot and
 * refreshLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

/**
 * 名称：RefreshScreenBinding
 * 说明：视图绑定名：自动通过 ID 关联
 * */
public final class RefreshScreenBinding implements ViewBinding {
  /**
   * bind passes the same SwipeRefreshLayout here and to refreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Found by ViewIds.headerTextId in the first lookup of bind, so its absence is reported ahead of
   * any other missing view.
   */
  @NonNull
  public final AppCompatTextView headerText;

  /**
   * Found by ViewIds.detailTextId, second in the lookup order. A view under that ID that is not an
   * AppCompatTextView makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView detailText;

  /**
   * Found by ViewIds.footerTextId, third in the lookup order of bind.
   */
  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Found by ViewIds.captionTextId, fourth in the lookup order of bind.
   */
  @NonNull
  public final AppCompatTextView captionText;

  /**
   * Found by ViewIds.topPanelId, fifth in order. Unlike the text fields, it has to be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout topPanel;

  /**
   * Found by ViewIds.menuButtonId, sixth in order. It has to be an AppCompatImageButton.
   */
  @NonNull
  public final AppCompatImageButton menuButton;

  /**
   * Found by ViewIds.sortSpinnerId, seventh in order. It has to be an AppCompatSpinner.
   */
  @NonNull
  public final AppCompatSpinner sortSpinner;

  /**
   * Found by ViewIds.loadingBarId, eighth in order. Any ProgressBar or subclass passes the typed
   * assignment.
   */
  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Found by ViewIds.emptyTextId, ninth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Found by ViewIds.bottomPanelId, tenth in order. Like topPanel, it has to be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bottomPanel;

  /**
   * Found by ViewIds.hintTextId, eleventh in the lookup order.
   */
  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Found by ViewIds.footerRowId, twelfth in order. It has to be a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat footerRow;

  /**
   * Found by ViewIds.countTextId, thirteenth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView countText;

  /**
   * Found by ViewIds.totalTextId, fourteenth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView totalText;

  /**
   * Found by ViewIds.summaryRowId, fifteenth in order. It has to be a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat summaryRow;

  /**
   * Found by ViewIds.rateTextId, sixteenth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView rateText;

  /**
   * Found by ViewIds.rankTextId, seventeenth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView rankText;

  /**
   * Found by ViewIds.periodTextId, eighteenth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView periodText;

  /**
   * Found by ViewIds.chartFrameId, nineteenth in order. Any FrameLayout or subclass is accepted.
   */
  @NonNull
  public final FrameLayout chartFrame;

  /**
   * Found by ViewIds.infoRowId, twentieth in order. It has to be a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat infoRow;

  /**
   * Found by ViewIds.valueTextId, twenty-first in the lookup order.
   */
  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Found by ViewIds.unitTextId, twenty-second in the lookup order.
   */
  @NonNull
  public final AppCompatTextView unitText;

  /**
   * Found by ViewIds.graphFrameId, twenty-third in order. It has to be a FrameLayout like
   * chartFrame.
   */
  @NonNull
  public final FrameLayout graphFrame;

  /**
   * Found by ViewIds.minTextId, twenty-fourth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView minText;

  /**
   * Found by ViewIds.maxTextId, twenty-fifth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView maxText;

  /**
   * Found by ViewIds.avgTextId, twenty-sixth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView avgText;

  /**
   * Found by ViewIds.stdTextId, the twenty-seventh lookup and the last one before bind casts the
   * root.
   */
  @NonNull
  public final AppCompatTextView stdText;

  /**
   * Not looked up. bind casts the root itself after stdText is found and passes that object both
   * here and as rootView, so this is the same view getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Found by ViewIds.detailRowId, the first lookup after the root cast. It has to be a
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat detailRow;

  /**
   * Found by ViewIds.startTextId, twenty-ninth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView startText;

  /**
   * Found by ViewIds.endTextId, thirtieth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView endText;

  /**
   * Found by ViewIds.tagRowId, thirty-first in order. It has to be a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat tagRow;

  /**
   * Found by ViewIds.badgeTextId, thirty-second in the lookup order.
   */
  @NonNull
  public final AppCompatTextView badgeText;

  /**
   * Found by ViewIds.badgeLabelId, thirty-third in the lookup order.
   */
  @NonNull
  public final AppCompatTextView badgeLabel;

  /**
   * Found by ViewIds.statusRowId, thirty-fourth in order. It has to be a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat statusRow;

  /**
   * Found by ViewIds.statusTextId, thirty-fifth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Found by ViewIds.statusLabelId, thirty-sixth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView statusLabel;

  /**
   * Found by ViewIds.timeTextId, thirty-seventh in the lookup order.
   */
  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Found by ViewIds.dateTextId, thirty-eighth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView dateText;

  /**
   * Found by ViewIds.actionRowId, thirty-ninth in order. It has to be a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat actionRow;

  /**
   * Found by ViewIds.actionTextId, fortieth in the lookup order.
   */
  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Found by ViewIds.legendRowId, forty-first in order. It has to be a LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat legendRow;

  /**
   * Found by ViewIds.legendTextId, forty-second in the lookup order.
   */
  @NonNull
  public final AppCompatTextView legendText;

  /**
   * Found by ViewIds.legendLabelId, forty-third in the lookup order.
   */
  @NonNull
  public final AppCompatTextView legendLabel;

  /**
   * Found by ViewIds.confirmButtonId, forty-fourth in order. It has to be an AppCompatButton.
   */
  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * Found by ViewIds.footnoteTextId, the forty-fifth and last lookup. The binding is constructed
   * only once it is found.
   */
  @NonNull
  public final AppCompatTextView footnoteText;

  /**
   * Parameters follow bind's lookup order, with refreshLayout placed between stdText and
   * detailRow. bind is the only caller, so every argument has already passed its null check.
   */
  private RefreshScreenBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView captionText,
      @NonNull RelativeLayout topPanel, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatSpinner sortSpinner, @NonNull ProgressBar loadingBar,
      @NonNull AppCompatTextView emptyText, @NonNull RelativeLayout bottomPanel,
      @NonNull AppCompatTextView hintText, @NonNull LinearLayoutCompat footerRow,
      @NonNull AppCompatTextView countText, @NonNull AppCompatTextView totalText,
      @NonNull LinearLayoutCompat summaryRow, @NonNull AppCompatTextView rateText,
      @NonNull AppCompatTextView rankText, @NonNull AppCompatTextView periodText,
      @NonNull FrameLayout chartFrame, @NonNull LinearLayoutCompat infoRow,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView unitText,
      @NonNull FrameLayout graphFrame, @NonNull AppCompatTextView minText,
      @NonNull AppCompatTextView maxText, @NonNull AppCompatTextView avgText,
      @NonNull AppCompatTextView stdText, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayoutCompat detailRow, @NonNull AppCompatTextView startText,
      @NonNull AppCompatTextView endText, @NonNull LinearLayoutCompat tagRow,
      @NonNull AppCompatTextView badgeText, @NonNull AppCompatTextView badgeLabel,
      @NonNull LinearLayoutCompat statusRow, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView statusLabel, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView dateText, @NonNull LinearLayoutCompat actionRow,
      @NonNull AppCompatTextView actionText, @NonNull LinearLayoutCompat legendRow,
      @NonNull AppCompatTextView legendText, @NonNull AppCompatTextView legendLabel,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatTextView footnoteText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.captionText = captionText;
    this.topPanel = topPanel;
    this.menuButton = menuButton;
    this.sortSpinner = sortSpinner;
    this.loadingBar = loadingBar;
    this.emptyText = emptyText;
    this.bottomPanel = bottomPanel;
    this.hintText = hintText;
    this.footerRow = footerRow;
    this.countText = countText;
    this.totalText = totalText;
    this.summaryRow = summaryRow;
    this.rateText = rateText;
    this.rankText = rankText;
    this.periodText = periodText;
    this.chartFrame = chartFrame;
    this.infoRow = infoRow;
    this.valueText = valueText;
    this.unitText = unitText;
    this.graphFrame = graphFrame;
    this.minText = minText;
    this.maxText = maxText;
    this.avgText = avgText;
    this.stdText = stdText;
    this.refreshLayout = refreshLayout;
    this.detailRow = detailRow;
    this.startText = startText;
    this.endText = endText;
    this.tagRow = tagRow;
    this.badgeText = badgeText;
    this.badgeLabel = badgeLabel;
    this.statusRow = statusRow;
    this.statusText = statusText;
    this.statusLabel = statusLabel;
    this.timeText = timeText;
    this.dateText = dateText;
    this.actionRow = actionRow;
    this.actionText = actionText;
    this.legendRow = legendRow;
    this.legendText = legendText;
    this.legendLabel = legendLabel;
    this.confirmButton = confirmButton;
    this.footnoteText = footnoteText;
  }

  /**
   * Returns the SwipeRefreshLayout handed to bind, which is also the refreshLayout field.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a tree that already exists. ViewBindings.findChildViewById searches beneath rootView
   * for each ID, so children may sit at any depth below it.
   */
  @NonNull
  public static RefreshScreenBinding bind(@NonNull View rootView) {

    // id is overwritten before every search. Whichever lookup returns null leaves id naming its
    // view when control falls past the nested ifs to the end of the labeled block, so no explicit
    // break is needed.
    int id;
    missingId: {
      id = ViewIds.headerTextId;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      // Each if guards the whole rest of the chain. A single null ends the method with an
      // exception, and the views already found are discarded.
      if (headerText != null) {
        id = ViewIds.detailTextId;
        AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
        if (detailText != null) {
          id = ViewIds.footerTextId;
          AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
          if (footerText != null) {
            id = ViewIds.captionTextId;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText != null) {
              id = ViewIds.topPanelId;
              RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
              if (topPanel != null) {
                id = ViewIds.menuButtonId;
                AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
                if (menuButton != null) {
                  id = ViewIds.sortSpinnerId;
                  AppCompatSpinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
                  if (sortSpinner != null) {
                    id = ViewIds.loadingBarId;
                    // Worked case: if the layout lacks this view, the eighth lookup returns null
                    // and id keeps ViewIds.loadingBarId. The exception names that resource even if
                    // emptyText and later views are also missing.
                    ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                    if (loadingBar != null) {
                      id = ViewIds.emptyTextId;
                      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
                      if (emptyText != null) {
                        id = ViewIds.bottomPanelId;
                        RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
                        if (bottomPanel != null) {
                          id = ViewIds.hintTextId;
                          AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
                          if (hintText != null) {
                            id = ViewIds.footerRowId;
                            LinearLayoutCompat footerRow = ViewBindings.findChildViewById(rootView, id);
                            if (footerRow != null) {
                              id = ViewIds.countTextId;
                              AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
                              if (countText != null) {
                                id = ViewIds.totalTextId;
                                AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id);
                                if (totalText != null) {
                                  id = ViewIds.summaryRowId;
                                  LinearLayoutCompat summaryRow = ViewBindings.findChildViewById(rootView, id);
                                  if (summaryRow != null) {
                                    id = ViewIds.rateTextId;
                                    AppCompatTextView rateText = ViewBindings.findChildViewById(rootView, id);
                                    if (rateText != null) {
                                      id = ViewIds.rankTextId;
                                      AppCompatTextView rankText = ViewBindings.findChildViewById(rootView, id);
                                      if (rankText != null) {
                                        id = ViewIds.periodTextId;
                                        AppCompatTextView periodText = ViewBindings.findChildViewById(rootView, id);
                                        if (periodText != null) {
                                          id = ViewIds.chartFrameId;
                                          // A view with this ID that is not a FrameLayout throws
                                          // ClassCastException here rather than being reported as
                                          // missing.
                                          FrameLayout chartFrame = ViewBindings.findChildViewById(rootView, id);
                                          if (chartFrame != null) {
                                            id = ViewIds.infoRowId;
                                            LinearLayoutCompat infoRow = ViewBindings.findChildViewById(rootView, id);
                                            if (infoRow != null) {
                                              id = ViewIds.valueTextId;
                                              AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
                                              if (valueText != null) {
                                                id = ViewIds.unitTextId;
                                                AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
                                                if (unitText != null) {
                                                  id = ViewIds.graphFrameId;
                                                  FrameLayout graphFrame = ViewBindings.findChildViewById(rootView, id);
                                                  if (graphFrame != null) {
                                                    id = ViewIds.minTextId;
                                                    AppCompatTextView minText = ViewBindings.findChildViewById(rootView, id);
                                                    if (minText != null) {
                                                      id = ViewIds.maxTextId;
                                                      AppCompatTextView maxText = ViewBindings.findChildViewById(rootView, id);
                                                      if (maxText != null) {
                                                        id = ViewIds.avgTextId;
                                                        AppCompatTextView avgText = ViewBindings.findChildViewById(rootView, id);
                                                        if (avgText != null) {
                                                          id = ViewIds.stdTextId;
                                                          AppCompatTextView stdText = ViewBindings.findChildViewById(rootView, id);
                                                          if (stdText != null) {
                                                            // The root cast comes only after twenty-seven
                                                            // lookups succeed. A root that is not a
                                                            // SwipeRefreshLayout but also lacks one of those
                                                            // earlier children is reported as a missing ID, not
                                                            // as a ClassCastException.
                                                            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
                                                            id = ViewIds.detailRowId;
                                                            LinearLayoutCompat detailRow = ViewBindings.findChildViewById(rootView, id);
                                                            if (detailRow != null) {
                                                              id = ViewIds.startTextId;
                                                              AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
                                                              if (startText != null) {
                                                                id = ViewIds.endTextId;
                                                                AppCompatTextView endText = ViewBindings.findChildViewById(rootView, id);
                                                                if (endText != null) {
                                                                  id = ViewIds.tagRowId;
                                                                  LinearLayoutCompat tagRow = ViewBindings.findChildViewById(rootView, id);
                                                                  if (tagRow != null) {
                                                                    id = ViewIds.badgeTextId;
                                                                    AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (badgeText != null) {
                                                                      id = ViewIds.badgeLabelId;
                                                                      AppCompatTextView badgeLabel = ViewBindings.findChildViewById(rootView, id);
                                                                      if (badgeLabel != null) {
                                                                        id = ViewIds.statusRowId;
                                                                        LinearLayoutCompat statusRow = ViewBindings.findChildViewById(rootView, id);
                                                                        if (statusRow != null) {
                                                                          id = ViewIds.statusTextId;
                                                                          AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                          if (statusText != null) {
                                                                            id = ViewIds.statusLabelId;
                                                                            AppCompatTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
                                                                            if (statusLabel != null) {
                                                                              id = ViewIds.timeTextId;
                                                                              AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                                              if (timeText != null) {
                                                                                id = ViewIds.dateTextId;
                                                                                AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (dateText != null) {
                                                                                  id = ViewIds.actionRowId;
                                                                                  LinearLayoutCompat actionRow = ViewBindings.findChildViewById(rootView, id);
                                                                                  if (actionRow != null) {
                                                                                    id = ViewIds.actionTextId;
                                                                                    AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (actionText != null) {
                                                                                      id = ViewIds.legendRowId;
                                                                                      LinearLayoutCompat legendRow = ViewBindings.findChildViewById(rootView, id);
                                                                                      if (legendRow != null) {
                                                                                        id = ViewIds.legendTextId;
                                                                                        AppCompatTextView legendText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (legendText != null) {
                                                                                          id = ViewIds.legendLabelId;
                                                                                          AppCompatTextView legendLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                          if (legendLabel != null) {
                                                                                            id = ViewIds.confirmButtonId;
                                                                                            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (confirmButton != null) {
                                                                                              id = ViewIds.footnoteTextId;
                                                                                              AppCompatTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
                                                                                              if (footnoteText != null) {
                                                                                                // refreshLayout is passed twice, once as the root
                                                                                                // and once as the public field, so both refer to one
                                                                                                // view.
                                                                                                return new RefreshScreenBinding(refreshLayout, headerText, detailText, footerText, captionText, topPanel, menuButton, sortSpinner, loadingBar, emptyText, bottomPanel, hintText, footerRow, countText, totalText, summaryRow, rateText, rankText, periodText, chartFrame, infoRow, valueText, unitText, graphFrame, minText, maxText, avgText, stdText, refreshLayout, detailRow, startText, endText, tagRow, badgeText, badgeLabel, statusRow, statusText, statusLabel, timeText, dateText, actionRow, actionText, legendRow, legendText, legendLabel, confirmButton, footnoteText);
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the stored ID into its
    // package-qualified name, and an ID the resources do not know would make it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
