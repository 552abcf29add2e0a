/*
 * Shrinks a bitmap, uploads it and records it as a chat message, on a background thread.
 * doInBackground encodes the bitmap as JPEG and decodes it again with a power-of-two sample size
 * from calculateInSampleSize, aiming at about 200 by 200. It then re-encodes and uploads the
 * bytes. The string the upload returns becomes the message text, stored with the JPEG bytes.
 * setBitmap, setHandler and setContext must all be called before execute.
 */
package de.lorvovo.randomchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import de.lorvovo.randomchat.business.ChatRepository;
import de.lorvovo.randomchat.database.DatabaseException;
import de.lorvovo.randomchat.network.BackendClient;

import vendor.crash.report.CrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

public class ImageUploadTask extends AsyncTask<String, Integer, Boolean>{
	private Handler handler;
	private Bitmap bitmap;
	/**
	 * Set through setContext, which casts any Context to MailActivity and so throws
	 * ClassCastException for any other kind.
	 */
	private MailActivity activity;
	
	@Override
	protected Boolean doInBackground(String... params) {
		
		// Without a bitmap nothing is uploaded, but onPostExecute still notifies the handler.
		if(bitmap == null){
			return false;
		}
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		
		Bitmap decoded = decodeSampledBitmap(out.toByteArray(), 200, 200);
		
		ByteArrayOutputStream out2 = new ByteArrayOutputStream();
		decoded.compress(Bitmap.CompressFormat.JPEG, 100, out2);
		
		byte[] imageData = out2.toByteArray();
		
		String result = BackendClient.getInstance().uploadFile(imageData);
		try {
			// An empty first parameter marks a local message sent to the partner; otherwise it is
			// the partner's key. A null parameter goes to sendMessage, which then does nothing.
			if(params[0] != null && params[0].length() == 0){
				ChatRepository.getInstance(activity).receiveMessage(result, activity,imageData);
			}else{
				ChatRepository.getInstance(activity).sendMessage(params[0], result,imageData);
			}
			
		} catch (UnsupportedEncodingException e) {
			CrashReporter.report(e);
		} catch (IOException e) {
			CrashReporter.report(e);
		} catch (SQLException e) {
			CrashReporter.report(e);
		} catch (DatabaseException e) {
			CrashReporter.report(e);
		}
		// Returned even after a reported exception. onPostExecute does not read it.
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result){
		
		Message m = new Message();
		// An empty Message is sent whatever doInBackground returned, so the handler only learns
		// that the task ended.
		handler.sendMessage(m);
		
	}
	
	public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels. The second
        // pass decodes at the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        	
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        
    }
	
	/**
	 * Example: a 1000 by 800 image with 200 by 200 requested gives halves of 500 and 400. The size
	 * goes from 1 to 2 because 400 and 500 both exceed 200. It stops there because 200 is not
	 * above 200, so 2 is returned and the image decodes to 500 by 400. An image within both limits
	 * keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {

	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // half height and half width larger than the requested height and width.
	        while ((halfHeight / inSampleSize) > reqHeight
	                && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }

	    return inSampleSize;
	}

	

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setContext(Context context) {
		this.activity = (MailActivity) context;
	}

}
