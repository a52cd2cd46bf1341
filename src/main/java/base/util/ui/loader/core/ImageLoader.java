/*
 * Process-wide image loader built on two Picasso instances. The default one serves null, web and
 * resource-id URLs. The custom one has request handlers for the apk, package, packageDrawable,
 * customPackageDrawable and video schemes. createRequest routes a URL string by its prefix, load
 * adds shared settings, and the display methods bind the result to an ImageView. pause and resume
 * act on both instances through a common tag.
 */
package base.util.ui.loader.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.drawables.DrawableIds;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoader {

	public static final String TAG = ImageLoader.class.getSimpleName();

	private static ImageLoader instance;

	private Picasso picasso;

	private Picasso customPicasso;

	private Context context;

	private ImageLoader(Context context) {
		this.context = context;
		picasso = Picasso.with(context);
		customPicasso = new Picasso.Builder(getContext())
							.addRequestHandler(new ApkIconHandler(getContext()))
							.addRequestHandler(new PackageIconHandler(getContext()))
							.addRequestHandler(new PackageDrawableHandler(getContext()))
							.addRequestHandler(new CleanIconHandler(getContext()))
							.addRequestHandler(new VideoThumbnailHandler(getContext()))
							.build();

	}

	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton holds no activity; later calls
			// ignore their argument.
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	private RequestCreator createRequest(String url) {
		RequestCreator resultRequestCreator = null;

		DebugLog.logInfo(TAG, "LD::load " + url);
		if (url == null) {
			// A null URL loads the app's default icon resource instead of failing.
			resultRequestCreator = picasso.load(DrawableIds.common_default_icon);
		} else if (url.startsWith("apk") || url.startsWith("package") || url.startsWith("packageDrawable")
				|| url.startsWith("customPackageDrawable") || url.startsWith("video")) {
			// Custom schemes are served by the handlers registered on customPicasso
			resultRequestCreator = customPicasso.load(url);
		} else if (url.startsWith("drawable")) {
			String[] resPart = url.split("://");
			resultRequestCreator = picasso.load(Integer.parseInt(resPart[1]));
		} else {
			// Anything else, such as http URLs or file paths, goes to the default Picasso.
			resultRequestCreator = picasso.load(url);
		}
		return resultRequestCreator;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Every request carries TAG, so that pause and resume reach all the images in flight.
	 */
	public RequestCreator load(String url) {
		// noFade makes the image appear without Picasso's fade-in.
		return createRequest(url).noFade().tag(TAG);
	}

	/**
	 * Holds back the requests not yet shown, e.g. while a list scrolls.
	 */
	public void pause() {
		picasso.pauseTag(TAG);
		customPicasso.pauseTag(TAG);
	}

	public void resume() {
		picasso.resumeTag(TAG);
		customPicasso.resumeTag(TAG);
	}

	public void display(ImageView inImageView, String inUri) {
		load(inUri).into(inImageView);
	}

	public void display(ImageView inImageView, String inUri, int inEmptyDrawable) {
		load(inUri).error(inEmptyDrawable).placeholder(inEmptyDrawable).into(inImageView);
	}

	public void display(ImageView inImageView, String inUri, Drawable inEmptyDrawable) {
		load(inUri).error(inEmptyDrawable).placeholder(inEmptyDrawable).into(inImageView);
	}

	public void displayWithOptions(ImageView inImageView, String inUri, Drawable inEmptyDrawable, DisplayOptions inOptions) {
		load(inUri).error(inEmptyDrawable).placeholder(inEmptyDrawable).into(inImageView);
	}
}
