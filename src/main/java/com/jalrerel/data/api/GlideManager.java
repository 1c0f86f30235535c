package com.jalrerel.data.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalrerel.ui.screens.base.OnActionListener;

/**
 * Holds one Glide RequestManager for the whole process. Every static helper goes through it, so
 * initialize must run first, or getGlideInstance returns null.
 */
public class GlideManager {
  private static final GlideManager sInstance = new GlideManager();

  private RequestManager mRequestManager;

  private GlideManager() {
  }

  /**
   * Glide ties its requests to the lifecycle of this context. Calling this again replaces the
   * manager for every caller.
   */
  public static void initialize(Context context) {
    sInstance.setup(context);
  }

  public static RequestManager getGlideInstance() {
    return sInstance.getGlide();
  }

  private void setup(Context context) {
    mRequestManager = Glide.with(context);
  }

  private RequestManager getGlide() {
    return mRequestManager;
  }

  public static RequestBuilder<Drawable> glideRequestNew(String url, int errorResId) {
    // RoundedCorners takes a radius in pixels, so corners are 15 px whatever the screen density.
    final RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(15));
    // Only a positive id is applied. Callers pass 0 to mean no placeholder, as the two-argument
    // loadCircled does.
    final RequestOptions requestOptions2 = errorResId > 0 ? requestOptions.placeholder(errorResId) : requestOptions;
    final RequestManager requestManager = getGlideInstance();
    return requestManager.load(url).apply(requestOptions2);
  }

  public static RequestBuilder<Drawable> glideRequestCircle(String url, int errorResId) {
    final RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
    final RequestOptions requestOptions2 = errorResId > 0 ? requestOptions.placeholder(errorResId) : requestOptions;
    final RequestManager requestManager = getGlideInstance();
    return requestManager.load(url).apply(requestOptions2);
  }

  public static RequestBuilder<Drawable> glideRequestSame(String url, int errorResId) {
    final RequestOptions requestOptions = new RequestOptions();
    final RequestOptions requestOptions2 = errorResId > 0 ? requestOptions.placeholder(errorResId) : requestOptions;
    final RequestManager requestManager = getGlideInstance();
    return requestManager.load(url).apply(requestOptions2);
  }

  /**
   * Loads an image from a URL into an ImageView with a placeholder resource.
   *
   * @param url         The URL of the image to load.
   * @param imageView   The ImageView to load the image into.
   * @param errorResId  The placeholder resource to display while loading the image.
   */
  public static void load(String url, ImageView imageView, int errorResId) {
    // A null or empty URL never reaches Glide. The view is set at once, and it is cleared when no
    // resource is given so it does not keep its previous image.
    if (TextUtils.isEmpty(url)) {
      if (errorResId > 0) {
        imageView.setImageResource(errorResId);
      } else {
        imageView.setImageBitmap(null);
      }
    } else {
      final RequestBuilder<Drawable> requestBuilder = glideRequestNew(url, errorResId);
      requestBuilder.into(imageView);
    }
  }

  /**
   * Loads an image from a URL into an ImageView without applying transformations.
   *
   * @param url         The URL of the image to load.
   * @param imageView   The ImageView to load the image into.
   * @param errorResId  The resource to show when the URL is empty.
   */
  public static void loadSame(String url, ImageView imageView, int errorResId) {
    if (TextUtils.isEmpty(url)) {
      if (errorResId > 0) {
        imageView.setImageResource(errorResId);
      } else {
        imageView.setImageBitmap(null);
      }
    } else {
      // No request options are applied here, so errorResId only matters when the URL is empty.
      getGlideInstance().load(url).into(imageView);
    }
  }

  /**
   * Loads an image from a URL into an ImageView with a placeholder and rounded corners transformation.
   *
   * @param url         The URL of the image to load.
   * @param imageView   The ImageView to load the image into.
   * @param errorResId  The placeholder resource.
   */
  public static void loadImage(String url, ImageView imageView, int errorResId) {
    if (TextUtils.isEmpty(url)) {
      if (errorResId > 0) {
        imageView.setImageResource(errorResId);
      } else {
        imageView.setImageBitmap(null);
      }
    } else {
      // This will use glideRequestNew with RoundedCorners
      final RequestBuilder<Drawable> requestBuilder = glideRequestNew(url, errorResId);
      requestBuilder.into(imageView);
    }
  }

  /**
   * Loads an image from a URL into an ImageView with default options and no placeholder.
   *
   * @param url         The URL of the image to load.
   * @param imageView   The ImageView to load the image into.
   */
  public static void load(String url, ImageView imageView) {
    // A null or empty URL leaves the view as it was, still showing whatever it had before.
    if (!TextUtils.isEmpty(url)) {
      // Simplest form, no error/placeholder.
      getGlideInstance().load(url).into(imageView);
    }
  }

  /**
   * Loads an image from a URL at the given size and passes the result to a handler.
   *
   * @param url         The URL of the image to load.
   * @param errorResId  The placeholder resource.
   * @param width       The width to load the image at.
   * @param height      The height to load the image at.
   * @param resultHandler An OnActionListener to handle the loaded drawable.
   */
  public static void load(String url, int errorResId, int width, int height, final OnActionListener<Drawable> resultHandler) {
    // This overload has no empty-URL check, and resultHandler hears only about successful loads.
    final RequestBuilder<Drawable> requestBuilder = glideRequestNew(url, errorResId);
    // Using submit instead of into to get a handler for the loaded drawable
    requestBuilder.listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, and resultHandler is never called on
        // failure.
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        resultHandler.onAction(drawable);
        return true; // true if you consume the event
      }
    }).submit(width, height);
  }

  /**
   * Loads an image from a URL into a ViewGroup's background.
   *
   * @param url             The URL of the image to load.
   * @param viewGroup       The ViewGroup to set the background on.
   * @param placeholderResId The placeholder resource to set if the URL is empty.
   */
  public static void load(String url, final ViewGroup viewGroup, int placeholderResId) {
    if (TextUtils.isEmpty(url)) {
      viewGroup.setBackgroundResource(placeholderResId);
    }
    // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk.
    // dontAnimate sets the background without a crossfade.
    getGlideInstance().load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .into(new CustomTarget<Drawable>() { // CustomTarget for backgrounds
          @Override
          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            viewGroup.setBackground(resource);
          }

          @Override
          public void onLoadCleared(Drawable placeholder) {
            // No placeholder is set on this request, so this clears the background when Glide
            // releases the resource. Without it, the view would keep drawing a drawable Glide may
            // reuse.
            viewGroup.setBackground(placeholder);
          }
        });
  }

  /**
   * Loads an image from a URL into an ImageView with a placeholder and circle crop transformation.
   *
   * @param url         The URL of the image to load.
   * @param imageView   The ImageView to load the image into.
   * @param errorResId  The placeholder resource.
   */
  public static void loadCircled(String url, ImageView imageView, int errorResId) {
    if (TextUtils.isEmpty(url)) {
      if (errorResId > 0) {
        imageView.setImageResource(errorResId);
      } else {
        imageView.setImageBitmap(null);
      }
    } else {
      final RequestBuilder<Drawable> glideRequest = glideRequestCircle(url, errorResId);
      glideRequest.into(imageView);
    }
  }

  /**
   * Loads a local image resource (given by resource ID) into an ImageView with circle crop.
   *
   * @param resId       The resource ID of the local image.
   * @param imageView   The ImageView to load the image into.
   */
  public static void loadCircledImage(int resId, ImageView imageView) {
    // The resource id is not checked, and no placeholder is set, so the view stays blank until the
    // load finishes.
    final RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
    getGlideInstance().load(resId).apply(requestOptions).into(imageView);
  }

  /**
   * Loads a local image resource (given by resource ID) into an ImageView.
   *
   * @param resId       The resource ID of the local image.
   * @param imageView   The ImageView to load the image into.
   */
  public static void loadImage(int resId, ImageView imageView) {
    getGlideInstance().load(resId).into(imageView);
  }

  /**
   * Loads an image from a URL into a circle-cropped ImageView without a placeholder.
   * (Convenience method, delegates to the main loadCircled method)
   *
   * @param url       The URL of the image to load.
   * @param imageView The ImageView to load the image into.
   */
  public static void loadCircled(String url, ImageView imageView) {
    // Passing 0 fails the positive-id check, so an empty URL clears the image instead of showing a
    // resource.
    loadCircled(url, imageView, 0); // No placeholder by default for 2-arg version
  }
}
