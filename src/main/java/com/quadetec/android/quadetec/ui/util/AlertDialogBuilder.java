/*
 * Builds alert dialogs that, on devices whose smallest screen width is 600dp or more, place the
 * title, icon and message in separately inflated layouts instead of the platform's built-in slots.
 * The width is read once in the constructor and decides every later call; below 600dp each setter
 * just forwards to AlertDialog.Builder. The standard setters are overridden to route through the
 * *Compat methods, so callers using either name get the same behaviour. A builder holds only one
 * content view, so the message container and a caller's own view compete for it, and the flags
 * messageSet and customViewSet settle which one wins.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

public class AlertDialogBuilder extends AlertDialog.Builder {

	/**
	 * Plain-text copy of the last message, kept so setViewCompat can move it into the built-in
	 * message area once a custom view takes the content slot.
	 */
	private String messageString;
	/**
	 * These views exist only after inflateCustomViews, so they stay null below 600dp; every use of
	 * them sits behind the same width check.
	 */
	private ImageView iconView;
	private TextView titleText;
	private TextView messageText;
	private View messageContainer;
	private View titleContainer;
	/**
	 * Set once a message has been given on a large screen; setViewCompat reads it to know whether
	 * a message must be moved.
	 */
	private boolean messageSet;
	/**
	 * Set once a caller's own view has been supplied on a large screen; from then on messages go
	 * to the built-in message area.
	 */
	private boolean customViewSet;
	private int screenWidthDp;
	private final Context context;

	/**
	 * Each override forwards to its *Compat twin, which calls super directly; calling this.setIcon
	 * there instead would recurse without end.
	 */
	@Override
	public AlertDialog.Builder setIcon(int drawableId) {
		return setIconCompat(drawableId);
	}

	@Override
	public AlertDialog.Builder setIcon(Drawable icon) {
		return setIconCompat(icon);
	}

	@Override
	public AlertDialog.Builder setMessage(int messageId) {
		return setMessageCompat(messageId);
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		return setMessageCompat(message);
	}

	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		return setTitleCompat(titleId);
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		return setTitleCompat(title);
	}

	@Override
	public AlertDialog.Builder setView(View view) {
		return setViewCompat(view);
	}
	
	public AlertDialogBuilder(Context context) {
		super(context, StyleIds.BaseDialogTheme);
		this.context = context;
		// smallestScreenWidthDp does not change with rotation, so one reading here serves for
		// every call made on this builder.
		screenWidthDp = this.context.getResources().getConfiguration().smallestScreenWidthDp;
		// Large screens (sw600dp and up) use custom title and message views
		if(screenWidthDp >= 600) {
			inflateCustomViews();
		}
	}
	
	public AlertDialogBuilder(Context context, int themeResId) {
		super(context, StyleIds.BaseDialogTheme);
		this.context = context;
		// Same width check and inflation as the one-argument constructor.
		screenWidthDp = this.context.getResources().getConfiguration().smallestScreenWidthDp;
		if(screenWidthDp >= 600) {
			inflateCustomViews();
		}
	}

	private void inflateCustomViews() {
        // Inflated with no parent so the views can later be handed to setCustomTitle and setView;
        // the layouts must contain views with the ids alertTitle, icon and message, or the later
        // setText and setImage calls fail on null.
        titleContainer = View.inflate(context, LayoutIds.alert_dialog_title, null);
        titleText = (TextView)titleContainer.findViewById(ViewIds.alertTitle);
        iconView = (ImageView)titleContainer.findViewById(ViewIds.icon);
        
        messageContainer = View.inflate(context, LayoutIds.alert_dialog_message, null);
        messageText = (TextView)messageContainer.findViewById(ViewIds.message);
        
        messageSet = false;
        customViewSet = false;
	}

	public AlertDialogBuilder setTitleCompat(int titleId) {
		if(screenWidthDp >= 600) {
			titleText.setText(titleId);
			// Attaching the title container is also what makes the icon appear: setIconCompat only
			// fills iconView, so on large screens an icon shows only once a title has been set.
			this.setCustomTitle(titleContainer);
		}else {
			super.setTitle(titleId);
		}
		return this;
	}
	
	public AlertDialogBuilder setTitleCompat(CharSequence title) {
		if(screenWidthDp >= 600) {
			titleText.setText(title);
			this.setCustomTitle(titleContainer);
		}else {
			super.setTitle(title);
		}
		return this;
	}

	public AlertDialogBuilder setMessageCompat(int messageId) {
		if(screenWidthDp >= 600) {
			messageText.setText(messageId);
			// The saved copy keeps the text only; any styling is dropped.
			messageString = context.getText(messageId).toString();
			messageSet = true;
			// With a caller's view already in the content slot the message goes to the built-in
			// area; otherwise the inflated message container becomes the content view.
			if(customViewSet) {
				super.setMessage(messageId);
			} else {
				super.setView(messageContainer);
			}
		}else {
			super.setMessage(messageId);
		}
		return this;
	}
	
	public AlertDialogBuilder setMessageCompat(CharSequence message) {
		if(screenWidthDp >= 600){
			messageText.setText(message);
			// message.toString() throws on null, so a null message is not accepted here on large
			// screens.
			messageString = message.toString();
			messageSet = true;
			if(customViewSet) {
				super.setMessage(message);
			} else {
				super.setView(messageContainer);
			}
		}else {
			super.setMessage(message);
		}
		return this;
	}
	
	public AlertDialogBuilder setIconCompat(int drawableId) {
		if(screenWidthDp >= 600) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(drawableId);
		}else {
			super.setIcon(drawableId);
		}
		return this;
	}
	
	public AlertDialogBuilder setIconCompat(Drawable icon) {
		if(screenWidthDp >= 600) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageDrawable(icon);
		}else {
			super.setIcon(icon);
		}
		return this;
	}
	
	public AlertDialogBuilder setViewCompat(View view) {
		if(screenWidthDp >= 600) {
			// customViewSet must be true before the message is re-applied, or setMessageCompat
			// would put the message container back as the view, only for the next line to replace
			// it and lose the message.
			customViewSet = true;
			if(messageSet) {
				// Example: setMessage("Saved") then setView(form) leaves "Saved" in the built-in
				// message area above form rather than discarding it; the moved copy is plain text.
				setMessageCompat(messageString);
			}
			super.setView(view);
		}else {
			super.setView(view);
		}
		return this;
	}
}
