/*
 * Shows a progress dialog that replaces the stock title and message with inflated custom views on
 * devices whose smallest screen width is at least 600dp, using larger title text and an enlarged
 * icon. On smaller screens every overridden setter defers to ProgressDialog. The width is read
 * once in the constructor, and the custom views exist only when the check passes, so each setter
 * repeats the same test before touching them. Static helpers create, fill and show a dialog in one
 * call.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

public class LoadingDialog extends ProgressDialog {
	
    private View titleView;
    private TextView titleText;
    private ImageView iconView;
    private int screenWidthDp;
    
    private View messageView;
    private TextView messageText;
    private String messageString;
    
    private boolean messageSet;
    private boolean customViewSet;
    
    private final Context context;
    
    public LoadingDialog(Context context) {
    	super(context,StyleIds.BaseDialogTheme);
    	this.context = context;
    	// The smallest screen width does not change with rotation, so a dialog takes the same
    	// branch in either orientation.
    	screenWidthDp = this.context.getResources().getConfiguration().smallestScreenWidthDp;
    	if(screenWidthDp >= 600){
    		inflateCustomViews();
    	}
    }
    
    private void inflateCustomViews() {
    	titleView = View.inflate(context, LayoutIds.progress_dialog_title, null);
    	titleText = (TextView) titleView.findViewById(ViewIds.alertTitle);
    	iconView = (ImageView) titleView.findViewById(ViewIds.icon);
    	// getDimension returns pixels, so the size is applied in pixel units to avoid scaling it
    	// twice.
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(
				        DimenResourceIds.q98_text_size));
    	// Draws the title icon 20% larger on both axes.
    	iconView.setScaleX((float)1.2);
    	iconView.setScaleY((float)1.2);
    	messageView = View.inflate(context, LayoutIds.alert_dialog_message, null);
    	messageText = (TextView) messageView.findViewById(ViewIds.message);
    	// These flags decide whether a later message goes into messageView or into the stock
    	// message area.
    	messageSet = false;
        customViewSet = false;
    }
    
    @Override
    public void setTitle(int text){
    	if(screenWidthDp >= 600){
    		// Writes into the custom title view and installs it as the dialog's title on each
    		// call.
    		titleText.setText(text);
        	super.setCustomTitle(titleView);
    	}else{
    		super.setTitle(text);
    	}
    }
    
    @Override
    public void setTitle(CharSequence text){
    	if(screenWidthDp >= 600){
        	titleText.setText(text);
        	super.setCustomTitle(titleView);
    	}else{
    		super.setTitle(text);
    	}
    }
    
    @Override
    public void setMessage(CharSequence message) {
    	// message must be non-null on this path because toString is called on it. Before any
    	// setView, messageView becomes the dialog's view. After setView, the text goes to the
    	// stock message area instead. The text is kept so setView can re-apply it.
    	if(screenWidthDp >= 600){
	    	messageText.setText(message);
	    	messageString = message.toString();
	        messageSet = true;
	        if (customViewSet) {
	        	super.setMessage(message);
	        } else {
	        	super.setView(messageView);
	        }
    	}else{
    		super.setMessage(message);
    	}
    }
    
    @Override
    public void setIcon(int resId) {
    	// titleView is installed only by setTitle, so on this path the icon appears only once a
    	// title has been set.
    	if(screenWidthDp >= 600){
    		iconView.setVisibility(View.VISIBLE);
        	iconView.setImageResource(resId);
	    }else{
	    	super.setIcon(resId);
	    }
    }
    
    @Override
    public void setIcon(Drawable icon) {
    	if(screenWidthDp >= 600){
	    	iconView.setVisibility(View.VISIBLE);
	        iconView.setImageDrawable(icon);
    	}else{
    		super.setIcon(icon);
    	}
    }
    
    @Override
    public void setView(View view) {
    	// The flag is set before the stored message is re-applied, so setMessage sends it to the
    	// stock message area rather than installing messageView again. Then the caller's view
    	// takes the view slot.
    	if(screenWidthDp >= 600){
	        customViewSet = true;
	        if (messageSet) {
	        	setMessage(messageString);
	        }
	        super.setView(view);
    	}else{
    		super.setView(view);
    	}
    }
    
    public static LoadingDialog showWithMessage(Context context,
	                CharSequence titleText, CharSequence msg) {
		LoadingDialog dialog = null;
		dialog = new LoadingDialog(context);
		// A null or empty title or message is skipped. The dialog is shown at once, and the caller
		// must dismiss it.
		if (titleText != null && !titleText.equals(""))
			dialog.setTitle(titleText);
		if (msg != null && !msg.equals(""))
			dialog.setMessage(msg);
		dialog.show();
		return dialog;
    }
    
    public static LoadingDialog showIndeterminate(Context context,
			CharSequence titleText, CharSequence msg, boolean isIndeterminate) {
		LoadingDialog dialog = null;
		dialog = new LoadingDialog(context);
		if (titleText != null && !titleText.equals(""))
			dialog.setTitle(titleText);
		if (msg != null && !msg.equals(""))
			dialog.setMessage(msg);
		// Indeterminate mode is set before show so the dialog appears in that mode.
		dialog.setIndeterminate(isIndeterminate);
		dialog.show();
		return dialog;
	}
    
    public static LoadingDialog showIndeterminateCancelable(Context context,
			CharSequence titleText, CharSequence msg, boolean isIndeterminate, boolean isCancelable) {
		LoadingDialog dialog = null;
		dialog = new LoadingDialog(context);
		if (titleText != null && !titleText.equals(""))
			dialog.setTitle(titleText);
		if (msg != null && !msg.equals(""))
			dialog.setMessage(msg);
		dialog.setIndeterminate(isIndeterminate);
		// Passing false for isCancelable stops the back key from dismissing the dialog.
		dialog.setCancelable(isCancelable);
		dialog.show();
		return dialog;
	}
    
    
    
}
