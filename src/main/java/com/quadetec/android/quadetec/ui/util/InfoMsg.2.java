package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.AnimRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 報價資訊方塊
 */
public class InfoMsg extends LinearLayout {
    List<View> items = new ArrayList<View>();

    InfoDisplayMode infoType = InfoDisplayMode.BSD_STOCK;
    private int channelNumber = 0;
    private boolean isIndex = false;
    private boolean isHongKong = false;
    Integer sectorId = 0;
    private boolean best5Locked = false;

    private boolean animated = false;

    // touch tracking state: 1 = idle, 2 = swipe in progress
    int pageIndex = 1;
    // double-tap detection
    boolean tapped = false;
    boolean singleTapPending = false;
    float downX;
    float upX;
    float downY;
    float lastY;

    private ProductType productType;
    static ProductType currentMarket = ProductType.Stock;
    static String symbols;
    private String market;
    Activity activity;

    Activity mactivity;

    /**
     * Rebuilds the list of info panels for the symbol currently selected in the portfolio. isStano
     * filters by product: -1 accepts any symbol, 0 accepts only stocks and 1 accepts only futures.
     * The panel order depends on the market code, the product type, the region and the layout
     * flag. When a symbol is found, every branch that builds panels clears the list first, so no
     * panels from an earlier call are kept.
     */
    public void populateItems(Activity activity,
                              boolean isAnimated, int isStano) {
        mactivity = activity;
        this.setOrientation(LinearLayout.VERTICAL);
        animated = isAnimated;
        // This is static, so every instance shares the last symbol read here. A later call from
        // another instance replaces it.
        symbols = PortfolioManager.getCurrentSymbol();
        // This can return null when the symbol is unknown. A null result counts as a match below
        // and skips the whole type-specific block.
        CommodityData targetData = CommodityData.securitiesStore
                .setName(symbols);

        // A type filter of 0 or 1 rejects every other product type. For example, an index with
        // isStano 0 leaves isMatch false.
        boolean isMatch = false;
        if (isStano == -1 || targetData == null) {
            isMatch = true;
        } else {
            if (targetData.getType() == ProductType.Stock && isStano == 0) {
                isMatch = true;
            } else if (targetData.getType() == ProductType.Future && isStano == 1) {
                isMatch = true;
            }
        }

        // A missing or empty symbol, or a type mismatch, stops here when the panel is not
        // animated. When it is animated, a single Best5 panel is built instead. That panel is
        // replaced below whenever targetData is non-null, because each branch there clears the
        // list again.
        if (symbols == null
                || symbols.compareTo("") == 0 || !isMatch) {
            // no matching symbol: return unless animated
            if (!isAnimated) {
                return;
            }
            // Only a futures target keeps the Future type here. A null target, or any other type,
            // falls back to Stock.
            if (targetData != null && targetData.getType() == ProductType.Future)
                productType = ProductType.Future;
            else
                productType = ProductType.Stock;

            infoType = InfoDisplayMode.Best5;
            items.clear();
            items.add(InfoMsg.this.createView(InfoDisplayMode.Best5));
        }

        if (targetData != null) {
            // currentMarket is static and shared with the touch handler. Swipes are ignored while
            // it is null.
            currentMarket = targetData.getType();
            productType = currentMarket;

            // isIndex is only ever set to true here and is not cleared on a later call.
            if (targetData.getType() == ProductType.Index
                    || targetData.getType() == ProductType.MarketIndex) {
                isIndex = true;
            }

            // Each market code check below calls equals on this value, so getCode is expected to
            // return a non-null code.
            market = targetData.getCode();
            if (market.equals("HK"))
                isHongKong = true;
            sectorId = targetData.getSectorId();

            // This clears the view hierarchy, while the items list is cleared separately in each
            // branch. The two must both be reset before the panels are rebuilt.
            removeAllViews();

            if (productType != null) {
                // For TW, the Stock and Future branches check isAnimated. When animated, they add
                // at most the Best5 panel.
                if (market.equals("TW")) {
                    if (productType == ProductType.Stock) {
                        items.clear();
                        // Outside the Taiwan region the panels go BSD, OHL, W52. Inside the region
                        // they go OHL, BSD, W52, Best5, Sector. W52 is dropped under the LPCB
                        // layout.
                        if (!isAnimated) {
                            if (!Quadetec.isTaiwanRegion()) {
                                productType = ProductType.Stock;
                                infoType = InfoDisplayMode.BSD_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                                infoType = InfoDisplayMode.OHL_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = InfoDisplayMode.W52_STOCK;
                                    items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                                }
                            } else {
                                productType = ProductType.Stock;
                                infoType = InfoDisplayMode.OHL_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                                infoType = InfoDisplayMode.BSD_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = InfoDisplayMode.W52_STOCK;
                                    items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                                }
                                infoType = InfoDisplayMode.Best5;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.Best5));
                                infoType = InfoDisplayMode.Sector;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.Sector));
                            }
                        } else {
                            // An animated TW stock outside the Taiwan region ends with an empty
                            // list.
                            if (Quadetec.isTaiwanRegion()) {
                                infoType = InfoDisplayMode.Best5;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.Best5));
                            }
                        }
                    } else if (productType == ProductType.MarketIndex) {
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = InfoDisplayMode.BSD_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_INDEX));
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        } else {
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.OHL_INDEX));
                            infoType = InfoDisplayMode.BSD_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Index) {
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        } else {
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.OHL_INDEX));

                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Forex) {
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = InfoDisplayMode.BSD_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                            infoType = InfoDisplayMode.OHL_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        } else {
                            infoType = InfoDisplayMode.BSD_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                            infoType = InfoDisplayMode.OHL_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Future) {
                        items.clear();
                        if (!isAnimated) {
                            // TW futures outside the Taiwan region get no panels when not
                            // animated.
                            if (Quadetec.isTaiwanRegion()) {
                                infoType = InfoDisplayMode.BSD_INDEX;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.BSD_STOCK));

                                infoType = InfoDisplayMode.OHL_INDEX;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.OHL_STOCK));
                                //將貨較資料加入畫面中
                                infoType = InfoDisplayMode.INFO_FUTURE;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.INFO_FUTURE));
                                //將BEST5加入畫面中
                                infoType = InfoDisplayMode.Best5;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.Best5));

                                // spread chart, only when a futures index symbol is set
                                String futuresIndexSymbol = DataUtils.getFutureIndexSymbol();
                                if (!futuresIndexSymbol.equals("")) {
                                    infoType = InfoDisplayMode.SpreadChart;
                                    items.add(InfoMsg
                                            .this.createView(InfoDisplayMode.SpreadChart));
                                }
                            }
                        } else {
                            if (Quadetec.isTaiwanRegion()) {
                                infoType = InfoDisplayMode.Best5;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.Best5));
                            }
                        }
                    } else {
                        // Other TW product types only get panels inside the Taiwan region.
                        // Elsewhere the list stays empty after removeAllViews.
                        if (Quadetec.isTaiwanRegion()) {
                            items.clear();

                            // Unknown product types are then treated as Stock for the swipe
                            // handler and for later refreshes.
                            productType = ProductType.Stock;
                            infoType = InfoDisplayMode.OHL_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                            infoType = InfoDisplayMode.BSD_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                            infoType = InfoDisplayMode.W52_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                            infoType = InfoDisplayMode.Best5;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.Best5));
                            infoType = InfoDisplayMode.Sector;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.Sector));
                        }
                    }
                } else if (market.equals("SZ") || market.equals("SS") || market.equals("HK")) {
                    if (productType == ProductType.Stock) {
                        items.clear();
                        if (!isAnimated) {

                            productType = ProductType.Stock;
                            infoType = InfoDisplayMode.OHL_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                            infoType = InfoDisplayMode.BSD_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                            }
                            infoType = InfoDisplayMode.Best5;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.Best5));
                            infoType = InfoDisplayMode.Sector;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.Sector));
                        }

                    } else if (productType == ProductType.MarketIndex) {
                        items.clear();
                        infoType = InfoDisplayMode.OHL_INDEX;
                        items.add(InfoMsg
                                .this.createView(InfoDisplayMode.OHL_INDEX));
                        infoType = InfoDisplayMode.BSD_INDEX;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_INDEX));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = InfoDisplayMode.W52_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                        }
                    } else if (productType == ProductType.Index) {
                        items.clear();
                        infoType = InfoDisplayMode.OHL_INDEX;
                        items.add(InfoMsg
                                .this.createView(InfoDisplayMode.OHL_INDEX));
                        infoType = InfoDisplayMode.BSD_INDEX;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_INDEX));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = InfoDisplayMode.W52_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                        }
                    } else if (productType == ProductType.Forex) {
                        items.clear();
                        infoType = InfoDisplayMode.BSD_STOCK;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                        infoType = InfoDisplayMode.OHL_STOCK;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = InfoDisplayMode.W52_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                        }
                    } else if (productType == ProductType.Future) {
                        // Futures in these markets always get BSD, OHL, futures info and Best5,
                        // regardless of animation or region.
                        items.clear();

                        infoType = InfoDisplayMode.BSD_INDEX;
                        items.add(InfoMsg
                                .this.createView(InfoDisplayMode.BSD_STOCK));

                        infoType = InfoDisplayMode.OHL_INDEX;
                        items.add(InfoMsg
                                .this.createView(InfoDisplayMode.OHL_STOCK));
                        //將貨較資料加入畫面中
                        infoType = InfoDisplayMode.INFO_FUTURE;
                        items.add(InfoMsg
                                .this.createView(InfoDisplayMode.INFO_FUTURE));
                        //將BEST5加入畫面中
                        infoType = InfoDisplayMode.Best5;
                        items.add(InfoMsg
                                .this.createView(InfoDisplayMode.Best5));
                    } else {
                        // Any other product type in these markets is shown with the full stock
                        // panel set and retyped as Stock.
                        items.clear();
                        productType = ProductType.Stock;
                        infoType = InfoDisplayMode.OHL_STOCK;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                        infoType = InfoDisplayMode.BSD_STOCK;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = InfoDisplayMode.W52_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                        }
                        infoType = InfoDisplayMode.Best5;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.Best5));
                        infoType = InfoDisplayMode.Sector;
                        items.add(InfoMsg.this.createView(InfoDisplayMode.Sector));
                    }
                } else {
                    // For all other markets, the Taiwan region adds a Sector panel but no Best5
                    // panel for stocks.
                    if (productType == ProductType.Stock) {
                        items.clear();
                        if (!isAnimated) {
                            if (!Quadetec.isTaiwanRegion()) {
                                productType = ProductType.Stock;

                                infoType = InfoDisplayMode.BSD_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                                infoType = InfoDisplayMode.OHL_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = InfoDisplayMode.W52_STOCK;
                                    items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                                }
                            } else {
                                productType = ProductType.Stock;
                                infoType = InfoDisplayMode.OHL_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                                infoType = InfoDisplayMode.BSD_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = InfoDisplayMode.W52_STOCK;
                                    items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                                }
                                infoType = InfoDisplayMode.Sector;
                                items.add(InfoMsg
                                        .this.createView(InfoDisplayMode.Sector));
                            }
                        }
                    } else if (productType == ProductType.MarketIndex) {
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = InfoDisplayMode.BSD_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_INDEX));
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        } else {
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.OHL_INDEX));
                            infoType = InfoDisplayMode.BSD_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Index) {
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = InfoDisplayMode.BSD_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_INDEX));
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        } else {
                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Forex) {
                        items.clear();
                        // Forex and futures in other markets only get panels inside the Taiwan
                        // region.
                        if (Quadetec.isTaiwanRegion()) {
                            infoType = InfoDisplayMode.BSD_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                            infoType = InfoDisplayMode.OHL_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_INDEX;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Future) {
                        items.clear();
                        if (Quadetec.isTaiwanRegion()) {

                            infoType = InfoDisplayMode.BSD_INDEX;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.BSD_STOCK));

                            infoType = InfoDisplayMode.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.OHL_STOCK));
                            //將貨較資料加入畫面中
                            infoType = InfoDisplayMode.INFO_FUTURE;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.INFO_FUTURE));
                            //將BEST5加入畫面中
                            infoType = InfoDisplayMode.Best5;
                            items.add(InfoMsg
                                    .this.createView(InfoDisplayMode.Best5));
                        }
                    } else {
                        // For other types outside the Taiwan region, infoType ends as Best5 even
                        // though the last panel added is W52 or BSD.
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            productType = ProductType.Stock;
                            infoType = InfoDisplayMode.OHL_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                            infoType = InfoDisplayMode.BSD_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                            }
                            infoType = InfoDisplayMode.Best5;
                        } else {
                            productType = ProductType.Stock;
                            infoType = InfoDisplayMode.OHL_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.OHL_STOCK));
                            infoType = InfoDisplayMode.BSD_STOCK;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.BSD_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = InfoDisplayMode.W52_STOCK;
                                items.add(InfoMsg.this.createView(InfoDisplayMode.W52_STOCK));
                            }
                            infoType = InfoDisplayMode.Best5;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.Best5));
                            infoType = InfoDisplayMode.Sector;
                            items.add(InfoMsg.this.createView(InfoDisplayMode.Sector));
                        }
                    }
                }
            } else {
                // This is reached only when productType is null, so this check never matches and
                // activity stays unchanged.
                if (productType == ProductType.Stock) {
                    this.activity = activity;
                }
            }
        }
    }

    /**
     * This consumes every touch event, except the swipe cases that return false. Tracking starts
     * on the first MOVE rather than on DOWN, so a tap with no movement never reaches the UP
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While Best5 is locked, all touches are swallowed without any state change.
        if (best5Locked) return true;
        if (pageIndex == 1 && event.getAction() == MotionEvent.ACTION_MOVE) {
            // The start point is the first MOVE position, which can lie a few pixels past the real
            // touch-down point.
            pageIndex = 2;
            downX = event.getX();
            downY = event.getY();
        }
        if (pageIndex == 2 && event.getAction() == MotionEvent.ACTION_UP) {
            // pageIndex is reset before any early return, so the next gesture starts fresh even
            // when a swipe is rejected.
            pageIndex = 1;
            upX = event.getX();
            lastY = event.getY();
            // A right swipe needs more than 50 px of horizontal travel. The vertical test only
            // limits upward travel, to less than 120 px. Any downward drift passes; for example,
            // downY 100 and lastY 300 gives -200.
            if (upX - downX > 50 && downY - lastY < 120) {
                if (currentMarket == null) {
                    return false;
                }
                // A right swipe steps to the fallback mode and a left swipe steps to the alternate
                // mode, both starting from the current infoType.
                infoType = infoType.getFallback();
                refreshViews();
                // After removeAllViews the child count is always 0. The animation therefore
                // depends only on productType being non-null.
                removeAllViews();
                if (getChildCount() == 0 && productType != null) {
                    Animation anim;
                    anim = AnimationUtils.loadAnimation(getContext(), AnimRes.push_right_in);
                    InfoMsg.this.startAnimation(anim);
                } else {
                    return false;
                }
            } else if (upX - downX < -50 && downY - lastY < 120) {
                if (currentMarket == null) {
                    return false;
                }
                infoType = infoType.getAlternate();
                refreshViews();
                removeAllViews();
                if (getChildCount() == 0 && productType != null) {
                    Animation anim;
                    anim = AnimationUtils.loadAnimation(getContext(), AnimRes.push_left_in);
                    InfoMsg.this.startAnimation(anim);
                }
                else {
                    return false;
                }
            } else if (-5 < (upX - downX) && (upX - downX) < 5) {
                if (!tapped) {
                    // The first tap arms a 500 ms timer on its own Timer thread. The task is given
                    // that Timer, and singleTapPending stays true unless a second tap arrives.
                    tapped = true;
                    singleTapPending = true;
                    Timer timer = new Timer();
                    timer.schedule(new DelayedHideTask(InfoMsg.this, timer), 500);
                } else if (tapped) {
                    singleTapPending = false;
                    refresh();
                }
            }
        }
        return true;
    }

}
