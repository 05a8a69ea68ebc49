package com.quadetec.android.quadetec.data.format;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.setting.PreferencesSetting;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LocalDataFiles
{
	public static boolean isAutoConnect()
	{
		return readFlagDefaultTrue(Quadetec.getAppContext(), "AutoConnect.dat");
	}

	public static boolean isAutoDetectDisplay(Context context)
	{
		return readFlagDefaultFalse(context, "AutoDetectDisplay.dat");
	}

	public static boolean saveAccount(String __account)
	{
		writeTextFile(Quadetec.getAppContext(), "Account.dat", __account);

		return true;
	}

	public static boolean savePassword(String __password)
	{
		byte password_sha256[] = CryptoUtil.sha256(__password);

		writeBytesFile(Quadetec.getAppContext(), "Password.dat", password_sha256);

		return true;
	}

	private static  String encodedPrefixG() { return String.valueOf(new char[]{});}

	private static  String encodedPrefixH() { return String.valueOf(new char[]{});}

	private static  String encodedPrefixI() { return String.valueOf(new char[]{});}

	private static  String encodedPrefixJ() { return String.valueOf(new char[]{});}

	private static String encodedPrefixK() { return String.valueOf(new char[]{});}

	private static String encodedPrefixL() { return String.valueOf(new char[]{});}

	private static String encodedPrefixN() {return String.valueOf(new char[]{});}

	private static String encodedPrefixM() {return String.valueOf(new char[]{});}

	public static String getAccount() {
		String userAccount;
		if (Quadetec.isDivergenceTips() && Quadetec.isTaiwanRegion()) {
			userAccount = encodedPrefixL();
		} else if (Quadetec.isDivergenceTips() && Quadetec.isUsRegion()) {
			userAccount = encodedPrefixM();
		} else if (Quadetec.isDivergenceTips() && Quadetec.isChinaRegion()) {
			userAccount = encodedPrefixN();
		} else if (Quadetec.isPatternTips() && Quadetec.isTaiwanRegion()) {
			userAccount = encodedPrefixI();
		} else if (Quadetec.isPatternTips() && Quadetec.isUsRegion()) {
			userAccount = encodedPrefixJ();
		} else if (Quadetec.isPatternTips() && Quadetec.isChinaRegion()) {
			userAccount = encodedPrefixK();
		} else if (Quadetec.isStrategy() && Quadetec.isV2()) {
			if (Quadetec.isUsRegion()) {
				return encodedPrefixG();
			} else if (Quadetec.isChinaRegion()) {
				return encodedPrefixH();
			}
			userAccount = Quadetec.isFetCht() ? DataUtils.getDeviceIdentifier()
					: readTextFile(Quadetec.getAppContext(), "Account.dat");
		} else {
			if (Quadetec.isFetCht()) {
				return DataUtils.getDeviceIdentifier();
			}
			userAccount = readTextFile(Quadetec.getAppContext(), "Account.dat");
		}
		return userAccount;
	}

	public static  String getModifyTime() {
		return readTextFile(Quadetec.getAppContext(), "modifyTime.dat");
	}


	public static void writeBytesFile(Context context, String filePath, byte[] out)
	{
		FileOutputStream fileOutput;
		try
		{
			fileOutput = context.openFileOutput(filePath,
					Context.MODE_PRIVATE);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			ToastHelper.showToastById(context, R.string.saveFail);
			return;
		}

		try
		{
			fileOutput.write(out);
			fileOutput.flush();
			fileOutput.close();

			PreferencesSetting.clearDataItemIndex++;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ToastHelper.showToastById(context, R.string.saveFail);
			return;
		}
	}

	public static void writeTextFile(Context context, String filePath, String out)
	{
		try
		{
			FileOutputStream fileOutput =
					context.openFileOutput(filePath,
							Context.MODE_PRIVATE);

			OutputStreamWriter outputStreamWriter =
					new OutputStreamWriter(fileOutput);
			outputStreamWriter.write(out);
			outputStreamWriter.flush();
			outputStreamWriter.close();

			fileOutput.close();

			PreferencesSetting.clearDataItemIndex++;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ToastHelper.showToastById(context, R.string.saveFail);
		}
	}

	private static byte[] defaultPassword()
	{
		if (Quadetec.isFetCht()) {
			byte[] tmp = new byte[0];
			try {
				// Default password derived from two numeric parts of the device identifier
				String deviceId = DataUtils.getDeviceIdentifier();
				String deviceId1 = deviceId.substring(0, 8);
				String deviceId2 = deviceId.substring(8, 14);
				long key = (long) Integer.parseInt(deviceId1) + Integer.parseInt(deviceId2);
				key = (key * 1103515245 + 12345) % 32768;
				key = key % 10000;
				deviceId = String.format("", (int) key);
				tmp = CryptoUtil.sha256(deviceId);
			} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
				tmp = new byte[0];
			}
			return tmp;
		} else if (Quadetec.isDivergenceTips() && Quadetec.isTaiwanRegion()) {
			return CryptoUtil.sha256(String.valueOf(new char[]{}));
		} else if (Quadetec.isDivergenceTips() && Quadetec.isUsRegion()) {
			return CryptoUtil.sha256(String.valueOf(new char[]{}));
		} else if (Quadetec.isDivergenceTips() && Quadetec.isChinaRegion()) {
			return CryptoUtil.sha256(String.valueOf(new char[]{}));
		} else if (Quadetec.isPatternTips() && Quadetec.isTaiwanRegion()) {
			return CryptoUtil.sha256(String.valueOf(new char[]{}));
		} else if (Quadetec.isPatternTips() && Quadetec.isUsRegion()) {
			return CryptoUtil.sha256(String.valueOf(new char[]{}));
		} else if (Quadetec.isPatternTips() && Quadetec.isChinaRegion()) {
			return CryptoUtil.sha256(String.valueOf(new char[]{}));
		}
		return CryptoUtil.sha256(String.valueOf(new char[]{}));
	}

	public static boolean hasPassword()
	{
		File file = new File(Quadetec.getAppContext().getFilesDir(), "Password.dat");
		return file.exists();
	}

	public static byte[] getPassword()
	{
		try
		{
			File file = new File(Quadetec.getAppContext().getFilesDir(), "Password.dat");
			if (file.exists() == false)
			{
				return defaultPassword();
			}

			byte readBytes[] = new byte[32];

			FileInputStream fis = Quadetec.getAppContext().openFileInput("Password.dat");
			fis.read(readBytes);
			fis.close();

			return readBytes;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return defaultPassword();
		}
	}

	public static String readTextFile(Context context, String fileName)
	{
		char readText[] = new char[100];

		int readTextSize = 0;
		String result = "";
		try
		{
			File file = new File(context.getFilesDir(), fileName);
			if (!file.exists())
			{
				return "";
			}

			FileInputStream fis =
					context.openFileInput(fileName);
			InputStreamReader isr =
					new InputStreamReader(fis);
			isr.read(readText);

			for (int index = 0; index < readText.length; index++)
			{
				if (readText[index] != '\u0000')
					readTextSize++;
			}

			result = String.copyValueOf(readText, 0, readTextSize);

			isr.close();
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public static boolean readFlagDefaultTrue(Context context, String fileName)
	{
		boolean result = true;
		char readText[] = new char[15];

		int readTextSize = 0;
		String readString = "";
		try
		{
			File file = new File(context.getFilesDir(), fileName);
			if (!file.exists())
				return result;

			FileInputStream fis =
					context.openFileInput(fileName);
			InputStreamReader isr =
					new InputStreamReader(fis);
			isr.read(readText);

			for (int index = 0; index < readText.length; index++)
			{
				if (readText[index] != '\u0000')
					readTextSize++;
			}

			readString = String.copyValueOf(readText, 0, readTextSize);

			isr.close();
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if (readString.equals("1"))
			result = true;
		else if (readString.equals("0"))
			result = false;

		return result;
	}

	public static boolean readFlagDefaultFalse(Context context, String fileName)
	{
		boolean result = false;
		char readText[] = new char[15];

		int readTextSize = 0;
		String readString = "";
		try
		{
			File file = new File(context.getFilesDir(), fileName);
			if (!file.exists())
				return result;

			FileInputStream fis =
					context.openFileInput(fileName);
			InputStreamReader isr =
					new InputStreamReader(fis);
			isr.read(readText);

			for (int index = 0; index < readText.length; index++)
			{
				if (readText[index] != '\u0000')
					readTextSize++;
			}

			readString = String.copyValueOf(readText, 0, readTextSize);

			isr.close();
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if (readString.equals("1"))
			result = true;
		else if (readString.equals("0"))
			result = false;

		return result;
	}

	public static String getModeCode() {
		String errand;
		if (Quadetec.isPremiumMenu() && Quadetec.isUsRegion()) {
			errand = String.valueOf(getUsPremiumMode());
		} else if (Quadetec.isPremiumMenu() && Quadetec.isTaiwanRegion()) {
			errand = String.valueOf(getTwPremiumMode());
		} else if (Quadetec.isPremiumMenu() && Quadetec.isChinaRegion()) {
			errand = String.valueOf(getCNModeCode());
		} else if (Quadetec.isDivergenceTips() && Quadetec.isUsRegion()) {
			errand = String.valueOf(getUsDivergenceMode());
		} else if (Quadetec.isPatternTips() && Quadetec.isUsRegion()) {
			errand = String.valueOf(getUsPatternMode());
		} else if (Quadetec.isDivergenceTips() && Quadetec.isTaiwanRegion()) {
			errand = String.valueOf(getTwDivergenceMode());
		} else {
			errand = "";
		}
		return errand ;
	}

	private static char[] getUsPremiumMode() {
		return new char[]{};
	}

	private static char[] getTwPremiumMode() {
		return new char[]{};
	}

	private static char[] getUsDivergenceMode() {
		return new char[]{};
	}

	private static char[] getTwDivergenceMode() {
		return new char[]{};
	}

	private static char[] getUsPatternMode() {
		return new char[]{};
	}

	private static char[] getCNModeCode() {
		return new char[]{};
	}

}
