/*
 * Reads JSON text from the app's assets and turns it into a LevelPack or a list of LevelPackName
 * objects. Each parse reads a top-level JSON array with org.json, and Gson maps each object
 * element to the target class. There are two read paths: readAssetsLevelPack feeding ConvertToJson
 * as a stream, and readFileFromAssets returning the text with lines joined.
 * parseLevelPackWithProgress runs parseLevelPack on a worker thread and passes the result back
 * through the levelPack field. Read and JSON errors are printed and turned into null, an empty
 * string or no change.
 */
package com.game.dialog.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.game.dialog.bean.LevelPack;
import com.game.dialog.levelpacks.bean.LevelPackName;
import com.game.mainGame.GameConfig;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * Written by the worker in parseLevelPackWithProgress and read by the caller after the wait,
	 * so it is shared between the two threads.
	 */
	LevelPack levelPack = null;

	/**
	 * Lines are joined with no separator, so line breaks are dropped. On IOException it returns
	 * the text read so far, which can be "", and it never returns null.
	 */
	public String readFileFromAssets(String fileName, Context context) {

		StringBuilder buf = new StringBuilder();
		try {

			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String str;
			while ((str = in.readLine()) != null) {
				buf.append(str);
			}

			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	/**
	 * The caller owns the returned stream. Any failure to open is rethrown as
	 * FileNotFoundException naming the file.
	 */
	public InputStream readAssetsLevelPack(Context context, String fileName) throws FileNotFoundException {
		InputStream fileInputStream = null;
		try {
			fileInputStream = context.getAssets().open(fileName);
			return new BufferedInputStream(fileInputStream);
		} catch (Exception e) {
			e.printStackTrace();
			throw new FileNotFoundException(fileName + " do not exist.");
		}

	}

	/**
	 * Copies the whole stream into a string in 1024-char chunks, using the default charset, and
	 * closes the stream after a full read. A null stream or an IOException gives "".
	 */
	public String ConvertToJson(InputStream stream) {
		String json = "";
		if (stream != null) {

			try {
				Writer writer = new StringWriter();

				char[] buffer = new char[1024];
				Reader reader = new BufferedReader(new InputStreamReader(stream));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
				stream.close();
				json = writer.toString();
				if (json == null)
					return "";
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
		}
		return json;
	}

	/**
	 * Replaces GameConfig's name list with one entry for each object Gson maps, and an empty array
	 * gives an empty list. A missing file throws FileNotFoundException; an unreadable one gives
	 * "", which makes JSONArray throw JSONException. Either way the config is left unchanged.
	 */
	public void parseLevelPackName(Context context, String fileName) {

		try {
			InputStream inputStream = readAssetsLevelPack(context, fileName);
			if (inputStream != null) {
				String jsonStr = ConvertToJson(inputStream);
				if (jsonStr != null) {

					JSONArray jsonArray = new JSONArray(jsonStr);
					ArrayList<LevelPackName> levelPacksNames = new ArrayList<LevelPackName>();
					LevelPackName pack = new LevelPackName();
					for (int i = 0; i < jsonArray.length(); i++) {
						// An element that is not a JSON object throws ClassCastException here, and
						// this method does not catch it.
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						if (jsonObject != null) {
							pack = new Gson().fromJson(jsonObject.toString(), LevelPackName.class);
							if (pack != null) {
								levelPacksNames.add(pack);
							}

						}

					}
					GameConfig.getInstance(context).setLevelPacksNames(levelPacksNames);

				}

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Returns only the first array element that Gson maps, and later elements are ignored. An
	 * empty array, a missing file or bad JSON gives null.
	 */
	public LevelPack parseLevel(Context context, String fileName) {

		try {
			InputStream inputStream = readAssetsLevelPack(context, fileName);
			if (inputStream != null) {
				String jsonStr = ConvertToJson(inputStream);
				if (jsonStr != null) {

					JSONArray jsonArray = new JSONArray(jsonStr);
					LevelPack pack = new LevelPack();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						if (jsonObject != null) {
							pack = new Gson().fromJson(jsonObject.toString(), LevelPack.class);
							if (pack != null) {
								return pack;
							}

						}

					}

				}

			} else
				return null;

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses on a worker thread and waits for it, so the caller gets this call's result, or null
	 * when the file does not parse. The dialog is created at construction, so this must run on
	 * the UI thread, and it is closed once that thread runs its queue again.
	 */
	public LevelPack parseLevelPackWithProgress(final Context context, final String fileName) {
		// get() blocks the calling thread until doInBackground finishes. onPostExecute is posted
		// to the UI thread, so the dialog closes only after this method has returned.
		AsyncTask task = new AsyncTask() {
			ProgressDialog progressDialog = ProgressDialog.show(context, "", "Fetching Level Data");

			@Override
			protected Object doInBackground(Object... params) {

				levelPack = parseLevelPack(context, fileName);

				return null;
			};

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog.show();
			};

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				progressDialog.cancel();
			};
		}.execute();
		// If the wait is interrupted, the method returns whatever levelPack holds at that moment,
		// which can be the result of a previous call.
		try {
			task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return levelPack;
	}

	/**
	 * Works like parseLevel but reads through readFileFromAssets. A missing file therefore gives
	 * "", JSONArray rejects it, and the method returns null instead of throwing.
	 */
	public LevelPack parseLevelPack(Context context, String fileName) {

		try {

			String jsonStr = readFileFromAssets(fileName, context);

			if (jsonStr != null) {

				JSONArray jsonArray = new JSONArray(jsonStr);

				LevelPack pack = new LevelPack();

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					if (jsonObject != null) {
						pack = new Gson().fromJson(jsonObject.toString(), LevelPack.class);
						if (pack != null) {
							return pack;
						}
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
