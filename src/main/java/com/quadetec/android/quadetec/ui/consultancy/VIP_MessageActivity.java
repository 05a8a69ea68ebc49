package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.message.MessageChangeListener;
import com.quadetec.android.quadetec.data.message.MessageManager;
import com.quadetec.android.quadetec.data.message.ProtocolParam;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.Map;

public class VIP_MessageActivity extends ActionMenuActivity {
    static ArrayList messages = new ArrayList();
    MessageAdapter adapter;

    TextView titleView;
    private ListView messageList;
    TextView countView;
    MessageManager messageStore;
    Map extraMap;
    int selectedIndex;
    boolean longPressed = false;

    // receives message change events
    private final MessageChangeListener storeListener = new MessageStoreListener(this);
    final Runnable refreshTask = new MessageRefreshTask(this);

    //////////////////////////////////////////////////////////////////////////
    // initialize the message list view
    // initialize the message store, register our listener
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_message_layout);
        setProgressBarIndeterminateVisibility(true);

        // get the account type passed in
        Bundle msgBundle = getIntent().getExtras();
        if(msgBundle != null && !msgBundle.get("TYPE").equals(""))
        {
            if(msgBundle.getInt("TYPE") == ProtocolParam.getCode(ProtocolParam.QuadeTec))
            {
				MessageManager.setAccountId( ProtocolParam.getCode( ProtocolParam.QuadeTec ) );
            }
            else
            {
				MessageManager.setAccountId( ProtocolParam.getCode( ProtocolParam.ConsultancyAsia ) );
            }
        }
        
        countView = (TextView) findViewById(R.id.countTv);
        // reference to the list view
        messageList = (ListView) findViewById(R.id.messageList);
        
        // reference to the title view
        titleView = (TextView) findViewById(R.id.title);
        
        ConsultancyPanel.load(Quadetec.getAppContext());      // need app context for panel interface

        updateList(true);                                   // update the message list view
        
        messageStore = MessageManager.getInstance();        // get an instance to the store

        // handles taps
        messageList.setOnItemClickListener(new MessageItemClickListener(this));
        // handles long presses
        messageList.setOnItemLongClickListener(new MessageItemLongClickListener(this));
        
        // Message Store attaches listener
        messageStore.setChangeListener(storeListener);
        MessageManager.requestMessages();
        
        // Title Start
		if ( MessageManager.getAccountId( ) == ProtocolParam.getCode( ProtocolParam.QuadeTec ) )
        {
			titleView.setText( getResources().getString( R.string.q98_menu5_3 ) );
        }
		else if (MessageManager.getAccountId( )==ProtocolParam.getCode( ProtocolParam.ConsultancyAsia ) )
        {
        	titleView.setText( getResources().getString( R.string.q98_menu_suggest ) );
        }
        // Title End
    }

    //////////////////////////////////////////////////////////////////////////
    // set up message notifications, refresh the view
    @Override
    protected void onResume() {
        super.onResume();

        messageStore.setChangeListener(storeListener);
        messageStore.loadMessages(MessageManager.getAccountId());                      // load stream from the store

        refreshMessages();
        Quadetec1.setActive(true);
    }

    //////////////////////////////////////////////////////////////////////////
    // turn off message notifications
    @Override
    protected void onPause() {
        super.onPause();
        messageStore.setChangeListener(null);
    }

    //////////////////////////////////////////////////////////////////////////
    // adjust the orientation
    public void refreshMessages() {
        new OrientationController(this).applyOrientation();
    }

    //////////////////////////////////////////////////////////////////////////
    // show the help document
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item.getTitle( ).equals( getResources( ).getString( R.string.online_helper_on ) ) ) {
            showHelp( );
        }
        super.onOptionsItemSelected( item );
        return false;
    }

    //////////////////////////////////////////////////////////////////////////
    // update the message list
    void updateList(boolean status) {
        if (messages.size() != 0){
            adapter = new MessageAdapter(this, Quadetec.getAppContext());
            messageList.setAdapter(adapter);
            messageList.setItemsCanFocus(false);
            messageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        countView.setText(messages.size() + "/100");
        setProgressBarIndeterminateVisibility(status);

    }

    //////////////////////////////////////////////////////////////////////////
    // ask the user to confirm deleting the message
    void confirmDelete(int id) {
        // this refers to the selected message
        selectedIndex = id;

        // alert the user
        new AlertDialogBuilder(this)
        .setTitleCompat(R.string.delete)
        .setMessageCompat(R.string.deleteConfirm)
        .setNegativeButton(R.string.ok_btn,new DeleteConfirmListener(this))
        .setPositiveButton(R.string.alert_dialog_cancel,new DeleteCancelListener(this))
        .create().show();
    }

    // Help documents display start
    private void showHelp( ) {
        SymbolCache.loadSymbols( this, messageList.getRootView( ), "online_helper_vip.xml" );
    }
    // Help documents display end
}
