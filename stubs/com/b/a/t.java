package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Bridge: Picasso 2.5.2 under the shrunk name that the app calls (with, load, placeholder, into).
 */
public class t {

	private final Picasso picasso;

	private t(Picasso picasso) {
		this.picasso = picasso;
	}

	public static t a(Context context) {
		return new t(Picasso.with(context));
	}

	public Request a(String path) {
		return new Request(picasso.load(path));
	}

	public static class Request {

		private final RequestCreator creator;

		Request(RequestCreator creator) {
			this.creator = creator;
		}

		public Request a(int placeholderResId) {
			creator.placeholder(placeholderResId);
			return this;
		}

		public void a(ImageView target) {
			creator.into(target);
		}
	}
}
