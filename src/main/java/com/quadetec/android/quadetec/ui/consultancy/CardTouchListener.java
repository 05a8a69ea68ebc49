/*
 * Lets a card that is already complete be dragged around the screen, and opens FragmentTabActivity
 * for the symbol on it when it is released inside a fixed box. The touched view id picks one of
 * the six cards on ConsultTicketActivity, and drag state is shared with that activity through
 * touchX, touchY, dragX and dragY.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

/**
 * One instance serves all six cards and reaches their fields through the activity.
 */
class CardTouchListener implements View.OnTouchListener {
	final ConsultTicketActivity ticketActivity;
	CardTouchListener(ConsultTicketActivity activity){
		this.ticketActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GuaGuaKa card = null;
		if(v.getId() == ViewIds.guaguacard1 ){
			card = ticketActivity.card1;
		}else
			if(v.getId() == ViewIds.guaguacard2 ){
				card = ticketActivity.card2;
		}else
			if(v.getId() == ViewIds.guaguacard3 ){
				card = ticketActivity.card3;
		}else
			if(v.getId() == ViewIds.guaguacard4 ){
				card = ticketActivity.card4;
		}else
			if(v.getId() == ViewIds.guaguacard5 ){
				card = ticketActivity.card5;
		}else
			if(v.getId() == ViewIds.guaguacard6 ){
				card = ticketActivity.card6;
		}
			
		// Only a complete card can be dragged. Returning false for any other card leaves the event
		// to the card's own onTouchEvent.
		if (card.getIsComplete()) {
			switch (event.getAction()) {
			// There is no break here, so a press records its offset and then runs the move steps
			// as well, placing the card at once.
			case MotionEvent.ACTION_DOWN:
				ticketActivity.touchX = event.getX();
				ticketActivity.touchY = event.getY();
				// A stored position of (0, 0) means none is recorded yet, so the first press saves
				// the card's top-left as the home spot that release returns it to.
				if (card.getScreenX() == 0 && card.getScreenY() == 0) {
					ticketActivity.dragX = (int) (event.getRawX() - ticketActivity.touchX);
					ticketActivity.dragY = (int) (event.getRawY() - 50 - ticketActivity.touchY);
					card.setScreenX(ticketActivity.dragX);
					card.setScreenY(ticketActivity.dragY);
				}
				
			case MotionEvent.ACTION_MOVE:
				card.onTouchEvent(event);
				ticketActivity.dragX = (int) (event.getRawX() - ticketActivity.touchX);
				ticketActivity.dragY = (int) (event.getRawY() - 50 - ticketActivity.touchY);
				// 执行拖动
				v.layout(ticketActivity.dragX, ticketActivity.dragY,
						ticketActivity.dragX + v.getWidth(), ticketActivity.dragY + v.getHeight());
				break;

			case MotionEvent.ACTION_UP:
				// Details open only when the last drag position lies strictly inside this box. For
				// example, dragX 300 with dragY -40 opens them, while dragX 196 does not.
				if(ticketActivity.dragX > 196 && ticketActivity.dragX < 457 && ticketActivity.dragY > -89 && ticketActivity.dragY < -1){
					Log.e("ticketdev", "startActivity:"+card.getDrawText());
					// A card with empty text opens nothing but still snaps back.
					if(!card.getDrawText().equals("")){
						Bundle b = new Bundle();
						b.putString("Id",card.getDrawText());
						PortfolioManager.setCurrentSymbol(card.getDrawText());
						// The bundle also carries a fixed location string and the prefs name as
						// both key and value.
						b.putString("Location", "1:0"); 
						b.putString(ticketActivity.prefsName,ticketActivity.prefsName); 
						ticketActivity.activity.startActivity(new Intent(ticketActivity.activity, FragmentTabActivity.class).putExtras(b));
						
					}
				}
				// 松开拖动，恢复原来布局
				v.layout(card.getScreenX(), card.getScreenY(),
						card.getScreenX() + v.getWidth(), card.getScreenY() + v.getHeight());
				break;
			}
			return true;
		} else {
			return false;
		}
	}
}
