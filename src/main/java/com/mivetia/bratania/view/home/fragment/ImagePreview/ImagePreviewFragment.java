/*
 * Shows one image from a URL full-screen, with a looping placeholder animation while a still image
 * loads and an optional caption once it arrives. createView reads the URL and caption from the
 * arguments and hides the caption views. It then branches on the URL's ending. GIF URLs go
 * straight into the main ImageView through Glide's GIF loader. Other URLs first start the
 * placeholder's AnimationDrawable and hand the image to a Glide target, which stops the animation,
 * swaps the two views and reveals the caption.
 */
package com.mivetia.bratania.view.home.fragment.ImagePreview;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BaseFragment;

import java.util.Objects;

public class ImagePreviewFragment extends BaseFragment {


	/**
	 * Both fields are filled from the arguments each time createView runs, and are not set from
	 * the constructor.
	 */
	String imageUrl;
	String source;

	public ImagePreviewFragment() {
	}

	/**
	 * The URL must not be null, since createView calls toLowerCase on it. Both values are kept in
	 * the arguments, so a fragment that the system recreates shows the same image.
	 */
	public ImagePreviewFragment(String url, String source) {
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("source", source);
		setArguments(args);
	}

	/**
	 * Kept as a field so that the Glide callback, which runs later, can stop the same animation
	 * that createView started.
	 */
	private AnimationDrawable anim;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageUrl = getArguments().getString("url");
		source = getArguments().getString("source");
		View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
		// Keeps the keyboard hidden and uses pan mode rather than resize, and the next line leaves
		// full-screen mode, so the window is set up the same way on every entry.
		Objects.requireNonNull(getActivity())
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final ImageView img_show = view.findViewById(R.id.img_show);
		final ImageView imageView = view.findViewById(R.id.image_view);
		final TextView source_tv = view.findViewById(R.id.source_tv);
		final View source_view = view.findViewById(R.id.view);
		// The caption and its divider start hidden, and only the still-image callback can show
		// them, so a GIF never shows a caption.
		source_view.setVisibility(View.GONE);
		source_tv.setVisibility(View.GONE);
		// The check ignores case and looks only at the last three characters: "a.GIF" and
		// "x?fmt=gif" both take the GIF path, while "a.gif?v=2" does not.
		if (imageUrl.toLowerCase().endsWith("gif")) {
			img_show.setVisibility(View.GONE);
			Glide.with(getActivity()).asGif().load(imageUrl).into(imageView);
		} else {
			imageView.setVisibility(View.GONE);
			 // The cast needs img_show's layout background to be an AnimationDrawable, or this
			 // line throws.
			 anim = (AnimationDrawable) img_show.getBackground();
			anim.start();
			Glide.with(getActivity())
					.load(imageUrl)
					.into(new SimpleTarget<Drawable>() {
						@Override
						public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
							imageView.setImageDrawable(resource);
							anim.stop();
							img_show.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);
							// A null or empty caption leaves the caption views hidden.
							if (source != null && source.length() > 0) {
								source_tv.setText(source);
								source_view.setVisibility(View.VISIBLE);
								source_tv.setVisibility(View.VISIBLE);
							}
						}
					});
		}
		return view;
	}



	@Override
	protected String[] observeNotifications() {
		// Subscribes to no notifications, so processNotifications below is never given anything to
		// handle.
		return new String[0];
	}

	@Override
	protected void processNotifications(String notificationName, Object body) {

	}
}
