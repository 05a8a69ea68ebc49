/*
 * Shows a non-cancelable notice. Its title joins the page name from Quadetec.loadPage with the
 * important_message label, and its body fills the Client.statusText pattern with the login date.
 * Exit uses NoOpDialogClickListener and continue uses WebViewDialogClickListener.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.LoginSession;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ImportantMessageTask implements Runnable
{
  public void run()
  {
	AlertDialogBuilder localAlertDialogBuilder = new AlertDialogBuilder(Quadetec.getCurrentActivity());
    // String.valueOf turns a null page name into the text "null" instead of throwing, so the title
    // would read "null " plus the label.
    StringBuilder localStringBuilder = new StringBuilder(String.valueOf(Quadetec.loadPage(Quadetec.getAppContext()))).append(" ");
    String str = Quadetec.getCurrentActivity().getString(ResourceIds2.important_message);
    // Client.statusText is the format pattern and the date string its only argument, so a pattern
    // that asks for more arguments throws MissingFormatArgumentException.
    localAlertDialogBuilder.setTitleCompat(localStringBuilder.append(str).toString()).setMessageCompat(String.format(Client.statusText, new Object[] { new LoginSession().getDateString() }))
    		.setPositiveButton(Quadetec.getCurrentActivity().getString(ResourceIds2.exit), new NoOpDialogClickListener(this))
    		.setNegativeButton(Quadetec.getCurrentActivity().getString(ResourceIds2.continue_contract), new WebViewDialogClickListener(this)).setCancelable(false).show();
  }
}
