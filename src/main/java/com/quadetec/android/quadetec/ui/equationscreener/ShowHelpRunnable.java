/*
 * Runnable that loads the equation screener help XML through SymbolCache, attached to the root
 * view of the editor's title view.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowHelpRunnable implements Runnable
{
	final eq_editorActivity editor;
	
	ShowHelpRunnable(eq_editorActivity editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void run()
	{
		SymbolCache.loadSymbol("online_helper_equationscreener.xml",
				editor, editor.titleView.getRootView());
	}
}
