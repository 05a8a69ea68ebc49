/*
 * Feeds a GridView from a list of MenuItemInfo entries that is set with setApps. getView binds
 * each entry's icon and title. If an entry has no cached icon, getView shows the launcher icon at
 * once and starts a ThumbnailLoadTask. The loadAppIcons, loadAppLabels and loadInstallDates
 * methods start tasks that receive this adapter. The static helpers build launch intents, query
 * launcher activities and start activities while catching failures.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AppGridAdapter extends BaseAdapter {

	final String switcherClassName = "com.quadetec.android.appswitcher.AppSwitcher";
	/**
	 * Both arrays hold activity class names that can be searched with indexOfContaining. They are
	 * public, static and mutable, so any write to them is seen everywhere.
	 */
	public static String[] systemActivityNames = new String[] {
		"com.android.contacts.activities.DialtactsActivity",
		"com.android.camera.CameraLauncher",
		"com.android.settings.Settings",
		"com.android.mms.ui.BootActivity",
		"com.android.gallery3d.app.Gallery",
		"com.android.deskclock.DeskClock",
		"com.android.contacts.activities.PeopleActivity",
		"com.manboker.headportrait.activities.SplashActivity",
		"com.android.calculator2.Calculator",
		"com.android.contacts.activities.CallLogActivity",
		"com.seventeenmiles.sketch.AdMobActivity",
		"com.android.calendar.AllInOneActivity",
		"com.android.music.MusicBrowserActivity",
		"com.mediatek.FMRadio.FMRadioActivity",
		"com.mediatek.todos.TodosActivity",
		"com.android.soundrecorder.SoundRecorder",
		"com.mediatek.videoplayer.MovieListActivity",
		"com.mediatek.notebook.NotesList",
		"com.mediatek.datatransfer.BootActivity",
		"com.android.videoeditor.ProjectsActivity",
		"com.mediatek.filemanager.FileManagerOperationActivity"
		};
	
	public static String[] googleActivityNames = new String[]{
		"com.android.email.activity.Welcome",
		"com.google.android.gm.ConversationListActivityGmail",
		"com.google.android.apps.genie.geniewidget.activities.NewsActivity",
		"com.android.browser.BrowserActivity",
		"com.google.android.maps.driveabout.app.DestinationActivity",
		"com.google.android.maps.MapsActivity",
		"com.google.android.maps.PlacesActivity",
		"tw.com.ipeen.ipeenapp.IpeenappActivity",
		"com.android.vending.AssetBrowserActivity",
		"com.skysoft.kkbox.android.HomeActivity",
		"com.sds.android.ttpod.EntryActivity",
		"com.google.android.youtube.app.honeycomb.Shell$HomeActivity",
		"com.google.android.googlequicksearchbox.VoiceSearchActivity",
		"com.google.android.googlequicksearchbox.SearchActivity",
		"com.google.android.apps.plus.phone.HomeActivity",
		"com.google.android.talk.SigningInActivity",
		"com.google.android.apps.plus.phone.ConversationListActivity",
		"com.google.android.apps.translate.HomeActivity",
		"com.adobe.flashplayer.SettingsManager",
		"com.sohu.inputmethod.sogou.SogouIMELauncher",
		"com.android.providers.downloads.ui.DownloadList"
	};
	
	
	
	PackageManager packageManager;
	Context context;

	GridView gridView;
	private LayoutInflater inflater;
	/**
	 * Holds the last PackageChangeTask so that loadAppIcons can cancel it before starting the next
	 * one. Only one task is tracked at a time.
	 */
	PackageChangeTask iconLoadTask;

	/**
	 * Raw list whose elements getAppAt casts to MenuItemInfo, so it must hold only that type. A
	 * null list shows an empty grid.
	 */
	List apps;
	
	public Object getItem(int position) {
		return getAppAt(position);
	}

	public AppGridAdapter(Context context, MenuFunction menuType) {
		this.packageManager = context.getPackageManager();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );		
	}
	
	public void setGridView( GridView gridView )
	{
		this.gridView = gridView;
	}
	
	public List getApps() {
		return this.apps;
	}	
	
	public void setApps( List apps )
	{
		this.apps = apps;
	}

	public int getCount() {
		return apps != null ? apps.size() : 0;
	}

	public MenuItemInfo getAppAt(int position) {
		// Returns null for a missing list or a position at or past the end. For example, with a
		// size of 3, position 3 gives null.
		if( apps != null && position < apps.size() ) {
			return (MenuItemInfo)apps.get(position);			
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		
		// Holder pattern: the findViewById lookups and the padding run only for a newly inflated
		// view. A recycled view gets its holder back from its tag.
		if (convertView == null) {  
	        convertView = inflater.inflate(LayoutIds.grid_item, parent, false);
	        holder = new MenuItemHolder(this);
	        holder.icon = (ImageView)convertView.findViewById(ViewIds.grid_image);
	        holder.label = (FontFitTextView)convertView.findViewById(ViewIds.grid_label);
	        holder.icon.setPadding(7, 7, 7, 7);
	        convertView.setTag(holder); 
	    } else { 
	        holder = (MenuItemHolder)convertView.getTag();
	    } 
		// The tag is set on every bind, so a recycled view always carries the position of the row
		// it now shows.
		holder.icon.setTag(Integer.valueOf( position ));

		MenuItemInfo info = getAppAt(position);
		if( info != null ) {
			// Without a cached icon, the raw launcher icon is shown at once and a background task
			// makes the thumbnail. Icons that are not BitmapDrawables are drawn into a bitmap.
			if( info.icon == null ) {
				Bitmap bitmap = drawableToBitmap( info.resolveInfo.loadIcon(packageManager) );
				holder.icon.setImageBitmap(bitmap);
				// The task gets this adapter, the icon view, the position and the entry, and takes
				// the converted bitmap as its input.
				ThumbnailLoadTask loadTask = new ThumbnailLoadTask(this, holder.icon, position, info);
				loadTask.execute(bitmap);
			}
			else {
				holder.icon.setImageBitmap(info.icon);
			}
			holder.label.setText(info.title);
		}

		return convertView;
	}
	
	/**
	 * A BitmapDrawable's own bitmap is returned as is. Any other drawable is painted into a new
	 * ARGB bitmap of its intrinsic size.
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1. Bitmap.createBitmap rejects sizes below
		// 1, so, for example, -1 by -1 becomes a 1 by 1 bitmap.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public void loadAppIcons( Context ctx, String pkg, String cls )
	{
		// isCancelled is also false for a task that has finished. Cancelling a finished task just
		// returns false and has no effect.
		if( iconLoadTask != null && !iconLoadTask.isCancelled() ) {
			iconLoadTask.cancel(true);
		}
		iconLoadTask = new PackageChangeTask(this, ctx, cls);
		iconLoadTask.execute(pkg,cls);
	}


	/**
	 * Returns the ResolveInfo of every activity that declares MAIN with the LAUNCHER category. No
	 * flags are passed.
	 */
	final List queryLauncherApps() {
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = context.getPackageManager();
		return pm.queryIntentActivities(mainIntent, 0);
	}
	
	public void loadAppLabels()
	{
		// Each call starts a new task with an empty-string argument. Unlike loadAppIcons, no
		// reference is kept, so earlier tasks are not cancelled.
		new FilteredAppLoadTask(this).execute("");
	}
	public void sortApps(List list)
	{
		// Sorts the given list in place, so passing getApps() reorders the adapter's own data.
		Collections.sort(list, new RecentAppComparator(this));
	}

	public void loadInstallDates()
	{
		new SortedAppLoadTask(this).execute("");
	}

	/**
	 * Returns null when the package is not installed. firstInstallTime is in milliseconds since
	 * the epoch.
	 */
	public Date getInstallDate(PackageManager pm, String pname) {
		Date date = null;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(pname, 0);
			date = new Date(packageInfo.firstInstallTime);
			
		} catch (PackageManager.NameNotFoundException error) {
			error.printStackTrace();
		}
		return date;
	}
	
	public static Intent createLaunchIntent(ResolveInfo resolved) {
		// NEW_TASK lets the target start in its own task. RESET_TASK_IF_NEEDED lets the system
		// reset that task when it is brought to the front.
		final int launchFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		i.setComponent(new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name));
		i.setFlags(launchFlags);
		return i;
	}
	
    /**
     * Matches an element that contains theValue, not the reverse. For example,
     * {"a.Camera","b.Clock"} with "Clock" returns 1, and with "x" returns -1.
     */
    public static int indexOfContaining(String[] theArray, String theValue) {
        for (int i = 0; i < theArray.length; i++) {
            if (theArray[i].contains(theValue))
                return i;
        }
        return -1;
    }
    
	/**
	 * Catches any exception from startActivity, such as a missing activity, prints it and returns
	 * false instead of throwing.
	 */
	public static boolean startActivitySafely(Intent intent, Activity activity) 
    {     
        boolean result = true;
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
