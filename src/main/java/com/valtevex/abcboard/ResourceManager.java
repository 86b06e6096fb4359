package com.valtevex.abcboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Cache of decoded bitmaps keyed by resource id. Each id holds one bitmap, whatever size is later
 * requested.
 */
public class ResourceManager {

	private Context context = null;
	private HashMap<Integer, Bitmap> hashMap = new HashMap<Integer, Bitmap>();
	private static ResourceManager resourceManager = null ;
	
	private ResourceManager(Context context) {
		this.context = context;
	}
	
	/**
	 * The context from the first call is kept for the life of the singleton. Later contexts are
	 * ignored.
	 */
	public static  ResourceManager getInstance(Context context ) {
		if(resourceManager  == null ) 
			resourceManager = new ResourceManager(context);
		return resourceManager;
	}

	/**
	 * resource id and width of resource
	 * @param resID
	 * @param width
	 * @return
	 */
	public Bitmap getBitmap(int resID , int width) {
		Bitmap bitmap = null;
		// A cached entry is returned as is, even if it was scaled to a different width.
		if (hashMap.containsKey(resID))
			return hashMap.get(resID);
		int scaledHeight = 0;
		bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
		try {
			 // Keeps the aspect ratio: a 200x100 image at width 50 becomes 50x25. If this throws,
			 // the height falls back to the width.
			 scaledHeight = (width * bitmap.getHeight()) / bitmap.getWidth();
		} catch (Exception e) {
			scaledHeight = width;
		}
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width , scaledHeight, true);
		if (bitmap != null && bitmap != scaledBitmap && !bitmap.isRecycled()) {
			// Only the scaled copy is cached, so the full-size decode is recycled, unless it is
			// already at the asked size and is itself the copy.
			bitmap.recycle();
			bitmap = null;
		}
		hashMap.put(resID, scaledBitmap);
		return scaledBitmap;
	}
	
	/**
	 * resource manager bitmap from resource of specific height
	 * @param resID
	 * @param height
	 * @return
	 */
	public Bitmap getBitmapForHeight(int resID , int height) {
		Bitmap bitmap = null;
		if (hashMap.containsKey(resID))
			return hashMap.get(resID);
		int scaledWidth = 0;
		bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
		try {
			 scaledWidth = (height * bitmap.getWidth()) / bitmap.getHeight();
		} catch (Exception e) {
			scaledWidth = height;
		}
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, height, true);
		if (bitmap != null && bitmap != scaledBitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		hashMap.put(resID, scaledBitmap);
		return scaledBitmap;
	}

	/**
	 * Resource id only used to returns bitmap after putting on hash map, if
	 * exists in hash map returns resource from there
	 * 
	 * @param resID
	 * @return
	 */
	public Bitmap getBitmap(int resID  ) {
		
		if (hashMap.containsKey(resID))
			return hashMap.get(resID);

		Bitmap  bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
		hashMap.put(resID, bitmap);

		return bitmap;
	}
	/**
	 * Recycles all the bitmaps preloaded in hash map
	 */
	public void recycleAllBitmaps() {
		
		if (null == hashMap)
			return;
		Bitmap bitmap = null;
		Iterator<Map.Entry<Integer, Bitmap>> it = hashMap.entrySet().iterator();
		while (it.hasNext()) {
			bitmap = it.next().getValue();
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
			it.remove();
		}
	}
	
	/**
	 * puts bitmap in hash map using resource id
	 * @param resID
	 * @param bitmap
	 */
	public void addBitmapToHashMap (int resID , Bitmap bitmap ) 
	{
		// Replaces any existing entry for this id without recycling it.
		hashMap.put(resID, bitmap);
	}
	
	/**
	 * method to  remove particular bitmap from hash map
	 * using resource id
	 * @param resID
	 */
	public void recycleBitmapFomrHashMap(int resID) {
		if (hashMap.containsKey(resID)) {
			Bitmap b = hashMap.get(resID);
			if (b != null && !b.isRecycled())
				b.recycle();
			hashMap.remove(resID);
		}
	}

}
