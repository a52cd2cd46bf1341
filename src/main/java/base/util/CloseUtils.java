/*
 * Close helpers that ignore every exception, including the NullPointerException from a null
 * argument, so they can be called unconditionally, for example from finally blocks without null
 * checks. Each overload closes exactly one resource type and never reports whether the close
 * worked.
 */
package base.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

// 关闭工具类，关闭时的异常均被忽略
public class CloseUtils {

	private static final String TAG = CloseUtils.class.getSimpleName();

	public static void closeCursor(Cursor cursor) {
		try {
			cursor.close();
		} catch (Exception ex) {
		}
	}

	public static void closeDatabase(SQLiteDatabase db) {
		try {
			db.close();
		} catch (Exception ex) {
		}
	}

	public static void closeReader(BufferedReader reader) {
		try {
			reader.close();
		} catch (Exception ex) {
		}
	}

	public static void closeInputStream(FileInputStream inputStream) {
		try {
			inputStream.close();
		} catch (Exception ex) {
		}
	}

	public static void closeOutputStream(FileOutputStream outputStream) {
		try {
			outputStream.close();
		} catch (Exception ex) {
		}
	}

	public static void closeFileReader(FileReader reader) {
		try {
			reader.close();
		} catch (Exception ex) {
		}
	}

	public static void closeStream(InputStream in) {
		try {
			in.close();
		} catch (Exception ex) {
		}
	}

	public static void closeRandomAccessFile(RandomAccessFile rf) {
		try {
			rf.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * HttpURLConnection has no close, so disconnect is what releases the connection here; failures
	 * are ignored like the rest.
	 */
	public static void disconnectConnection(HttpURLConnection connection) {
		try {
			connection.disconnect();
		} catch (Exception ex) {
		}
	}

}
