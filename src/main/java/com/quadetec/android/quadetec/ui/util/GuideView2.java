/*
 * Draws an overlay of tutorial callouts. onDraw passes the page number stored by setType to
 * drawGuide, which walks the shared entry list from DataUtils and handles a few fixed entry
 * indices on each page. For each of those entries it builds a speech-bubble path: a pointer from a
 * point on or near the entry to a one-line box. drawGradientPath fills and outlines the path, then
 * the entry's content text is written inside, usually with a scaled hand bitmap and sometimes an
 * icon. All sizes come from the text paint's size and the measured width of the caption, so
 * unitHeight, blockWidth and tipOffset are fields recomputed during every draw. Entries are
 * matched by their position in the list, so the list order must follow what each page expects, and
 * any index a page does not handle is skipped.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.ContentItem;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;

/**
 * A plain View that paints only in onDraw. Item coordinates from the entries are used directly as
 * canvas coordinates, so they must be in this view's own coordinate space, and getWidth() is read
 * for right-aligned boxes.
 */
public class GuideView2 extends View{
    /**
     * Guide page to draw. It stays 0 until setType is called, so an untouched view draws page 0;
     * values 0 to 14 have drawing code and any other value leaves the view blank.
     */
    private int type;
    /**
     * Fills every bubble white through the shader that drawGradientPath installs, and is also the
     * paint passed to every drawBitmap call for hands and icons.
     */
    private Paint fillPaint;
    /**
     * Outlines every bubble. Its colour and width are never set, so it strokes with Paint's
     * defaults: opaque black at hairline width 0, which stays one pixel wide at any scale.
     */
    private Paint strokePaint;
    /**
     * Used for drawText of single-line captions and for measureText, whose result sizes almost
     * every box.
     */
    private Paint textPaint;
    /**
     * Used only by the StaticLayout captions that wrap onto several lines. It gets the same
     * typeface rule and text size as textPaint, so wrapped and single-line captions match.
     */
    private TextPaint layoutPaint;
    /**
     * Rectangle refreshed by setDrawBounds at the start of every onDraw.
     */
    RectF bounds;
    /**
     * Sets up all four paints once; onDraw reuses them, and only fillPaint's shader changes
     * afterwards.
     */
    public GuideView2(Context context) {
        super(context);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
 
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Style.STROKE);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setColor(Color.BLACK);
        // Regions whose check passes get the regular default typeface and every other region gets
        // bold. The same rule is repeated for layoutPaint below, so a change here must be mirrored
        // there to keep both caption styles alike.
        if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion())
            textPaint.setTypeface(Typeface.DEFAULT);
        else
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Caption size comes from the q98_text_size dimension. drawGuide reads the same dimension
        // again to derive unitHeight, so box height follows this text size: a size of 20 px gives
        // 50 px boxes.
        textPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_text_size));
        
        // ANTI_ALIAS_FLAG smooths glyph edges and LINEAR_TEXT_FLAG lets text scale linearly
        // instead of snapping to hinted sizes. Both are passed to the constructor because
        // TextPaint has no setStyle or setAntiAlias call made on it later.
        layoutPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        layoutPaint.setColor(Color.BLACK);
        if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion())
            layoutPaint.setTypeface(Typeface.DEFAULT);
        else
            layoutPaint.setTypeface(Typeface.DEFAULT_BOLD);
        layoutPaint.setTextSize(getResources().getDimension(DimenResourceIds.q98_text_size));
            
        // Allocated once so setDrawBounds can update it in place on every draw without creating a
        // new object.
        bounds = new RectF();
    }

    /**
     * Treats width_i and height_i as the right and bottom edges, not as sizes, with left and top
     * fixed at 1. From onDraw on a 720 by 1280 view this gives the rectangle (1, 1, 718, 1275).
     */
    public void setDrawBounds(float width_i, float height_i){
        bounds.set(1, 1, width_i, height_i);
    }
    /**
     * Height of every callout box and the unit for most vertical offsets. It is set at the start
     * of drawGuide to 2.5 times the caption text size.
     */
    private float unitHeight;
    /**
     * Width of the current callout box. Each page overwrites it per entry, usually as the measured
     * caption width plus a margin in multiples of the text size.
     */
    private float blockWidth;  
    /**
     * Horizontal width of a pointer's base where it meets the box, normally an eighth of a box
     * width. The pointer's second base corner sits tipOffset away from the first, along the box
     * edge.
     */
    private float tipOffset;
    /**
     * Holds the shader made by the latest drawGradientPath call; it is replaced for every callout
     * drawn.
     */
    private LinearGradient gradient;  
    
    // Draws the callout bubbles, hand pointers and icons of the guide page selected by type_i
    private void drawGuide(Canvas canvas, int type_i) {
        // Recomputed on every draw from the same dimension as the text size, so a 20 px size gives
        // unitHeight 50. A baseline placed at the box's middle plus a third of the text size then
        // lands the glyphs roughly centred in the box.
        unitHeight = (float) (getResources().getDimension(DimenResourceIds.q98_text_size) * 2.5);
        // Starting values: 15 text sizes wide with tipOffset an eighth of that, i.e. 300 and 37.5
        // px at a 20 px text size. Each page's loop then sets its own blockWidth for every entry.
        blockWidth = getResources().getDimension(DimenResourceIds.q98_text_size) * 15f;
        tipOffset = blockWidth/8;
        // Each case is one guide page. Every page loops over all entries but draws only for the
        // indices it lists. A shorter list drops the later callouts, a longer one draws nothing
        // extra, and an empty list or an unlisted type draws nothing.
        switch (type_i) {
        case 0:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                // Each entry is cast to ContentItem. It supplies position (getX, getTop), size
                // (getWidth, getHeight) and the caption (getContent) used by the geometry below.
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                // getWidth() returns an int, so the halving is integer division before the float
                // assignment: a 721 px view gives 360. On this page tipOffset therefore comes from
                // the view width, not the caption; 360 / 7 is about 51.4 px. It keeps that value
                // even though both branches then replace blockWidth.
                blockWidth = getWidth()/2;
                tipOffset = blockWidth/7;
                // Every callout path is built in the same order: move to the tip, go to the first
                // base corner on the box edge, then trace the box's four corners. It then comes
                // back along the box edge to the second base corner, returns to the tip and
                // repeats the first edge. The path is never closed with close(): the fill closes
                // it implicitly, and the repeated edge makes the stroke meet itself at the tip as
                // a join rather than as two line ends.
                Path path = new Path();
                // Second entry: box above the item, with the tip inside it. Take x 100, width 120,
                // top 400, height 120, a 20 px text size, a 200 px caption and a 720 px view. Then
                // the tip is (180, 430), the box spans x 140 to 420 and y 345 to 395, and the
                // pointer base runs from x 260 back to about 198.6 along the box bottom.
                if (i == 1) {  
                    // Measured caption plus two text sizes. The box's left edge sits w/3 right of
                    // the item, while its right edge adds blockWidth to 2w/3, so the drawn box is
                    // a third of the item width wider than blockWidth.
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    path.moveTo(item.getX() + item.getWidth() - item.getWidth() / 3, 
                            item.getTop() + item.getHeight() - item.getHeight() / 4 * 3);
                    path.lineTo(item.getX() + item.getWidth() + item.getWidth() / 3, 
                            item.getTop() + item.getHeight() - unitHeight * 2.5f);
                    path.lineTo(item.getX() + item.getWidth() - item.getWidth() / 3 + blockWidth, 
                            item.getTop() + item.getHeight() - unitHeight * 2.5f);
                    path.lineTo(item.getX() + item.getWidth() - item.getWidth() / 3 + blockWidth, 
                            item.getTop() + item.getHeight() - unitHeight * 2.5f - unitHeight);
                    path.lineTo(item.getX() + item.getWidth() / 3,
                            item.getTop() + item.getHeight() - unitHeight * 2.5f - unitHeight);
                    path.lineTo(item.getX() + item.getWidth() / 3, 
                            item.getTop() + item.getHeight() - unitHeight * 2.5f);
                    path.lineTo(item.getX() + item.getWidth() + item.getWidth() / 4 - tipOffset, 
                            item.getTop() + item.getHeight() - unitHeight * 2.5f);
                    path.lineTo(item.getX() + item.getWidth() - item.getWidth() / 3, 
                            item.getTop() + item.getHeight() - item.getHeight() / 4 * 3);
                    path.lineTo(item.getX() + item.getWidth() + item.getWidth() / 3, 
                            item.getTop() + item.getHeight() - unitHeight * 2.5f);
                    // The gradient axis spans the whole bubble, from the box top down to the tip.
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() - unitHeight * 2.5f - unitHeight,
                            0f, item.getTop() + item.getHeight() - item.getHeight() / 4 * 3, 
                            canvas, path);
                    // The baseline is the box's vertical middle plus a third of the text size; in
                    // the example the box middle is 370 and the baseline about 376.7. The x leaves
                    // two text sizes of margin after the box's left edge at 140, so the text
                    // starts at 180. Later callouts reuse this middle-plus-a-third baseline.
                    canvas.drawText(item.getContent(), 
                            item.getX() + item.getWidth()/3 + 2*textPaint.getTextSize(), 
                            item.getTop() + item.getHeight() - unitHeight * 2.5f
                            - unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                }
                else if (i == 0) {
                    // First entry: box below the item. The tip is at the horizontal centre, three
                    // quarters down. The pointer drops 1.3 unitHeight to the box top, with its
                    // base running from 3w/8 rightward by tipOffset, and the box runs from 5 px
                    // right of the item's x to x + blockWidth.
                    blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                    path.moveTo(item.getX() + item.getWidth() / 2, 
                            item.getTop() + item.getHeight() / 4 * 3);
                    path.lineTo(item.getX() + item.getWidth() / 2 - item.getWidth() / 8, 
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f);
                    path.lineTo(item.getX() + 5, 
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f);
                    path.lineTo(item.getX() + 5, 
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f + unitHeight);
                    path.lineTo(item.getX() + blockWidth,
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f + unitHeight);
                    path.lineTo(item.getX() + blockWidth, 
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f);
                    path.lineTo(item.getX() + item.getWidth() / 2 - item.getWidth() / 8 + tipOffset, 
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f);
                    path.lineTo(item.getX() + item.getWidth() / 2, 
                            item.getTop() + item.getHeight() / 4 * 3);
                    path.lineTo(item.getX() + item.getWidth() / 2 - item.getWidth() / 8, 
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() / 4 * 3,
                            0f, item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f + unitHeight, 
                            canvas, path);
                    // Caption starts w/10 left of the item's x plus two text sizes. With w 120 and
                    // a 20 px text size that is x + 28, which is 23 px inside the box's left edge
                    // at x + 5; the box's extra three text sizes leave one text size plus w/10
                    // after the caption.
                    canvas.drawText(item.getContent(), 
                            item.getX() - item.getWidth()/10 + 2*textPaint.getTextSize(), 
                            item.getTop() + item.getHeight() / 4 * 3 + unitHeight * 1.3f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    // The hand image is decoded from resources and rescaled on every draw. With
                    // filtering off, it is resized by nearest-neighbour sampling to the
                    // guide_hand_width by guide_hand_height dimensions, and drawBitmap puts its
                    // top-left corner on the tip point.
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, item.getX() + item.getWidth() / 2, item.getTop() 
                            + item.getHeight() / 4 * 3, fillPaint);
                }
            }
            break;
        // Page 1 handles four entries. Each pass first sets blockWidth to the caption plus three
        // text sizes and tipOffset to an eighth of that. The first two branches keep that
        // tipOffset but then narrow blockWidth, so their pointer base stays sized from the wider
        // value.
        case 1:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    tipOffset = blockWidth/8;
                    float rectForItem = item.getWidth()/3;
                    // First entry: tip at 2w/3 across and three quarters down the item. The
                    // pointer rises to a box whose top is at h/3 + unitHeight/2 and whose right
                    // edge is the tip's x, so the box extends left of the tip.
                    float onX = item.getX() + ((item.getWidth()/3)*2);
                    // Half the caption width plus 1.2 text sizes, because this caption is wrapped
                    // by a StaticLayout into several lines. A 300 px caption at a 20 px text size
                    // gives 174 px, while the pointer base still uses (300 + 60) / 8 = 45 px.
                    blockWidth = textPaint.measureText(item.getContent())/2f + 1.2f*textPaint.getTextSize();
                    path.moveTo(onX, 
                            item.getTop() + (item.getHeight()/4)*3);
                    path.lineTo(onX - rectForItem, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX - blockWidth, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX - blockWidth, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX - rectForItem + tipOffset,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX, 
                            item.getTop() + (item.getHeight()/4)*3);
                    path.lineTo(onX - rectForItem,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight()/3 - unitHeight*0.5f - unitHeight,
                            0f, item.getTop() + item.getHeight(), 
                            canvas, path);
                    // StaticLayout wraps the caption to blockWidth + 5 (179 px in the example),
                    // with normal alignment, single line spacing and no extra padding. The box
                    // stays one unitHeight tall whatever the number of wrapped lines.
                    StaticLayout layout = new StaticLayout(item.getContent(), 
                            layoutPaint, (int) (blockWidth+5), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    // StaticLayout.draw paints at the canvas origin, so the canvas is shifted to 5
                    // px inside the box's top-left and restored right after. Without the restore,
                    // the hand bitmap and all following callouts would be offset as well.
                    canvas.save();
                    canvas.translate(onX - blockWidth + 5, item.getTop() 
                            + item.getHeight()/3 + unitHeight*0.5f);
                    layout.draw(canvas);
                    canvas.restore();
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // The hand is not put at the tip: its y is the item's top plus h/5 plus half
                    // the q98_listview_item_height dimension, so it moves with that list row
                    // height.
                    canvas.drawBitmap(hand, onX, item.getTop() 
                            + item.getHeight()/5 + getResources().getDimension(DimenResourceIds.q98_listview_item_height)/2f, fillPaint);
                }
                else if (i == 1) {
                    tipOffset = blockWidth/8;
                    float rectForItem = item.getWidth()/3;
                    // Second entry: tip a third across and three quarters down. The pointer runs
                    // down 1.5 unitHeight, and its base starts w/6 left of the tip and extends
                    // right by tipOffset.
                    float onX = item.getX() + item.getWidth()/3;
                    // Caption plus half a text size, for a box right-aligned at getWidth() −
                    // 1.1·blockWidth that ends 0.1·blockWidth short of the view's right edge. A
                    // 200 px caption at a 20 px text size on a 720 px view gives blockWidth 210
                    // and a box from 489 to 699.
                    blockWidth = textPaint.measureText(item.getContent()) + 0.5f*textPaint.getTextSize();
                    path.moveTo(onX, 
                            item.getTop() + (item.getHeight()/4)*3);
                    path.lineTo(onX - rectForItem*0.5f,  
                            item.getTop() + (item.getHeight()/4)*3  + unitHeight*1.5f);
                    path.lineTo(getWidth() - blockWidth*1.1f, 
                            item.getTop() + (item.getHeight()/4)*3 + unitHeight*1.5f);
                    path.lineTo(getWidth() - blockWidth*1.1f, 
                            item.getTop() + (item.getHeight()/4)*3 + unitHeight*1.5f + unitHeight);
                    path.lineTo(getWidth() - blockWidth*1.1f + blockWidth,
                            item.getTop() + (item.getHeight()/4)*3 + unitHeight*1.5f + unitHeight);
                    path.lineTo(getWidth() - blockWidth*1.1f + blockWidth, 
                            item.getTop() + (item.getHeight()/4)*3 + unitHeight*1.5f);
                    path.lineTo(onX - rectForItem*0.5f + tipOffset,
                            item.getTop() + (item.getHeight()/4)*3  + unitHeight*1.5f);
                    path.lineTo(onX, 
                            item.getTop() + (item.getHeight()/4)*3);
                    path.lineTo(onX -  rectForItem*0.5f,
                            item.getTop() + (item.getHeight()/4)*3  + unitHeight*1.5f);
                    drawGradientPath(
                            0f, item.getTop() + (item.getHeight()/4)*3 - unitHeight*1.5f - unitHeight,
                            0f, item.getTop() + item.getHeight(), 
                            canvas, path);
                    // Caption starts 10 px inside the box. At a 20 px text size half a text size
                    // is also 10 px, so the caption ends flush with the box's right edge; larger
                    // sizes leave room after it.
                    canvas.drawText(item.getContent(), 
                            getWidth() - blockWidth*1.1f + 10, 
                            item.getTop() + (item.getHeight()/4)*3  + unitHeight*1.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, item.getTop() 
                            + item.getHeight()/2, fillPaint);
                }
                else if (i == 2) {
                    // Half the caption plus two text sizes, sized for a StaticLayout that wraps to
                    // blockWidth − 15 after a 15 px inset. tipOffset from the loop still uses the
                    // full caption width.
                    blockWidth = textPaint.measureText(item.getContent())/2f + 2*textPaint.getTextSize();
                    // Vertical distance of the tip below the item's bottom: 4.5 list row heights.
                    // All x values of this callout are multiples of the dip dimension counted from
                    // the view's left edge (tip 80, base 120, box 50), so only the vertical
                    // position follows the item; the box sits above the tip.
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98_listview_item_height)* 4.5f;
                    path.moveTo(getResources().getDimension(DimenResourceIds.dip)*80, item.getTop() 
                            + item.getHeight() + rectForItem);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*120, item.getTop() 
                            + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*50, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*50, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*50 + blockWidth,
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*50 + blockWidth, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*120 + tipOffset, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*80, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*120, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight,
                            0f, item.getTop() + item.getHeight() + rectForItem, 
                            canvas, path);
                    StaticLayout layout = new StaticLayout(item.getContent(), 
                            layoutPaint, (int) (blockWidth-15), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    // Shift for the layout: 15 px right of the box's left edge and at the box top.
                    // The restore comes straight after, so the hand below is drawn in view
                    // coordinates.
                    canvas.save();
                    canvas.translate(getResources().getDimension(DimenResourceIds.dip)*50 + 15, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight );
                    layout.draw(canvas);
                    canvas.restore();
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // Unlike the callout, the hand's x comes from the item, a quarter across it,
                    // at the tip's height.
                    canvas.drawBitmap(hand, item.getX() + item.getWidth()/4, item.getTop() 
                            + item.getHeight() + rectForItem, fillPaint);
                }
                else if (i == 3) {
                    if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
                        blockWidth = textPaint.measureText(item.getContent()) + 1f*textPaint.getTextSize();
                    }
                    else
                        blockWidth = textPaint.measureText(item.getContent()) + 1f*textPaint.getTextSize();
                    // Fourth entry repeats the third entry's shape nine list row heights below the
                    // item, with the box at 60 × dip instead of 50 × dip and a single-line caption
                    // 15 px inside the box instead of a wrapped layout.
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98_listview_item_height)*9f;
                    path.moveTo(getResources().getDimension(DimenResourceIds.dip)*80, item.getTop() 
                            + item.getHeight() + rectForItem);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*120, item.getTop() 
                            + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*60, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*60, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*60 + blockWidth,
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*60 + blockWidth, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*120 + tipOffset, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*80, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*120, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            canvas, path);
                    canvas.drawText(item.getContent(), 
                            getResources().getDimension(DimenResourceIds.dip)*60 + 15,  item.getTop() + item.getHeight() + rectForItem
                            - unitHeight*0.5f - unitHeight/2f + textPaint.getTextSize()/3f, textPaint);
                    // guide_hand3 instead of guide_hand1, placed a quarter across the item and at
                    // half its height plus nine list rows down.
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand3);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, item.getX() + item.getWidth()/4, item.getTop() 
                            + item.getHeight()/2 + rectForItem, fillPaint);
                }
            }
            break;
        // Page 2 handles four entries. The first three place their tips below the item by
        // multiples of the q98k_watchlist_item_height dimension.
        case 2:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                // As on page 0, tipOffset comes from half the view width (integer division)
                // divided by 7, not from the caption: about 51.4 px on a 720 px view.
                blockWidth = getWidth()/2;
                tipOffset = blockWidth/7;
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent())/3f*2f + 3.5f*textPaint.getTextSize();
                if (i == 0) {
                    // First entry: caption plus two text sizes. The tip is 20 × dip from the
                    // view's left edge and 4.5 watchlist row heights below the item. The base
                    // starts at 40 × dip, and the box spans from 10 × dip, above the tip.
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98k_watchlist_item_height)* 4.5f;
                    
                    path.moveTo(getResources().getDimension(DimenResourceIds.dip)*20, item.getTop() 
                            + item.getHeight() + rectForItem);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*40, item.getTop() 
                            + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*10, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*10, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*10 + blockWidth,
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*10 + blockWidth, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*40 + tipOffset, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*20, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(getResources().getDimension(DimenResourceIds.dip)*40, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            canvas, path);
                    // Caption starts one text size inside the box, leaving one text size after it,
                    // since the box is two text sizes wider than the caption.
                    canvas.drawText(item.getContent(), 
                            getResources().getDimension(DimenResourceIds.dip)*10 + textPaint.getTextSize(),  item.getTop() + item.getHeight() + rectForItem
                            - unitHeight*0.5f - unitHeight/2f + textPaint.getTextSize()/3f, textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // The hand sits at the box's left edge x and the tip's height, not on the tip.
                    canvas.drawBitmap(hand, getResources().getDimension(DimenResourceIds.dip)*10, item.getTop() 
                            + item.getHeight() + rectForItem, fillPaint);
                }
                else if (i == 1) {
                    // Second entry: x positions are relative to the item's x this time. The tip is
                    // 20 × dip right of x and the box starts 105 × dip left of it, 2.5 watchlist
                    // rows below the item; no hand is drawn.
                    blockWidth = textPaint.measureText(item.getContent()) + 1.5f*textPaint.getTextSize();
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98k_watchlist_item_height)* 2.5f;
                    path.moveTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*20, item.getTop() 
                            + item.getHeight() + rectForItem);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*40, item.getTop() 
                            + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getX() - getResources().getDimension(DimenResourceIds.dip)*105, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getX() - getResources().getDimension(DimenResourceIds.dip)*105, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(item.getX() - getResources().getDimension(DimenResourceIds.dip)*105 + blockWidth,
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(item.getX() - getResources().getDimension(DimenResourceIds.dip)*105 + blockWidth, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*40 + tipOffset, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*20, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*40, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            canvas, path);
                    canvas.drawText(item.getContent(), 
                            item.getX() - getResources().getDimension(DimenResourceIds.dip)*105 + textPaint.getTextSize()*0.5f,  
                            item.getTop() + item.getHeight() + rectForItem
                            - unitHeight*0.5f - unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                }
                else if (i == 2) {
                    // Third entry: box below the tip. With onX at w/3, the pointer runs down 1.5
                    // unitHeight to a base starting a full item width left of the tip. The box
                    // spans from onX − blockWidth to onX + 3w/8, so it is 3w/8 wider than
                    // blockWidth.
                    blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98k_watchlist_item_height)* 4.5f;
                    float onX = item.getX() + item.getWidth()/3;
                    path.moveTo(onX, item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(onX - item.getWidth(),  
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f);
                    path.lineTo(onX - blockWidth, 
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f);
                    path.lineTo(onX - blockWidth, 
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f + unitHeight);
                    path.lineTo(onX + item.getWidth()/8*3, 
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f + unitHeight);
                    path.lineTo(onX + item.getWidth()/8*3, 
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f);
                    path.lineTo(onX - item.getWidth() + tipOffset, 
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(onX - item.getWidth(),
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            0f, item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f + unitHeight, 
                            canvas, path);
                    // Caption starts two text sizes inside the box, leaving one text size plus
                    // 3w/8 after it.
                    canvas.drawText(item.getContent(), 
                            onX - blockWidth + textPaint.getTextSize()*2f,  
                            item.getTop() + item.getHeight() + rectForItem + unitHeight*1.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    // guide_hand2 at 85 percent of the usual hand size. The int cast truncates, so
                    // a 100 by 120 px dimension yields 85 by 102.
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand2);
                    hand = Bitmap.createScaledBitmap(hand,
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*0.85),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*0.85), false);
                    canvas.drawBitmap(hand, onX, item.getTop() 
                            + item.getHeight() + rectForItem, fillPaint);
                }
                else if (i == 3) {
                    // Fourth entry uses the third entry's layout but anchors the tip half way down
                    // the item. The box sits only half a unitHeight below the tip, and no hand is
                    // drawn.
                    blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                    float onX = item.getX() + item.getWidth()/3;
                    path.moveTo(onX, item.getTop() + item.getHeight()/2);
                    path.lineTo(onX - item.getWidth(), 
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f);
                    path.lineTo(onX - blockWidth,
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f);
                    path.lineTo(onX - blockWidth, 
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX + item.getWidth()/8*3, 
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX + item.getWidth()/8*3, 
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f);
                    path.lineTo(onX - item.getWidth() + tipOffset,
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight()/2);
                    path.lineTo(onX - item.getWidth(),
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight()/2,  
                            0f, item.getTop() + item.getHeight()/2 + unitHeight*1.5f + unitHeight, 
                            canvas, path);
                    canvas.drawText(item.getContent(), 
                            onX - blockWidth + textPaint.getTextSize()*2f,  
                            item.getTop() + item.getHeight()/2 + unitHeight*0.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                }
            }
            break;
        // Page 3 handles two entries. Each pass starts from the caption plus three text sizes,
        // with tipOffset an eighth of that.
        case 3:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    // First entry: tip at the centre of the item's bottom edge. The pointer goes
                    // down one unitHeight to a base at onX + w/4 that extends left by tipOffset,
                    // and the box hangs below it.
                    float onX = item.getX() + item.getWidth() / 2;
                    path.moveTo(onX, 
                            item.getTop() + item.getHeight());
                    path.lineTo(onX + item.getWidth() / 4, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    // The box's left and right edges are both offset from item.getX() by a sixth
                    // of the item width.
                    path.lineTo(item.getX() + item.getWidth() / 6 + blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    path.lineTo(item.getX() + item.getWidth() / 6 + blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f + unitHeight);
                    path.lineTo(item.getX() + item.getWidth() / 6,
                            item.getTop() + item.getHeight() + unitHeight*1.0f + unitHeight);
                    path.lineTo(item.getX() + item.getWidth() / 6, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    path.lineTo(onX + item.getWidth() / 4 - tipOffset, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight());
                    path.lineTo(onX + item.getWidth() / 4, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight() + unitHeight*1.0f + unitHeight,  
                            canvas, path);
                    // Caption x is the item's x plus w/10 plus two text sizes, which lies inside
                    // the box's left edge at x + w/6 only for items narrower than 30 text sizes.
                    // With w 300 and a 20 px text size the text starts at x + 70 and the box at x
                    // + 50.
                    canvas.drawText(item.getContent(), 
                            item.getX() + item.getWidth()/10 + 2*textPaint.getTextSize(),  
                            item.getTop() + item.getHeight() + unitHeight*1.0f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand,
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    // The hand sits three quarters across the item and a quarter down, above the
                    // pointer rather than on the tip.
                    canvas.drawBitmap(hand, item.getX() + item.getWidth()/4*3, item.getTop() 
                            + item.getHeight()/4, fillPaint);
                }
                else if (i == 1) {
                    // Second entry is placed from the q98_Kline_icon_widthAndHeight dimension K,
                    // not from the item's x. The tip is at x = 2K, 3K below the item's bottom; the
                    // pointer base starts at 1.25K and the box at K/8, above the tip. With K = 40
                    // px these are 80, 50 and 5.
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98_Kline_icon_widthAndHeight)*3;
                    float onWidth = getResources().getDimension(DimenResourceIds.q98_Kline_icon_widthAndHeight);
                    float onX = getResources().getDimension(DimenResourceIds.q98_Kline_icon_widthAndHeight)*2;
                    path.moveTo(onX, item.getTop() 
                            + item.getHeight() + rectForItem);
                    path.lineTo(onX - onWidth/4*3, item.getTop() 
                            + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(onWidth/8, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(onWidth/8, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(onWidth/8 + blockWidth,
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(onWidth/8 + blockWidth, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(onX - onWidth/4*3 + tipOffset, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(onX - onWidth/4*3, 
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            canvas, path);
                    // Caption starts one text size inside the box; the box is two text sizes wider
                    // than the caption, leaving one after it.
                    canvas.drawText(item.getContent(), 
                            onWidth/8 + textPaint.getTextSize()*1f,  
                            item.getTop() + item.getHeight() + rectForItem - unitHeight*0.5f
                            - unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, item.getTop() 
                            + item.getHeight() + rectForItem, fillPaint);
                }
            }
            break;
        // Page 4 handles two entries. tipOffset is not set by the loop here, only inside each
        // branch.
        case 4:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                if (i == 0) {
                    // First entry: caption plus one text size. The tip is a fifth across the
                    // item's bottom. The pointer drops 4.5 unitHeight (225 px at a 20 px text
                    // size) to a box starting at w/16 from the view's left edge, since the item's
                    // x is not added there.
                    blockWidth = textPaint.measureText(item.getContent()) + textPaint.getTextSize();
                    tipOffset = blockWidth / 8;
                    float onX = item.getX() + item.getWidth() / 5;
                    path.moveTo(onX, 
                            item.getTop() + item.getHeight());
                    path.lineTo(onX - (item.getWidth() / 4)*3, 
                            item.getTop() + item.getHeight() + unitHeight*4.5f);
                    path.lineTo(item.getWidth() / 16, 
                            item.getTop() + item.getHeight() + unitHeight*4.5f);
                    path.lineTo(item.getWidth() / 16, 
                            item.getTop() + item.getHeight() + unitHeight*4.5f + unitHeight);
                    path.lineTo(item.getWidth() / 16 + blockWidth,
                            item.getTop() + item.getHeight() + unitHeight*4.5f + unitHeight);
                    path.lineTo(item.getWidth() / 16 + blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*4.5f);
                    path.lineTo(onX - (item.getWidth() / 4)*3 + tipOffset, 
                            item.getTop() + item.getHeight() + unitHeight*4.5f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight());
                    path.lineTo(onX - (item.getWidth() / 4)*3, 
                            item.getTop() + item.getHeight() + unitHeight*4.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() - unitHeight*4.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    // Caption starts a quarter text size inside the box, leaving three quarters of
                    // a text size after it.
                    canvas.drawText(item.getContent(), 
                            item.getWidth() / 16 + textPaint.getTextSize()*0.25f,  
                            item.getTop() + item.getHeight() + unitHeight*4.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, 
                            item.getTop() + item.getHeight()/2, fillPaint);
                }
                else if (i == 1) {
                    // Second entry: tip at the item's centre, two thirds down. The pointer runs
                    // down two unitHeights, and its base extends left from onX − w/3 by tipOffset,
                    // toward a box right-aligned 5 px from the view's right edge.
                    float rectForItem = item.getWidth()/3;
                    float onX = item.getX() + (item.getWidth()/2);
                    // Half the caption plus 1.5 text sizes, for a wrapped layout. Here tipOffset
                    // is derived after this narrowing, unlike page 1.
                    blockWidth = textPaint.measureText(item.getContent())/2f + 1.5f*textPaint.getTextSize();
                    tipOffset = blockWidth/8;
                    path.moveTo(onX, 
                            item.getTop() + (item.getHeight()/3)*2);
                    path.lineTo(onX - rectForItem, 
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f);
                    path.lineTo(getWidth()-5, 
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f);
                    path.lineTo(getWidth()-5, 
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f + unitHeight);
                    path.lineTo(getWidth()-5 - blockWidth,
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f + unitHeight);
                    path.lineTo(getWidth()-5 - blockWidth, 
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f);
                    path.lineTo(onX - rectForItem - tipOffset,
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f);
                    path.lineTo(onX, 
                            item.getTop() + (item.getHeight()/3)*2);
                    path.lineTo(onX - rectForItem,
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f);
                    drawGradientPath(
                            0f, item.getTop() + (item.getHeight()/3)*2 - unitHeight*2.0f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    
                    // The layout width drops a quarter text size and the canvas shift adds one, so
                    // the wrapped text runs from the inset to the box's right edge at getWidth() −
                    // 5. The int cast trims any fraction of a pixel.
                    StaticLayout layout = new StaticLayout(item.getContent(), 
                            layoutPaint, (int) (blockWidth - 1*textPaint.getTextSize()*0.25f), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    
                    canvas.save();
                    canvas.translate(getWidth()-5 - blockWidth + 1*textPaint.getTextSize()*0.25f , 
                            item.getTop() + (item.getHeight()/3)*2 + unitHeight*2.0f);
                    layout.draw( canvas );
                    
                    canvas.restore();
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, 
                            item.getTop() + item.getHeight()/2, fillPaint);
                }
            }
            break;
        // Page 5 handles four entries. Each pass starts with the caption plus two text sizes and
        // an eighth of it as tipOffset. The second entry keeps that tipOffset, and the third keeps
        // the width but uses a quarter of it for tipOffset.
        case 5:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    // First entry: caption plus one text size, in a box right-aligned 5 px from
                    // the view's right edge and half a unitHeight below the item's bottom. The tip
                    // is a fifth across the bottom edge, and the base starts 3w/4 left of it.
                    blockWidth = textPaint.measureText(item.getContent()) + textPaint.getTextSize();
                    tipOffset = blockWidth / 8;
                    float onX = item.getX() + item.getWidth() / 5;
                    path.moveTo(onX, 
                            item.getTop() + item.getHeight());
                    path.lineTo(onX - (item.getWidth() / 4)*3, 
                            item.getTop() + item.getHeight() + unitHeight*0.5f);
                    path.lineTo(getWidth()-5 - blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*0.5f);
                    path.lineTo(getWidth()-5 - blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*0.5f + unitHeight);
                    path.lineTo(getWidth()-5,
                            item.getTop() + item.getHeight() + unitHeight*0.5f + unitHeight);
                    path.lineTo(getWidth()-5, 
                            item.getTop() + item.getHeight() + unitHeight*0.5f);
                    path.lineTo(onX - (item.getWidth() / 4)*3 + tipOffset, 
                            item.getTop() + item.getHeight() + unitHeight*0.5f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight());
                    path.lineTo(onX - (item.getWidth() / 4)*3, 
                            item.getTop() + item.getHeight() + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    // Caption starts half a text size inside the right-aligned box, leaving half a
                    // text size after it.
                    canvas.drawText(item.getContent(), 
                            getWidth()-5 - blockWidth + textPaint.getTextSize()*0.5f,  
                            item.getTop() + item.getHeight() + unitHeight*0.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, 
                            item.getTop() + item.getHeight()/4, fillPaint);
                }
                else if (i == 1) {
                    // Second entry: caption plus half a text size, while tipOffset stays at an
                    // eighth of the caption plus two text sizes. Horizontal positions here are
                    // fractions of the item's x, not its width: the tip is 5 px right of x, the
                    // base starts at 2x/5 + 5 and the box at x/20. With x = 400 these are 405, 165
                    // and 20.
                    blockWidth = textPaint.measureText(item.getContent())+ 0.5f*textPaint.getTextSize();
                    float onX = item.getX() + 5;
                    // The tip is a quarter down the item, and the box sits above it, its bottom
                    // two unitHeights higher and its top three.
                    path.moveTo(onX, 
                            item.getTop() + item.getHeight()/4);
                    path.lineTo(onX - item.getX()/5f*3f, 
                            item.getTop() + item.getHeight()/4 - unitHeight*2.0f);
                    path.lineTo(item.getX()/20f, item.getTop() + item.getHeight()/4 - unitHeight*2.0f);
                    path.lineTo(item.getX()/20f, item.getTop() + item.getHeight()/4 - unitHeight*2.0f - unitHeight);
                    path.lineTo(item.getX()/20f + blockWidth,
                            item.getTop() + item.getHeight()/4 - unitHeight*2.0f - unitHeight);
                    path.lineTo(item.getX()/20f + blockWidth, 
                            item.getTop() + item.getHeight()/4 - unitHeight*2.0f);
                    path.lineTo(onX - item.getX()/5f*3f + tipOffset, 
                            item.getTop() + item.getHeight()/4 - unitHeight*2.0f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/4);
                    path.lineTo(onX - item.getX()/5f*3f, 
                            item.getTop() + item.getHeight()/4 - unitHeight*2.0f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight()/4 - unitHeight*1.0f - unitHeight,  
                            0f, item.getTop() + item.getHeight()/4,  
                            canvas, path);
                    // The baseline is measured from the item's top rather than from the box. With
                    // top 600, height 80, a 20 px text size and unitHeight 50, the box spans y 470
                    // to 520 and the baseline is about 493.3, inside it.
                    canvas.drawText(item.getContent(), item.getX()/20f + textPaint.getTextSize()/4f, 
                            item.getTop() - unitHeight*2f - (textPaint.getTextSize()/3f), textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand3);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, item.getTop() + item.getHeight()/4, fillPaint);
                }
                else if (i == 2) {
                    tipOffset = blockWidth/4f;
                    // longAtVx is a fifth of the item width. The tip is four fifths across and
                    // half way down, and the base starts 1.5 fifths further left; the box's right
                    // edge is one fifth of the item width in from the view's right edge. With w
                    // 100 and x 500 the tip is at 580, the base at 550 and the box edge at
                    // getWidth() − 20.
                    float longAtVx = item.getWidth()/5;
                    float onX = item.getX() + 4*longAtVx;
                    path.moveTo(onX, 
                            item.getTop() + item.getHeight()/2);
                    path.lineTo(onX - 1.5f*longAtVx, 
                            item.getTop() + item.getHeight() + unitHeight*0.75f);
                    path.lineTo(getWidth()-longAtVx - blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*0.75f);
                    path.lineTo(getWidth()-longAtVx - blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*0.75f + unitHeight);
                    path.lineTo(getWidth()-longAtVx,
                            item.getTop() + item.getHeight() + unitHeight*0.75f + unitHeight);
                    path.lineTo(getWidth()-longAtVx, 
                            item.getTop() + item.getHeight() + unitHeight*0.75f);
                    path.lineTo(onX - 1.5f*longAtVx + tipOffset, 
                            item.getTop() + item.getHeight() + unitHeight*0.75f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight()/2);
                    path.lineTo(onX - 1.5f*longAtVx, 
                            item.getTop() + item.getHeight() + unitHeight*0.75f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() - unitHeight*0.75f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    // Caption starts three quarters of a text size inside the box.
                    canvas.drawText(item.getContent(), 
                            getWidth()-longAtVx - blockWidth + textPaint.getTextSize()*0.75f,  
                            item.getTop() + item.getHeight() + unitHeight*0.75f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // Hand at 3.8 fifths across the item, just left of the tip, and a quarter
                    // down.
                    canvas.drawBitmap(hand, item.getX() + 3.8f*longAtVx, 
                            item.getTop() + item.getHeight()/4, fillPaint);
                }
                else if (i == 3) {
                    // Fourth entry: caption plus one text size. The tip is a fifth of the item
                    // width left of the item, half a list row height below its bottom. The box
                    // starts 5 px from the view's left edge and ends at 5 + S + blockWidth, one
                    // text size wider than blockWidth.
                    blockWidth = textPaint.measureText(item.getContent()) + textPaint.getTextSize();
                    tipOffset = blockWidth/8;
                    float longAtVx = item.getWidth()/5;
                    float onX = item.getX() - longAtVx;
                    path.moveTo(onX, item.getTop() + item.getHeight() + getResources().getDimension(DimenResourceIds.q98_listview_item_height)/2f);
                    path.lineTo(onX - longAtVx, item.getTop() 
                            + item.getHeight() + unitHeight*2.0f);
                    path.lineTo(5f, item.getTop() + item.getHeight() + unitHeight*2.0f);
                    path.lineTo(5f, item.getTop() + item.getHeight() + unitHeight*2.0f + unitHeight);
                    path.lineTo(5f + textPaint.getTextSize()*1.0f + blockWidth,
                            item.getTop() + item.getHeight() + unitHeight*2.0f + unitHeight);
                    path.lineTo(5f + textPaint.getTextSize()*1.0f + blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*2.0f);
                    path.lineTo(onX - longAtVx + tipOffset, 
                            item.getTop() + item.getHeight() + unitHeight*2.0f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight() + getResources().getDimension(DimenResourceIds.q98_listview_item_height)/2f);
                    path.lineTo(onX - longAtVx, 
                            item.getTop() + item.getHeight() + unitHeight*2.0f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() - unitHeight*2.0f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    // Caption starts one text size inside the box, and the box's two extra text
                    // sizes leave one after it.
                    canvas.drawText(item.getContent(), 5f + textPaint.getTextSize()*1.0f, 
                            item.getTop() + item.getHeight() + unitHeight*2.0f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, 
                            item.getTop() + item.getHeight() + getResources().getDimension(DimenResourceIds.q98_listview_item_height)/2f, 
                            fillPaint);
                }
            }
            break;
        // Page 6 handles only the first entry.
        case 6:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    tipOffset = blockWidth / 8;
                    // Tip at the item's left edge, half a K below its bottom, where K is the
                    // q98_Kline_icon_widthAndHeight dimension. The pointer reaches down to a box
                    // 2.5 unitHeights below the bottom, starting 10 px from the view's left edge,
                    // and its base starts K left of the tip.
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98_Kline_icon_widthAndHeight)*0.5f;
                    float onWidth = getResources().getDimension(DimenResourceIds.q98_Kline_icon_widthAndHeight);
                    float onX = item.getX();
                    path.moveTo(onX, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(onX - onWidth, 
                            item.getTop() + item.getHeight() + unitHeight*2.5f);
                    path.lineTo(10, 
                            item.getTop() + item.getHeight() + unitHeight*2.5f);
                    path.lineTo(10, item.getTop() + item.getHeight() + unitHeight*2.5f + unitHeight);
                    path.lineTo(10 + blockWidth,
                            item.getTop() + item.getHeight() + unitHeight*2.5f + unitHeight);
                    path.lineTo(10 + blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*2.5f);
                    path.lineTo(onX - onWidth + tipOffset, 
                            item.getTop() + item.getHeight() + unitHeight*2.5f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight() + rectForItem);
                    path.lineTo(onX - onWidth, 
                            item.getTop() + item.getHeight() + unitHeight*2.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() - unitHeight*2.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    // Text starts at 10 + unitHeight because the icon drawn below fills a
                    // unitHeight square at the box's top-left corner at x 10. At a 20 px text size
                    // the caption starts at 60.
                    canvas.drawText(item.getContent(), 10 + unitHeight, 
                            item.getTop() + item.getHeight() + unitHeight*2.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, 
                            item.getTop() + item.getHeight() + rectForItem, 
                            fillPaint);
                    // The icon is scaled to a square one unitHeight on each side, truncated to
                    // whole pixels, so it fills the box's height. It is drawn after the filled
                    // box, so it sits on top.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_icon);
                    icon = Bitmap.createScaledBitmap(icon, 
                            (int)unitHeight,
                            (int)unitHeight, false);
                    canvas.drawBitmap(icon, 10, 
                            item.getTop() + item.getHeight() + unitHeight*2.5f,
                            fillPaint);
                }
            }
            break;
        // Page 7 handles two entries, with blockWidth starting at the caption plus four text
        // sizes.
        case 7:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 4*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    blockWidth = textPaint.measureText(item.getContent()) + 4*textPaint.getTextSize();
                    // First entry: tip a third across and a fifth down the item. The base at w/2
                    // and the box from w/6 are x positions from the view's left edge built from
                    // the item width alone, without the item's x; the box sits above the tip.
                    float rectForItem = item.getHeight()/5;
                    float onX = item.getX() + (item.getWidth()/3);
                    path.moveTo(onX, item.getTop() + rectForItem);
                    path.lineTo(item.getWidth()/2, item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getWidth()/6, item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getWidth()/6, item.getTop() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(item.getWidth()/6 + blockWidth,
                            item.getTop() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(item.getWidth()/6 + blockWidth, 
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getWidth()/2 + tipOffset, item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + rectForItem);
                    path.lineTo(item.getWidth()/2, item.getTop() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + rectForItem - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            canvas, path);
                    // Caption starts at the box edge plus 10 px plus unitHeight, past the icon
                    // square drawn at the box's top-left.
                    canvas.drawText(item.getContent(), item.getWidth()/6 + 10 + unitHeight, 
                            item.getTop() + rectForItem
                            - unitHeight*0.5f  - unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_icon);
                    icon = Bitmap.createScaledBitmap(icon, (int)unitHeight, (int)unitHeight, false);
                    canvas.drawBitmap(icon, item.getWidth()/6, 
                            item.getTop() + rectForItem - unitHeight*0.5f - unitHeight,
                            fillPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // Hand placed a quarter width left of the tip and a third down the item.
                    canvas.drawBitmap(hand, onX - item.getWidth()/4, item.getTop() 
                            + item.getHeight()/3, fillPaint);
                }
                else if (i == 1) {
                    // Second entry: caption plus one text size. The base starts a tenth of
                    // blockWidth left of the tip at the item's bottom-left corner, and the box,
                    // one unitHeight below, runs from x 5 to 5 + S + blockWidth.
                    blockWidth = textPaint.measureText(item.getContent()) + 1*textPaint.getTextSize();
                    tipOffset = blockWidth / 8;
                    float longAtVY = blockWidth / 10;
                    float onSrcX = 5f;
                    float onX = item.getX();
                    path.moveTo(onX, item.getTop() + item.getHeight());
                    path.lineTo(onX - longAtVY, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    path.lineTo(onSrcX, item.getTop() + item.getHeight() + unitHeight*1.0f);
                    path.lineTo(onSrcX, item.getTop() + item.getHeight() + unitHeight*1.0f + unitHeight);
                    path.lineTo(onSrcX + 1*textPaint.getTextSize() + blockWidth,
                            item.getTop() + item.getHeight() + unitHeight*1.0f + unitHeight);
                    path.lineTo(onSrcX + 1*textPaint.getTextSize() + blockWidth, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    path.lineTo(onX - longAtVY + tipOffset, item.getTop() + item.getHeight() + unitHeight*1.0f);
                    path.lineTo(onX, item.getTop() + item.getHeight());
                    path.lineTo(onX - longAtVY, 
                            item.getTop() + item.getHeight() + unitHeight*1.0f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight() - unitHeight*1.0f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    canvas.drawText(item.getContent(), onSrcX + 1*textPaint.getTextSize(), 
                            item.getTop() + item.getHeight() + unitHeight*1.0f + unitHeight/2f
                            + textPaint.getTextSize()/3f, textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand3);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // guide_hand3 is drawn with its top at the item's top, a tenth of the width
                    // right of the item's x.
                    canvas.drawBitmap(hand, item.getWidth()/10 + onX, item.getTop(), fillPaint);
                }
            }
            break;
        // Page 8 handles three entries. Each pass starts with the caption plus two text sizes and
        // an eighth of it as tipOffset, a value none of the three branches changes.
        case 8:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    // First entry: the pointer runs right from three quarters across the item to a
                    // base at onX + 2w, and the box spans from x + 1.5w. The base's second corner
                    // is tipOffset left of the first.
                    float onX = item.getX() + item.getWidth()/4*3;
                    // Only the height is scaled, so the tip sits 60% of the way down the item.
                    // For example, top 500 and height 100 give 560, inside the item.
                    path.moveTo(onX, (item.getTop() + item.getHeight()/5f*3f));
                    path.lineTo(onX + item.getWidth()*2, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f);
                    path.lineTo(item.getX() + item.getWidth()*1.5f + blockWidth, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f);
                    path.lineTo(item.getX() + item.getWidth()*1.5f + blockWidth, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f + unitHeight);
                    path.lineTo(item.getX() + item.getWidth()*1.5f, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f + unitHeight);
                    path.lineTo(item.getX() + item.getWidth()*1.5f, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f);
                    path.lineTo(onX + item.getWidth()*2 - tipOffset, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f);
                    path.lineTo(onX, (item.getTop() + item.getHeight()/5f*3f));
                    path.lineTo(onX + item.getWidth()*2, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f + unitHeight,  
                            canvas, path);
                    // Caption starts at x + 2w, half an item width inside the box's left edge at x
                    // + 1.5w.
                    canvas.drawText(item.getContent(), item.getX() + item.getWidth()*2f, 
                            (item.getTop() + item.getHeight()/5f*3f) + unitHeight*0.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    canvas.drawBitmap(hand, item.getX() + item.getWidth()/3, 
                            item.getTop() + item.getHeight()/2, fillPaint);
                }
                else if (i == 1) {
                    // Second entry: caption plus three text sizes, with tipOffset still taken from
                    // the loop. The tip is at the centre of the item's top edge and the box sits
                    // above it. x positions subtract the item's x, so the box starts at onX − x =
                    // w/2 from the view's left edge; with x 200 and w 100 the tip is at 250, the
                    // base starts at 150 and the box at 50.
                    blockWidth = textPaint.measureText(item.getContent()) + 3*textPaint.getTextSize();
                    float onX = item.getX() + item.getWidth()/2;
                    path.moveTo(onX, item.getTop());
                    path.lineTo(onX - item.getX()/2f, item.getTop() - unitHeight*0.5f);
                    path.lineTo(onX - item.getX(), item.getTop() - unitHeight*0.5f);
                    path.lineTo(onX - item.getX(), item.getTop() - unitHeight*0.5f - unitHeight);
                    path.lineTo(onX - item.getX() + blockWidth, 
                            item.getTop() - unitHeight*0.5f - unitHeight);
                    path.lineTo(onX - item.getX() + blockWidth, item.getTop() - unitHeight*0.5f);
                    path.lineTo(onX - item.getX()/2f + tipOffset, item.getTop() - unitHeight*0.5f);
                    path.lineTo(onX, item.getTop());
                    path.lineTo(onX - item.getX()/2f, item.getTop() - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight()/4,  
                            canvas, path);
                    // Text starts one unitHeight into the box, past the icon square. Its baseline
                    // is one text size above the box bottom rather than the middle-plus-a-third
                    // used elsewhere.
                    canvas.drawText(item.getContent(), onX - item.getX() + unitHeight, 
                            item.getTop() - unitHeight*0.5f - textPaint.getTextSize(), 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand2);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, item.getTop(), fillPaint);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_icon);
                    icon = Bitmap.createScaledBitmap(icon, (int)unitHeight, (int)unitHeight, false);
                    canvas.drawBitmap(icon, onX - item.getX(), 
                            item.getTop() - unitHeight*0.5f - unitHeight, fillPaint);
                }
                else if (i == 2) {
                    tipOffset = blockWidth / 8;
                    // Third entry: tip at the item centre, two thirds down. The pointer runs down
                    // two unitHeights, and its base starts a third of the width left of the tip;
                    // the box is fixed 5 px from the view's left edge.
                    float rectForItem = item.getWidth()/3;
                    float onX = item.getX() + item.getWidth()/2;
                    // Half the caption plus five text sizes. The wrapped layout gives up one
                    // unitHeight (2.5 text sizes) to the icon, leaving half the caption plus 2.5
                    // text sizes for text; tipOffset was taken from the unwrapped width first.
                    blockWidth = textPaint.measureText(item.getContent())/2f + 5*textPaint.getTextSize();
                    path.moveTo(onX, 
                            item.getTop() + item.getHeight()/3*2);
                    path.lineTo(onX - rectForItem, 
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f);
                    path.lineTo(5f, 
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f);
                    path.lineTo(5f, 
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f + unitHeight);
                    path.lineTo(5f + blockWidth,
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f + unitHeight);
                    path.lineTo(5f + blockWidth, 
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f);
                    path.lineTo(onX - rectForItem + tipOffset,
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f);
                    path.lineTo(onX, 
                            item.getTop() + item.getHeight()/3*2);
                    path.lineTo(onX - rectForItem,
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight()/3*2 - unitHeight*2.0f - unitHeight,  
                            0f, item.getTop() + item.getHeight(),  
                            canvas, path);
                    // Layout width is blockWidth − unitHeight, shifted unitHeight right of the box
                    // edge, so the text begins after the icon and ends at the box's right edge.
                    StaticLayout layout = new StaticLayout(item.getContent(), 
                            layoutPaint, (int) (blockWidth - unitHeight), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    canvas.save();
                    canvas.translate(5f + unitHeight, 
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f);
                    layout.draw(canvas);
                    canvas.restore();
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // Hand drawn at the tip's x but a third down the item plus half a list row
                    // height, not on the tip.
                    canvas.drawBitmap(hand, onX, item.getTop() 
                            + item.getHeight()/3 + getResources().getDimension(DimenResourceIds.q98_listview_item_height)/2f, fillPaint);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_icon);
                    icon = Bitmap.createScaledBitmap(icon, (int)unitHeight, (int)unitHeight, false);
                    canvas.drawBitmap(icon, 5f, 
                            item.getTop() + item.getHeight()/3*2 + unitHeight*2.0f, fillPaint);
                }
            }
            break;
        // Page 9 handles two entries, each with an icon at the box's left edge and the caption
        // starting after it.
        case 9:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    // First entry: caption plus 3.5 text sizes. The tip is a third across and a
                    // third down, and the pointer drops 1.5 unitHeight to a base whose right
                    // corner is at onX − w/4 = x + w/12 and whose left corner is tipOffset further
                    // left. The box starts a quarter item width left of the item.
                    blockWidth = textPaint.measureText(item.getContent()) + 3.5f*textPaint.getTextSize();
                    float onX = item.getX() + item.getWidth()/3;
                    path.moveTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX - item.getWidth()/4,
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f);
                    path.lineTo(item.getX() - item.getWidth()/4 + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f);
                    path.lineTo(item.getX() - item.getWidth()/4 + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f + unitHeight);
                    path.lineTo(item.getX() - item.getWidth()/4,
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f + unitHeight);
                    path.lineTo(item.getX() - item.getWidth()/4, 
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f);
                    path.lineTo(onX - item.getWidth()/4 - tipOffset,
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX - item.getWidth()/4,
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight()/3 + unitHeight*1.5f + unitHeight,  
                            canvas, path);
                    // Text starts one unitHeight inside the box, after the icon. Since unitHeight
                    // equals 2.5 text sizes and 3.5 were added to the width, one text size remains
                    // after the caption.
                    canvas.drawText(item.getContent(), item.getX() - item.getWidth()/4 + unitHeight, 
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    // (w/4)·2 puts the hand half way across the item, at the tip's height.
                    canvas.drawBitmap(hand, item.getX() + (item.getWidth()/4)*2, 
                            item.getTop() + item.getHeight()/3, fillPaint);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_icon);
                    icon = Bitmap.createScaledBitmap(icon, 
                            (int)unitHeight,
                            (int)unitHeight, false);
                    canvas.drawBitmap(icon, item.getX() - item.getWidth()/4,
                            item.getTop() + item.getHeight()/3 + unitHeight*1.5f,
                            fillPaint);
                }
                else if (i == 1) {
                    blockWidth = textPaint.measureText(item.getContent()) + 3.5f*textPaint.getTextSize();
                    // Second entry: the tip's x is fixed at 15 × dip from the view's left edge,
                    // four fifths down the item. The pointer base sits 4w right of it and extends
                    // left by tipOffset; the box runs from onX to onX + blockWidth, 1.5
                    // unitHeights below the tip.
                    float onX = getResources().getDimension(DimenResourceIds.dip)*15;
                    path.moveTo(onX, item.getTop() + item.getHeight()/5*4);
                    path.lineTo(onX + item.getWidth()*4, item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f);
                    path.lineTo((onX + blockWidth), item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f);
                    path.lineTo((onX + blockWidth), item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f + unitHeight);
                    path.lineTo(onX ,
                            item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f + unitHeight);
                    path.lineTo(onX ,  item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f);
                    path.lineTo(onX + item.getWidth()*4 - tipOffset,
                            item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/5*4);
                    path.lineTo(onX + item.getWidth()*4, 
                            item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f + unitHeight,  
                            canvas, path);
                    // Text starts unitHeight + 5 px into the box, past the icon drawn at onX; no
                    // hand is drawn for this entry.
                    canvas.drawText(item.getContent(), onX + unitHeight + 5f, 
                            item.getTop() + item.getHeight()/5*4 + unitHeight*1.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_icon);
                    icon = Bitmap.createScaledBitmap(icon, (int)unitHeight, (int)unitHeight, false);
                    canvas.drawBitmap(icon, onX, 
                            item.getTop() + item.getHeight()/5*4 
                            + unitHeight*1.5f, fillPaint);
                }
            }
            break;
        // Page 10 handles three entries, all anchored half the q98_row_height dimension below the
        // item's top.
        case 10:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    // First entry: half the caption plus 2.5 text sizes, for a wrapped layout. The
                    // tip is 40 × dip right of the item's x, and the base starts at x + 60 × dip.
                    // The box starts at x 5 on the view and sits above the tip, its bottom half a
                    // unitHeight higher.
                    blockWidth = textPaint.measureText(item.getContent())/2f + 2.5f*textPaint.getTextSize();
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98_row_height)*0.5f;
                    path.moveTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*40f, 
                            item.getTop() + rectForItem);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*60f, 
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(5f, item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(5f, item.getTop() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(5f + blockWidth,
                            item.getTop() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(5f + blockWidth, 
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*60f + tipOffset, 
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*40f, 
                            item.getTop() + rectForItem);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*60f, 
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + rectForItem - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            canvas, path);
                    // The cast applies to blockWidth before 5 is subtracted, so a 174.6 px block
                    // gives a 169 px layout. With the 10 px shift, the text then reaches the box's
                    // right edge at 5 + blockWidth.
                    StaticLayout layout = new StaticLayout(item.getContent(), layoutPaint, 
                            (int) blockWidth - 5, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    canvas.save();
                    canvas.translate(10, item.getTop() + rectForItem 
                            - unitHeight*0.5f - unitHeight);
                    layout.draw( canvas );
                    canvas.restore();
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand5);
                    hand = Bitmap.createScaledBitmap(hand, (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    // guide_hand5 with its top-left at the first base corner's x and the tip's y.
                    canvas.drawBitmap(hand, item.getX() 
                            + getResources().getDimension(DimenResourceIds.dip)*60f, item.getTop() 
                            + rectForItem, fillPaint);
                }
                else if (i == 1) {
                    // Width depends on region. For the regions tested here the caption is wrapped
                    // in a StaticLayout and gets 3.5 text sizes added to half its width; every
                    // other region draws it on one line and adds five text sizes instead.
                    if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
                        blockWidth = textPaint.measureText(item.getContent())/2f + 3.5f*textPaint.getTextSize();
                    }
                    else 
                        blockWidth = textPaint.measureText(item.getContent())/2f + 5f*textPaint.getTextSize();
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98_row_height)*0.5f;
                    // Tip a third across the item and half a row height below its top. The base at
                    // w/2 and the box from w/6 are x values from the view's left edge, built from
                    // the item width alone.
                    float onX = item.getX() + item.getWidth()/3;
                    path.moveTo(onX, item.getTop() + rectForItem);
                    path.lineTo(item.getWidth()/2, item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getWidth()/6, item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getWidth()/6, item.getTop() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(item.getWidth()/6 + blockWidth,
                            item.getTop() + rectForItem - unitHeight*0.5f - unitHeight);
                    path.lineTo(item.getWidth()/6 + blockWidth, 
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(item.getWidth()/2 + tipOffset, 
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + rectForItem);
                    path.lineTo(item.getWidth()/2,
                            item.getTop() + rectForItem - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + rectForItem - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight() + rectForItem,  
                            canvas, path);
                    // Same region test as the width above. The wrapped layout is blockWidth − 10
                    // wide (cast first) and shifted 10 px in, so it ends at the box's right edge;
                    // otherwise one drawText line starts 10 px in, centred vertically in the box.
                    if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
                        StaticLayout layout = new StaticLayout(item.getContent(), layoutPaint, 
                                (int) blockWidth-10, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                        canvas.save();
                        canvas.translate(item.getWidth()/6 + 10, 
                                item.getTop() + rectForItem - unitHeight*0.5f - unitHeight);
                        layout.draw( canvas );
                        canvas.restore();
                    }
                    else 
                        canvas.drawText(item.getContent(), item.getWidth()/6 + 10, 
                                item.getTop() + rectForItem - unitHeight*0.5f
                                - unitHeight/2f + textPaint.getTextSize()/3f, 
                                textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand5);
                    hand = Bitmap.createScaledBitmap(hand, (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    // Hand at a fifth across the item, with its top at the item's top.
                    canvas.drawBitmap(hand, item.getX() + item.getWidth()/5, item.getTop(), fillPaint);
                }
                else if (i == 2) {
                    // Third entry: caption plus half a text size. The tip is three quarters across
                    // and half a row height down. The pointer drops 1.5 unitHeight to a base
                    // starting w/6 left of the tip and extending further left, and the box begins
                    // a fifth across the item.
                    blockWidth = textPaint.measureText(item.getContent()) + 0.5f*textPaint.getTextSize();
                    float rectForItem = getResources().getDimension(DimenResourceIds.q98_row_height)*0.5f;
                    float onX = item.getX() + item.getWidth()/4*3;
                    path.moveTo(onX, item.getTop() + rectForItem);
                    path.lineTo(onX - item.getWidth()/6, 
                            item.getTop() + rectForItem + unitHeight*1.5f);
                    path.lineTo(item.getX() + item.getWidth()/5 + blockWidth, 
                            item.getTop() + rectForItem + unitHeight*1.5f);
                    path.lineTo(item.getX() + item.getWidth()/5 + blockWidth, 
                            item.getTop() + rectForItem + unitHeight*1.5f + unitHeight);
                    path.lineTo(item.getX() + item.getWidth()/5,
                            item.getTop() + rectForItem + unitHeight*1.5f + unitHeight);
                    path.lineTo(item.getX() + item.getWidth()/5, 
                            item.getTop() + rectForItem + unitHeight*1.5f);
                    path.lineTo(onX - item.getWidth()/6 - tipOffset, 
                            item.getTop() + rectForItem + unitHeight*1.5f);
                    path.lineTo(onX, item.getTop() + rectForItem);
                    path.lineTo(onX - item.getWidth()/6,
                            item.getTop() + rectForItem + unitHeight*1.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + rectForItem + unitHeight*1.5f + unitHeight,  
                            canvas, path);
                    // Caption 10 px inside the box; as with page 1's second entry, it ends flush
                    // with the box edge at a 20 px text size.
                    canvas.drawText(item.getContent(), item.getX() + item.getWidth()/5 + 10, 
                            item.getTop() + rectForItem + unitHeight*1.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    canvas.drawBitmap(hand, onX, item.getTop() 
                            + rectForItem, fillPaint);
                }
            }
            break;
        // Page 11 handles four entries, each sized as the caption plus two text sizes with
        // tipOffset an eighth of that.
        case 11:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    // First entry: tip three quarters across, a third down. The pointer runs half
                    // a unitHeight down to a base starting w/2 right of the tip, and the box's
                    // left edge lies directly below the tip at onX.
                    float onX = item.getX() + item.getWidth()/4*3;
                    path.moveTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX + item.getWidth()/2,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX, item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX + item.getWidth()/2 - tipOffset,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX + item.getWidth()/2,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight,  
                            canvas, path);
                    // Caption one text size inside the box, leaving one text size after it.
                    canvas.drawText(item.getContent(), onX + textPaint.getTextSize(), 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    // Hand placed a third of the width left of the tip, half way down the item.
                    canvas.drawBitmap(hand, onX - item.getWidth()/3, 
                            item.getTop() + item.getHeight()/2, fillPaint);
                }
                else if (i == 1) {
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    // Second entry has the first entry's tip but pushes the base out to onX + 2w
                    // and starts the box 3w/4 right of the tip. With w 80 the box begins 60 px and
                    // the base 160 px right of the tip.
                    float onX = item.getX() + item.getWidth()/4*3;
                    path.moveTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX + item.getWidth()*2,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX + item.getWidth()/4*3 + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX + item.getWidth()/4*3 + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX + item.getWidth()/4*3, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX + item.getWidth()/4*3, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX + item.getWidth()*2 - tipOffset,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX + item.getWidth()*2,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight,  
                            canvas, path);
                    canvas.drawText(item.getContent(), onX + item.getWidth()/4*3 + textPaint.getTextSize(), 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    canvas.drawBitmap(hand, onX - item.getWidth()/3, 
                            item.getTop() + item.getHeight()/2, fillPaint);
                }
                else if (i == 2) {
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    // Third entry: tip at the item centre, two thirds down. The box sits above it,
                    // starting at x 5 on the view, and the base runs from w/4 left of the tip
                    // rightward by tipOffset.
                    float onX = item.getX() + item.getWidth()/2;
                    path.moveTo(onX, item.getTop() + item.getHeight()/3*2);
                    path.lineTo(onX - item.getWidth()/4,
                            item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f);
                    path.lineTo(5f, item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f);
                    path.lineTo(5f, item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f - unitHeight);
                    path.lineTo(5f + blockWidth,
                            item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f - unitHeight);
                    path.lineTo(5f + blockWidth, 
                            item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f);
                    path.lineTo(onX - item.getWidth()/4 + tipOffset, 
                            item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/3*2);
                    path.lineTo(onX - item.getWidth()/4, 
                            item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight()/3*2 + item.getHeight()/4,  
                            canvas, path);
                    
                    // x = 5 plus one text size puts the caption one text size inside the box; the
                    // baseline is one text size above the box bottom.
                    canvas.drawText(item.getContent(), textPaint.getTextSize() + 5, 
                            item.getTop() + item.getHeight()/3*2 - unitHeight*0.5f
                            - textPaint.getTextSize(), 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand2);
                    hand = Bitmap.createScaledBitmap(hand, (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    // guide_hand2 with its top-left on the tip.
                    canvas.drawBitmap(hand, onX, item.getTop() 
                            + item.getHeight()/3*2, fillPaint);
                }
                else if (i == 3) {
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    // Fourth entry repeats the third entry's callout anchored a quarter down the
                    // item, with guide_hand3 placed at the item's top.
                    float onX = item.getX() + item.getWidth()/2;
                    path.moveTo(onX, item.getTop() + item.getHeight()/4);
                    path.lineTo(onX - item.getWidth()/4,
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f);
                    path.lineTo(5f, item.getTop() + item.getHeight()/4 
                            - unitHeight*0.5f);
                    path.lineTo(5f, item.getTop() + item.getHeight()/4 
                            - unitHeight*0.5f - unitHeight);
                    path.lineTo(5f + blockWidth,
                            item.getTop() + item.getHeight()/4 
                            - unitHeight*0.5f - unitHeight);
                    path.lineTo(5f + blockWidth, 
                            item.getTop() + item.getHeight()/4 
                            - unitHeight*0.5f);
                    path.lineTo(onX - item.getWidth()/4 + tipOffset, 
                            item.getTop() + item.getHeight()/4 
                            - unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/4);
                    path.lineTo(onX - item.getWidth()/4,
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight()/4 
                            + item.getHeight()/4,  
                            canvas, path);
                    canvas.drawText(item.getContent(), textPaint.getTextSize() + 5, 
                            item.getTop() + item.getHeight()/4 
                            - unitHeight*0.5f - textPaint.getTextSize(),  
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand3);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX, 
                            item.getTop(), fillPaint);
                }
            }
            break;
        // Page 12 handles three entries.
        case 12:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    // First entry: tip at the item's right edge, a third down. The box's left edge
                    // is at the tip's x and its right edge at onX − w/2 + blockWidth, half an item
                    // width narrower than blockWidth. The base starts 1.5 item widths right of the
                    // tip.
                    float onX = item.getX() + item.getWidth();
                    path.moveTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX - item.getWidth()/2 + item.getWidth()*2,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX - item.getWidth()/2 + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX - item.getWidth()/2 + blockWidth,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(onX, item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX - item.getWidth()/2 + item.getWidth()*2 - tipOffset,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/3);
                    path.lineTo(onX - item.getWidth()/2 + item.getWidth()*2,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight,  
                            canvas, path);
                    // With w 80 and a 20 px text size the caption starts exactly at onX, the box's
                    // left edge, and ends at onX plus the caption width, which is also the box's
                    // right edge.
                    canvas.drawText(item.getContent(), 
                            onX - item.getWidth()/2 + item.getWidth()/4 + textPaint.getTextSize(), 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    // Hand at onX − w/2 − w/3, which equals x + w/6, half way down the item.
                    canvas.drawBitmap(hand, onX - item.getWidth()/2 - item.getWidth()/3, 
                            item.getTop() + item.getHeight()/2, fillPaint);
                }
                else if (i == 1) {
                    float onX = item.getX() + item.getWidth()/2;
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    float boxX;
                    // Region decides how far left the box starts: three quarters of an item width
                    // left of the tip for the regions tested here, two and a half widths for all
                    // others. With x 300 and w 80 the tip is at 340 and the box begins at 280 or
                    // 140.
                    if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
                        boxX = onX - item.getWidth()/4*3;
                    }
                    else
                        boxX = onX - item.getWidth()*2.5f;
                    // Tip at the item centre, three quarters down. The pointer drops two
                    // unitHeights to a base starting one item width right of the tip and extending
                    // left by tipOffset.
                    path.moveTo(onX, item.getTop() + item.getHeight()/4*3);
                    path.lineTo(onX + item.getWidth(),
                            item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f);
                    path.lineTo(boxX + blockWidth,
                            item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f);
                    path.lineTo(boxX + blockWidth,
                            item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f + unitHeight);
                    path.lineTo(boxX,
                            item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f + unitHeight);
                    path.lineTo(boxX, item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f);
                    path.lineTo(onX + item.getWidth() - tipOffset,
                            item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/4*3);
                    path.lineTo(onX + item.getWidth(),
                            item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f + unitHeight,  
                            canvas, path);
                    canvas.drawText(item.getContent(), boxX + textPaint.getTextSize(), 
                            item.getTop() + item.getHeight()/4*3 + unitHeight*2.0f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    canvas.drawBitmap(hand, onX, 
                            item.getTop() + item.getHeight()/2, fillPaint);
                }
                else if (i == 2) {
                    blockWidth = textPaint.measureText(item.getContent()) + 2*textPaint.getTextSize();
                    // Third entry: tip at the centre, a quarter down. The box is right-aligned 5
                    // px from the view's right edge and sits above the tip; the base starts w/4
                    // left of the tip and extends further left.
                    float onX = item.getX() + item.getWidth()/2;
                    path.moveTo(onX, item.getTop() + item.getHeight()/4);
                    path.lineTo(onX - item.getWidth()/4,
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f);
                    path.lineTo(getWidth()-5, 
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f);
                    path.lineTo(getWidth()-5, 
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f - unitHeight);
                    path.lineTo(getWidth()-5 - blockWidth,
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f - unitHeight);
                    path.lineTo(getWidth()-5 - blockWidth, 
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f);
                    path.lineTo(onX - item.getWidth()/4 - tipOffset, 
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f);
                    path.lineTo(onX, item.getTop() + item.getHeight()/4);
                    path.lineTo(onX - item.getWidth()/4,
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() - unitHeight*0.5f - unitHeight,  
                            0f, item.getTop() + item.getHeight()/4 + item.getHeight()/4,  
                            canvas, path);
                    canvas.drawText(item.getContent(), getWidth()-5 - blockWidth + textPaint.getTextSize(), 
                            item.getTop() + item.getHeight()/4 - unitHeight*0.5f
                            - unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, 
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_width),
                            (int)getResources().getDimension(DimenResourceIds.guide_hand_height), false);
                    canvas.drawBitmap(hand, onX - item.getWidth()/3, 
                            item.getTop() + item.getHeight()/4, fillPaint);
                }
            }
            break;
        // Page 13 handles only the first entry.
        case 13:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                Path path = new Path();
                // Caption plus half a text size plus unitHeight. The unitHeight part holds the
                // icon square at the box's left, so the text, starting after the icon, has half a
                // text size of spare room.
                blockWidth = textPaint.measureText(item.getContent()) + textPaint.getTextSize()/2f + unitHeight;
                tipOffset = blockWidth / 8;
                if (i == 0) {
                    // srcX is a third across the item. The pointer runs 1.5 unitHeight down and
                    // 1.5 item widths left, and the box begins 4.5 item widths left of the item's
                    // x.
                    float srcX = item.getX() + item.getWidth()/3;
                    // Top and height are summed before scaling, so the tip y is 60% of the item's
                    // bottom coordinate.
                    path.moveTo(srcX, (item.getTop() + item.getHeight())/5f*3f);
                    path.lineTo(srcX - item.getWidth()*1.5f, 
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f);
                    path.lineTo(item.getX() - item.getWidth()*4.5f, 
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f);
                    path.lineTo(item.getX() - item.getWidth()*4.5f, 
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f + unitHeight);
                    path.lineTo(item.getX() - item.getWidth()*4.5f + blockWidth,
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f + unitHeight);
                    path.lineTo(item.getX() - item.getWidth()*4.5f + blockWidth, 
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f);
                    path.lineTo(srcX - item.getWidth()*1.5f + tipOffset, 
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f);
                    path.lineTo(srcX, (item.getTop() + item.getHeight())/5f*3f);
                    path.lineTo(srcX - item.getWidth()*1.5f, 
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f + unitHeight,  
                            canvas, path);
                    canvas.drawText(item.getContent(), item.getX() 
                            - item.getWidth()*4.5f + unitHeight, 
                            (item.getTop() + item.getHeight())/5f*3f + unitHeight*1.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                    Bitmap hand = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_hand1);
                    hand = Bitmap.createScaledBitmap(hand, (int)(getResources().getDimension(DimenResourceIds.guide_hand_width)*1f),
                            (int)(getResources().getDimension(DimenResourceIds.guide_hand_height)*1f), false);
                    // Hand drawn at half of the item's bottom coordinate: 300 for top 500 and
                    // height 100, while the tip is at 360.
                    canvas.drawBitmap(hand, srcX, (item.getTop() + item.getHeight())/2f,fillPaint);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableRes.guide_icon);
                    icon = Bitmap.createScaledBitmap(icon, (int)unitHeight, (int)unitHeight, false);
                    canvas.drawBitmap(icon, item.getX() - item.getWidth()*4.5f, 
                            (item.getTop() 
                            + item.getHeight())/5f*3f + unitHeight*1.5f,
                            fillPaint);
                }
            }   
            break;
        // Page 14 handles only the first entry and draws no hand or icon.
        case 14:
            for (int i = 0; i < DataUtils.getEntries().size(); i++) {
                ContentItem item = (ContentItem) DataUtils.getEntries().get(i);
                // tipOffset again comes from half the view width, after integer division, divided
                // by 7.
                blockWidth = getWidth()/2;
                tipOffset = blockWidth/7;
                Path path = new Path();
                blockWidth = textPaint.measureText(item.getContent())/3f*2f + 3.5f*textPaint.getTextSize();
                if (i == 0) {
                    // Caption plus one text size. The box starts 5 × dip right of the item's x.
                    // The tip is a quarter across and a third down, with the base starting a
                    // further quarter width right of it and extending left by tipOffset.
                    blockWidth = textPaint.measureText(item.getContent()) + textPaint.getTextSize();
                    float srcX = item.getX() + item.getWidth()/4;
                    path.moveTo(srcX, item.getTop() + item.getHeight()/3);
                    path.lineTo(srcX + item.getWidth()/4, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*5f + blockWidth, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*5f + blockWidth, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*5f,
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight);
                    path.lineTo(item.getX() + getResources().getDimension(DimenResourceIds.dip)*5f, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(srcX + item.getWidth()/4 - tipOffset, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    path.lineTo(srcX, item.getTop() + item.getHeight()/3);
                    path.lineTo(srcX + item.getWidth()/4, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f);
                    drawGradientPath(
                            0f, item.getTop() + item.getHeight(),  
                            0f, item.getTop() + item.getHeight()/3 + unitHeight*0.5f + unitHeight,  
                            canvas, path);
                    // Caption starts 5 px inside the box, leaving the rest of the extra text size
                    // after it.
                    canvas.drawText(item.getContent(), item.getX() 
                            + getResources().getDimension(DimenResourceIds.dip)*5f + 5f, 
                            item.getTop() + item.getHeight()/3 + unitHeight*0.5f
                            + unitHeight/2f + textPaint.getTextSize()/3f, 
                            textPaint);
                }
            }
            break;
        // Page numbers without a case draw nothing.
        default:
            break;
        }
    }
    

    /**
     * Fills, then outlines a callout path. A new LinearGradient is made on each call and set on
     * the shared fillPaint, replacing the previous shader. Both colours are white, so the fill is
     * plain white whatever coordinates are passed, and REPEAT tiling changes nothing.
     */
    private void drawGradientPath(float x0, float y0, float x1, 
            float y1, Canvas canvas, Path path) {
        gradient = new LinearGradient(x0, y0, x1, y1, Color.WHITE, Color.WHITE, Shader.TileMode.REPEAT);  
        fillPaint.setShader(gradient); 
        // Fill first, then stroke, so the black hairline outline is painted over the white fill
        // and stays visible.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }
    
    /**
     * Runs on every redraw: refreshes bounds to the view's current size, then paints the page
     * chosen by type. All geometry is recomputed each time, so a changed size or entry list shows
     * up on the next draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setDrawBounds(getWidth()-2, getHeight()-5);
        drawGuide(canvas, type);
    }
    
    /**
     * Only stores the page number and does not call invalidate(), so the new page appears when the
     * view is next drawn.
     */
    public void setType(int type_i) {
        type = type_i;
    }
    
    /**
     * Returns the page last set, or 0 if setType was never called.
     */
    public int getType() {
        return type;
    }
}
